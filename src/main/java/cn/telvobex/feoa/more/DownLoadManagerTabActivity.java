/*
 * Hosts two tabs under one title bar: the "Dwonload" tab runs DownLoadManagerActivity and the
 * "Attachment" tab runs AddAttachmentsActivity with two boolean extras. Each tab's indicator is an
 * inflated tab_title view whose text background marks which tab is current. The first tab starts
 * selected, and DownLoadTabChangeListener swaps the backgrounds on each change, reading the
 * tabWidget field assigned just before it is registered.
 */
package cn.telvobex.feoa.more;

import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import cn.telvobex.android.library.view.TitleBar;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.collaboration.activity.AddAttachmentsActivity;

/**
 * 下载管理,文件列表 Activity
 *
 */
public class DownLoadManagerTabActivity extends TabActivity {

	private TitleBar titleBar = null;
	private TabHost tabHost = null;
	TabWidget tabWidget;
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must come before setContentView; Android rejects window features requested after the
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.download_tab_view);
		
		titleBar = (TitleBar) this.findViewById(R.id.title_bar);
		tabHost = this.getTabHost();
		tabHost.setBackgroundColor(this.getResources().getColor(R.color.sixcolor));
		titleBar.setTitle(this.getString(R.string.more_downloads));
		
		final Intent openFileManager = new Intent();
		openFileManager.setClass(this, DownLoadManagerActivity.class);
		
		// DownLoadTabChangeListener compares against this exact tag, spelling included.
		TabHost.TabSpec tabSpecDownLoad = tabHost.newTabSpec("Dwonload");
		View downloadView = LayoutInflater.from(this).inflate(R.layout.tab_title, null);
		TextView textViewDownload = (TextView) downloadView.findViewById(R.id.tab_title_text);
		// Matches the first added tab being the current one when the activity opens.
		textViewDownload.setBackgroundResource(R.drawable.tab_button_selected);
		textViewDownload.setText("  " + this.getString(R.string.download_button)
				+ " ");
		tabSpecDownLoad.setIndicator(downloadView);
		tabSpecDownLoad.setContent(openFileManager);
		tabHost.addTab(tabSpecDownLoad);
		
		final Intent openDownLoadManager = new Intent();
		openDownLoadManager.setClass(this, AddAttachmentsActivity.class);
		// Item 99 in MoreItemClickListener sets only the first of these extras; the second is
		// added only here.
		openDownLoadManager.putExtra("FromMoreAcitivity", true);
		openDownLoadManager.putExtra("FromDownLoadManager", true);
		
		TabHost.TabSpec tabSpecFileBrowser = tabHost.newTabSpec("Attachment");
		View fileBrowserView = LayoutInflater.from(this).inflate(R.layout.tab_title, null);
		TextView textView2 = (TextView) fileBrowserView.findViewById(R.id.tab_title_text);
		textView2.setBackgroundResource(R.drawable.tab_button_normal);
		textView2.setText(" " + this.getString(R.string.local_button)
				+ "  ");
		tabSpecFileBrowser.setIndicator(fileBrowserView);
		tabSpecFileBrowser.setContent(openDownLoadManager);
		tabHost.addTab(tabSpecFileBrowser);
		
		// Kept for DownLoadTabChangeListener, which takes children 0 and 1 in the order the tabs
		// were added above.
		tabWidget = tabHost.getTabWidget();
		
		tabHost.setOnTabChangedListener(new DownLoadTabChangeListener(this));
	}
}
