/*
 * Opens another app's welcome screen for the logged-in user, passing the username and server
 * address from the application's user info in a "query" bundle. When that launch throws, it opens
 * the package installer on apkFile if the file exists, and otherwise switches the button to the
 * download label. The state field, read and changed by WqtClickListener, decides what the next
 * button tap does: 0 relaunches, 1 starts the progress display, 2 goes back to the download label.
 */
package cn.telvobex.feoa.wqt;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import cn.telvobex.android.library.component.FEActivity;
import cn.telvobex.feoa.FEApplication;
import cn.telvobex.feoa.R;

import java.io.File;

public class WqtManagerActivity extends FEActivity{
	
	ProgressBar progressBar;
	Button button;
	/**
	 * Package-visible so WqtClickListener can read and change it; holds STATE_START,
	 * STATE_DOWNLOAD or STATE_OPEN.
	 */
	int state = 0;	
	private final int STATE_START = 0;
	private final int STATE_DOWNLOAD = 1;
	private final int STATE_OPEN = 2;
	/**
	 * Starts as null; launchWqt offers installation only when it points to an existing file.
	 */
	private File apkFile = null;	
	/**
	 * True between onResume and onPause.
	 */
	private boolean resumed = false;
	
	// Android 登录用户相关信息
	private FEApplication app;
	private String username;
	private String serverAddress;
	private final String EMPTY = "";
	
	// 切换到"下载安装外勤通"状态
	final void showDownloadState(){
		progressBar.setVisibility(View.GONE);
		button.setText("下载安装外勤通");
		state = STATE_DOWNLOAD;
	}
	
	private final String TARGET_PACKAGE = "com.gotopweb.waiqintong.activity";
	private final String TARGET_ACTIVITY = "com.gotopweb.waiqintong.activity.WelComeActivity";
	// 启动"外勤通"；启动失败时安装已有的安装包，没有安装包则切换到下载状态
	final void launchWqt() {
	    Intent intent = new Intent();  
	    intent.setComponent(new ComponentName(TARGET_PACKAGE, TARGET_ACTIVITY));  
	    Bundle bundle = new Bundle();
	    bundle.putString("username", username);
	    bundle.putString("serverAddress", serverAddress);
	    intent.putExtra("query", bundle);//传入参数
	    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
	  
	  	// 执行  
	     try{ 
	    	 // A negative request code means no result comes back to this activity; if the target
	    	 // app is not installed the call throws and control goes to the catch.
	    	 startActivityForResult(intent, -1);
	     }catch (Exception e) {  
	         e.printStackTrace(); 
	         Log.d("dd", EMPTY);
	         
	         if (apkFile != null && apkFile.exists()) {
	     		Intent intent2 = new Intent(Intent.ACTION_VIEW);
	     		Bundle bundle2 = new Bundle();
	     	    bundle2.putString("username", username);
	     	    bundle2.putString("serverAddress", serverAddress);
	     	    intent2.putExtra("query", bundle2);//传入参数
	     	    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
	     		intent2.setDataAndType(Uri.fromFile(apkFile),
	     				"application/vnd.android.package-archive");
	     		startActivity(intent2);
	     	} else {
	     		showDownloadState();
	     	}
	         
	     }  

	}
	
	@Override
	protected void onResume() {
		resumed = true;
		super.onResume();
	}

	@Override
	protected void onPause() {
		resumed = false;
		super.onPause();
	}

	@Override
	public final void initViews(){
		super.initViews();	
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		button = (Button) findViewById(R.id.logout_button);
	}
	
	@Override
	public final void initListeners(){
		super.initListeners();	
		button.setOnClickListener(new WqtClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_wqt_manager);
		
		// 登录用户信息
		app = (FEApplication) getApplication();
		username = app.getUserInfo().getUserName();
		serverAddress = app.getUserInfo().getServerAddress();
		Log.d("dd", "username---> " + username);
		Log.d("dd", "serverAddress---> " + serverAddress);
		
		
		// progressBar and button are used here, so initViews must already have assigned them.
		progressBar.setVisibility(View.GONE);
		button.setText(EMPTY);
		state = STATE_START;
		// 启动外勤通
		launchWqt();
	}
}
