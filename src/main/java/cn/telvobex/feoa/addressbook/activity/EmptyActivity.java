package cn.telvobex.feoa.addressbook.activity;

import android.app.Activity;

/**
 * 空白Activity
 * 
 */
public class EmptyActivity extends Activity {
}
