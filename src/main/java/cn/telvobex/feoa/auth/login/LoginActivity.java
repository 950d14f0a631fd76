/*
 * Login screen that signs in against the server configured in UserDatabase and then opens the main
 * screen. initData reads the saved configuration, fills the form and may start an automatic login.
 * attemptLogin validates the form, sets the server URLs and sends a LoginRequest answered through
 * LoginResponseCallback. handleLoginSuccess stores the token and user info in FEApplication,
 * refreshes the logo, and opens a notification target or FEWorkMainActivity. loggingIn and
 * setLoading form a toggle, and the logo bitmap is decoded in onResume and recycled in onStop.
 */
package cn.telvobex.feoa.auth.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telvobex.android.library.component.FEActivity;
import cn.telvobex.android.library.utility.LogUtil;
import cn.telvobex.android.library.utility.PhotoHelper;
import cn.telvobex.android.library.utility.ScreenUtil;
import cn.telvobex.android.library.utility.download.DownLoadService;
import cn.telvobex.android.library.utility.download.DownloadManager;
import cn.telvobex.android.protocol.entity.LoginRequest;
import cn.telvobex.android.protocol.entity.LoginResponse;
import cn.telvobex.android.protocol.model.NotificationMessage;
import cn.telvobex.android.protocol.model.NotificationMessageItem;
import cn.telvobex.android.shared.bean.MessageItem;
import cn.telvobex.android.shared.database.UserDatabase;
import cn.telvobex.android.shared.terminal.TerminalInfo;
import cn.telvobex.android.shared.model.user.UserInfo;
import cn.telvobex.android.shared.utility.EnumValueUtils;
import cn.telvobex.android.shared.utility.ServerRequestUtils;
import cn.telvobex.android.shared.utility.TerminalType;
import cn.telvobex.android.shared.utility.ToastManager;
import cn.telvobex.feoa.FEApplication;
import cn.telvobex.feoa.FEWorkMainActivity;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.SessionManager;
import cn.telvobex.feoa.auth.login.token.TokenHolder;
import cn.telvobex.feoa.auth.view.LoginAnimation;
import cn.telvobex.feoa.collaboration.util.FileUtils;
import cn.telvobex.feoa.commonality.manager.PreferenceHelper;
import cn.telvobex.feoa.notification.NotificationIntentBuilder;

import java.io.File;

public class LoginActivity extends FEActivity
{
	private String                osVersion;
	private String                screenSize;
	EditText                      usernameEdit;
	EditText                      passwordEdit;
	Button                        loginButton;
	View                          registerView;
	private ImageView             logoView;
	TextView                      infoText;
	NotificationManager           notificationManager;
	/**
	 * The saved configuration is kept in MessageItem fields. Summary is the login name, sendTime
	 * the password, link the host, imageUrl the port, category the token and title the server user
	 * id. isTop selects https, isRead fills the password, and isStarred together with isRead
	 * starts an automatic login.
	 */
	MessageItem userConfig;
	private LoginResponseCallback loginCallback;
	UserDatabase           userDatabase;
	PreferenceHelper			   preferences;
	String                        currentUser;
	FEApplication				   app;
	/**
	 * setLoading stores the opposite of its argument here; attemptLogin sends a request only when
	 * this flag is false after its toggle.
	 */
	private boolean               loggingIn;
	/**
	 * Device token read from FEApplication in onCreate; it is sent with the login request and
	 * stored in TokenHolder on success.
	 */
	String                        token            = "";
	private TerminalType           appConfig;
	private Bitmap                logoBitmap;
	com.a.a.a.i      requestHelper;
	NotificationMessageItem notificationItem = new NotificationMessageItem();
	View.OnClickListener loginClickListener = new LoginClickListener(this);

	public LoginActivity()
	{
		requestHelper = new com.a.a.a.i();
	}

	/**
	 * Applies a login response: it stores the token and session, builds a UserInfo from the server
	 * reply and the saved configuration, and decides which screen opens next.
	 */
	static void handleLoginSuccess(LoginActivity activity, LoginResponse response)
	{
		TokenHolder.getInstance().setToken(activity.token);
		Log.d("dd", "token---> " + (TextUtils.isEmpty(activity.token) ? "empty" : "set"));
		SessionManager.init();
		// The server user id is written into the configuration and persisted before UserInfo reads
		// it back.
		activity.userConfig.setTitle(response.getUserID());
		LogUtil.print("update:" + activity.userDatabase.updateUser(activity.userConfig));

		// Logged-in user information
		UserInfo userInfo = new UserInfo();
		userInfo.setUserId(activity.userConfig.getTitle());
		userInfo.setLoginName(activity.usernameEdit.getText().toString());
		userInfo.setUserName(response.getUserName());
		userInfo.setPassword(activity.userConfig.getSendTime());
		userInfo.setServerAddress(activity.userConfig.getLink());
		userInfo.setServerPort(activity.userConfig.getImageUrl());
		userInfo.setHeadUrl(response.getHeadUrl());
		userInfo.setSex(response.getSex());
		userInfo.setUserPost(response.getUserPost());
		userInfo.setDepartment(response.getDepartment());
		activity.app.setUserInfo(userInfo);
		activity.app.setServerConfig(userInfo);
		ServerRequestUtils.bindContext(activity);
		LogUtil.print("===" + activity.app.getTerminalInfo().getTerminalType());

		// Another user logged in: drop the previous user's notifications
		if (activity.currentUser != null && !activity.currentUser.equals(userInfo.getLoginName()))
		{
			// currentUser is the name saved at startup. When it differs from the new login name,
			// all notifications are cancelled; when it is null, they are kept.
			activity.notificationManager.cancelAll();
		}

		// Opened from a notification of this user: go straight to its target
		NotificationMessage message = (NotificationMessage) activity.getIntent()
				.getSerializableExtra("notificationMessage");
		boolean opened = false;
		// Only a notification addressed to this user id, and only when the builder returns an
		// intent, skips the main screen; otherwise the normal path below runs.
		if (message != null && message.getUserId() != null
				&& message.getUserId().equals(activity.app.getUserInfo().getUserId()))
		{
			Intent intent = NotificationIntentBuilder.buildIntent(activity, message);
			if (intent != null)
			{
				activity.startActivity(intent);
				activity.finish();
				opened = true;
			}
		}

		if (!opened)
		{
			activity.preferences = PreferenceHelper.getInstance();
			// The displayed logo lives at logoimage.jpg, while a fresh download goes to logo.jpg
			// and is passed with that file to LogoDownloadListener.
			File logoFile = new File(FileUtils.getStoragePath() + File.separator + "logoimage/logoimage.jpg");
			String logoUrl = response.getLogoUrl();
			if (logoUrl != null && !"".equals(logoUrl))
			{
				// The logo is fetched again when the saved URL differs from the server address
				// plus logo path, or when the displayed file is missing. An empty saved URL
				// therefore always triggers a download.
				String savedUrl = activity.preferences.getString("logoUrl", "");
				String serverUrl = userInfo.buildUrl();
				String fullUrl = serverUrl + logoUrl;
				// Download the logo when it changed or is missing
				if (savedUrl == null || !savedUrl.equals(fullUrl) || !logoFile.exists())
				{
					Log.d("dd", "下载logo");
					DownloadManager manager = DownLoadService.getDownloadManager();
					File downloadFile = new File(FileUtils.getStoragePath() + File.separator + "logoimage/" + "logo.jpg");
					if (downloadFile.exists())
					{
						downloadFile.delete();
					}
					manager.removeTask("logoimage");
					manager.addTaskWithPath("logoimage", fullUrl, "logo.jpg",
							FileUtils.getStoragePath() + File.separator + "logoimage/" + "logo.jpg");
					manager.setTaskListener("logoimage", new LogoDownloadListener(activity, downloadFile));
				}
			}
			else
			{
				// With no logo on the server, the saved URL is cleared and the local logo removed,
				// so onResume falls back to the app icon.
				activity.preferences.putString("logoUrl", "");
				if (logoFile.exists())
				{
					logoFile.delete();
				}
			}

			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("cn.telvobex.feoa.ser", userInfo);
			intent.putExtras(bundle);
			// UserInfo travels to FEWorkMainActivity as a serialized extra; CLEAR_TOP removes
			// activities above an existing instance.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(activity, FEWorkMainActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
	}

	/**
	 * Returns the screen to idle, cancelling any pending callback and setting loggingIn back to
	 * true for the next attempt.
	 */
	static void resetLoginState(LoginActivity activity)
	{
		activity.setLoading(false);
	}

	/**
	 * Switches the UI between idle and busy and stores the opposite in loggingIn: setLoading(true)
	 * leaves it false, and setLoading(false) leaves it true.
	 */
	final void setLoading(boolean loading)
	{
		loggingIn = !loading;
		LoginAnimation animationLayout = (LoginAnimation) findViewById(R.id.loginLayout);

		if (loading)
		{
			// Disables the register view
			if (registerView != null)
				registerView.setEnabled(false);

			// Changes the login text
			loginButton.setText(getResources().getString(R.string.logining));
			animationLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			// Cancel login Response
			if (loginCallback != null)
				loginCallback.cancel();

			// Enables the register view
			if (registerView != null)
				registerView.setEnabled(true);

			// Changes the login text
			loginButton.setText(getResources().getString(R.string.login));
			animationLayout.setVisibility(View.INVISIBLE);
		}
	}

	final void attemptLogin()
	{
		userConfig = userDatabase.getUser();
		// Without a saved host or port, the user is sent to the network settings screen instead.
		if (userDatabase.getUserCount() >= 0 && (userConfig.getLink() == null || userConfig.getImageUrl() == null))
		{
			startActivity(new Intent(this, NetIPSettingActivity.class));
			return;
		}

		if (usernameEdit.getText().toString().equals(""))
		{
			ToastManager.show(getResources().getString(R.string.login_userisnull));
			usernameEdit.requestFocus();
			return;
		}

		if (passwordEdit.getText().toString().equals(""))
		{
			ToastManager.show(getResources().getString(R.string.login_passwordisnull));
			passwordEdit.requestFocus();
			return;
		}
		/** 添加MAC地址，如果获取不到，MAC地址设置为xx:xx:xx:xx */
		if (FEApplication.macAddress == null)
		{
			// The MAC is resolved once per process because the result is kept in a static field.
			// It is cached in preferences under MAC_KEY, and the placeholder is used when neither
			// source has one.
			String MAC = PreferenceHelper.getInstance().getString("MAC_KEY", "");
			if ("".equals(MAC))
			{
				MAC = ((WifiManager) getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
				if (MAC == null || "".equals(MAC))
					MAC = null;
				else PreferenceHelper.getInstance().putString("MAC_KEY", MAC);
			}
			FEApplication.macAddress = MAC == null ? "xx:xx:xx:xx" : MAC;
		}
		// After initData, loggingIn is true, so the first call shows the busy UI, clears the flag
		// and sends the request. A call made during that request passes false, cancels it and
		// sends nothing.
		setLoading(loggingIn);

		if (!loggingIn)
		{
			// Login information
			MessageItem result = new MessageItem();
			// User name
			result.setSummary(usernameEdit.getText().toString());
			// User password
			result.setSendTime(passwordEdit.getText().toString());

			userConfig.setSummary(result.getSummary());
			userConfig.setSendTime(result.getSendTime());
			userConfig.setCategory(token);

			// The password is sent Base64-encoded from its UTF-8 bytes. Base64.DEFAULT appends a
			// line break, so abc becomes YWJj plus a newline. If encoding throws, an empty string
			// is sent.
			String pwd = "";
			byte[] bPwd;
			try {
				bPwd = userConfig.getSendTime().getBytes("utf-8");
				pwd = Base64.encodeToString(bPwd, Base64.DEFAULT );
			} catch (Exception e) {
				e.printStackTrace();
			} 
			// isTop selects https, which loads a keystore for the host and forces port 8443; http
			// uses the saved port. With a saved port of 8080 over https, the base URL uses https
			// and 8443, while the session id URL keeps http and 8080.
			boolean isHttps = userConfig.isTop();
			if(isHttps) ServerRequestUtils.loadKeyStore(userConfig.getLink());
			String protocol = isHttps? "https" : "http";
			String portStr = isHttps? "8443" : userConfig.getImageUrl();
			ServerRequestUtils
					.setBaseUrl(protocol + "://" + userConfig.getLink() + ":" + portStr);
			ServerRequestUtils.setSessionId("http://" + userConfig.getLink() + ":" + userConfig.getImageUrl());
			LoginRequest request = new LoginRequest(userConfig.getSummary(), pwd, token);

			loginCallback = new LoginResponseCallback(this);
			ServerRequestUtils.sendRequest(request, loginCallback);
		}
	}

	@Override
	public final void initViews()
	{
		logoView = (ImageView) findViewById(R.id.loginLogo);
		usernameEdit = (EditText) findViewById(R.id.userName);
		passwordEdit = (EditText) findViewById(R.id.password);
		loginButton = (Button) findViewById(R.id.loginBtn);
		registerView = findViewById(R.id.register);
		infoText = (TextView) findViewById(R.id.login_info);
	}

	@Override
	public final void initData()
	{
		// Read local user configuration data
		userDatabase = new UserDatabase(this);
		userConfig = userDatabase.getUser();
		currentUser = userConfig.getSummary();

		// Get screen parameters
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// The platform type string resource must hold an integer, or parseInt throws while the
		// screen is being set up.
		appConfig = EnumValueUtils.findTerminalTypeByValue(Integer.parseInt(getString(R.string.app_platform_type)));
		osVersion = Build.VERSION.RELEASE;
		// TerminalInfo fields are reused: the device name holds the OS release, and the device
		// version holds the screen size as width,height, such as 1080,1920.
		screenSize = new StringBuilder().append(displayMetrics.widthPixels).append(",")
				.append(displayMetrics.heightPixels).toString();
		app = (FEApplication) getApplication();
		TerminalInfo bean = new TerminalInfo();
		bean.setTerminalType(appConfig);
		bean.setDeviceName(osVersion);
		bean.setDeviceVersion(screenSize);
		app.setTerminalInfo(bean);

		// No login
		setLoading(false);

		// The form is prefilled only when host and port are configured; the password also needs
		// isRead, and automatic login needs both isStarred and isRead.
		if (userConfig.getLink() != null && userConfig.getImageUrl() != null)
		{
			usernameEdit.setText(userConfig.getSummary());

			if (userConfig.isRead())
				passwordEdit.setText(userConfig.getSendTime());

			if (userConfig.isStarred() && userConfig.isRead())
			{
				// setLoading(true) clears loggingIn, so it is set back to true. attemptLogin's own
				// setLoading(true) then clears it again, and the request is sent.
				setLoading(true);
				loggingIn = true;
				attemptLogin();
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public final void initListeners()
	{
		loginButton.setOnClickListener(loginClickListener);
		registerView.setOnClickListener(new OpenNetSettingListener(this));
		registerView.setOnTouchListener(new LoginButtonTouchListener(this));
		usernameEdit.addTextChangedListener(new ClearTextWatcher(this));
		passwordEdit.setOnEditorActionListener(new LoginEditorActionListener(this));
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initContent(R.layout.login, true);
		unregisterReceiver(logoutReceiver);
		logoutReceiver = null;
		// Initializing notificationManager.
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		ServerRequestUtils.setClientHandler(new com.a.a.a.h(this));
		token = FEApplication.deviceToken;
		com.umeng.fb.b_2.a(this, com.umeng.fb.a_2.NotificationBar);
		com.umeng.b.b_2.a(this);
		com.umeng.b.b_2.a();
		com.umeng.a.g.d();
		com.umeng.a.g.c();
		com.umeng.a.g.b();
		com.umeng.a.g.a();
		com.umeng.a.g.c(this);
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog = null;

		switch (id)
		{
			// Dialog 200 is the exit confirmation opened by onKeyDown; any other id goes to the
			// base class.
			case 200 :
				dialog = new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.myapplication))
						.setMessage(getResources().getString(R.string.logout_dialog))
						.setPositiveButton(getResources().getString(R.string.yes), new CancelDialogClickListener(this))
						.setNegativeButton(getResources().getString(R.string.no), null).create();
				break;
			default :
				dialog = super.onCreateDialog(id);
				break;
		}

		return dialog;
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		if (userDatabase != null && userDatabase.isOpen())
		{
			userDatabase.close();
		}
		
		BitmapDrawable bmpDraw = (BitmapDrawable) logoView.getDrawable();
		if (bmpDraw != null && bmpDraw.getBitmap().isRecycled())
		{
			bmpDraw.getBitmap().recycle();
			logoView.setImageDrawable(null);
		}
		System.gc();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean result;

		// Only the first back-key event opens the exit dialog; repeat events from a held key go to
		// the base class.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
		{
			showDialog(200);
			result = true;
		}
		else
		{
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		com.umeng.a.g.b("login");
		com.umeng.a.g.a(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The logo is decoded once, sampled against the screen size, until onStop recycles it. The
		// logged size is in whole megabytes, so 4320 row bytes times 1920 rows, 8294400 bytes,
		// logs as 7.
		String logoPath = FileUtils.getStoragePath() + File.separator +"logoimage/logoimage.jpg";
		File f = new File(logoPath);
		if (f.exists()) {
			if (logoBitmap == null) {
				logoBitmap = PhotoHelper.decodeSampledBitmap(logoPath, ScreenUtil.getScreenWidth(),
						ScreenUtil.getScreenHeight());
				int size = logoBitmap.getRowBytes()*logoBitmap.getHeight()/1024/1024;
				Log.d("dd", size+"");
			}
		}

		if (logoBitmap != null) {
			Log.d("dd", "动态加载");
			BitmapDrawable bd = new BitmapDrawable(this.getResources(), logoBitmap);
			logoView.setImageDrawable(bd);
		}else{
			logoView.setImageResource(R.drawable.icon);
		}
		com.umeng.a.g.a("login");
		com.umeng.a.g.b(this);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		// Recycling the bitmap and clearing the field makes the next onResume decode the logo
		// again.
		if (logoBitmap != null && !logoBitmap.isRecycled()) {
			logoBitmap.recycle();
			logoBitmap = null;
		}
		BitmapDrawable bmpDraw = (BitmapDrawable) logoView.getDrawable();
		if (bmpDraw != null && bmpDraw.getBitmap().isRecycled())
		{
			bmpDraw.getBitmap().recycle();
			logoView.setImageDrawable(null);
		}
		System.gc();
	}
}
