/*
 * An Activity subclass that declares no members of its own.
 */
package cn.telvobex.feoa.more;

import android.app.Activity;

public class NetworkUtil extends Activity {
}
