/*
 * Server settings screen for the IP, port, keystore switch and two option boxes. It loads the
 * stored setting from UserDatabase into the form. NetIPSaveClickListener and
 * NetIPEditorActionListener build a new setting from the form and call connect, which posts to the
 * server; NetIPConnectCallback saves the setting and closes the screen when the post succeeds. The
 * back key saves the option boxes and closes the screen without connecting.
 */
package cn.telvobex.feoa.auth.login;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.telvobex.android.library.component.FEActivity;
import cn.telvobex.android.library.view.TitleBar;
import cn.telvobex.android.shared.bean.MessageItem;
import cn.telvobex.android.shared.database.UserDatabase;
import cn.telvobex.android.shared.utility.BaseHandler;
import cn.telvobex.android.shared.utility.ServerRequestUtils;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.auth.view.LoginAnimation;

public class NetIPSettingActivity extends FEActivity {
	/**
	 * Client instance passed to every post made by connect.
	 */
	private com.a.a.a.i httpClient = new com.a.a.a.i();
	private TitleBar titleBar;
	EditText ipInput;
	EditText portInput;
	CheckBox firstOptionBox;
	CheckBox secondOptionBox;

	CheckBox keyStoreBox;
	UserDatabase settingDao;
	/**
	 * Shared with the listeners and the callback: loaded in initData, replaced on each save
	 * attempt, and written to the database on success or back.
	 */
	MessageItem netSetting;
	private String servletPath = "/servlet/mobileServlet";
	InputMethodManager inputMethodManager;
	/**
	 * Flipped by setLoading; the listeners call setLoading and then read this value to decide
	 * whether to send a request.
	 */
	boolean busy;

	/**
	 * Field initialisers run at construction, so these listeners exist before initListeners
	 * attaches them.
	 */
	TextView.OnEditorActionListener editorActionListener = new NetIPEditorActionListener(this);
	
	View.OnClickListener clickListener = new NetIPSaveClickListener(this);
	
	BaseHandler responseCallback = new NetIPConnectCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.initContent(R.layout.activity_netsetting, true);
		inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		setLoading(false);
	}

	void connect(boolean keyStoreAuth, String ip, String port) {
		String protocol = "http";
		if (keyStoreAuth) {
			protocol += "s";
			// The secure path always uses port 8443, whatever port was typed.
			port = "8443";
		}
		String url = protocol + "://" + ip + ":" + port + servletPath;
		ServerRequestUtils.postToServer(url, httpClient, responseCallback);
	}

	/**
	 * Uses titleBar and the loading_animation view, so initViews must have bound the views before
	 * this runs, including the call in onCreate. Passing true shows the animation and the "end"
	 * button text; passing false hides the animation and shows "done".
	 */
	final void setLoading(boolean busy) {
		this.busy = !busy;
		LoginAnimation loadAnimation = (LoginAnimation) findViewById(R.id.loading_animation);
		if (busy) {
			this.titleBar.setRightButtonText(this.getResources().getString(R.string.titlebar_setting_end));
			loadAnimation.setVisibility(View.VISIBLE);
		} else {
			this.titleBar.setRightButtonText(this.getResources().getString(R.string.titlebar_setting_done));
			loadAnimation.setVisibility(View.GONE);
		}
	}

	@Override
	public final void initViews() {
		this.titleBar = (TitleBar) findViewById(R.id.server_settings_titlebar);
		this.ipInput = (EditText) findViewById(R.id.netip_input);
		this.portInput = (EditText) findViewById(R.id.netport_input);
		this.keyStoreBox = (CheckBox) findViewById(R.id.keystore_switch_checkbox);
		this.firstOptionBox = (CheckBox) findViewById(R.id.firstOption);
		this.secondOptionBox = (CheckBox) findViewById(R.id.secondOption);

	}

	@Override
	public final void initData() {
		// Opens the settings database that onDestroy closes, and fills the form from the stored
		// record.
		this.titleBar.setTitle(R.string.server_settings_title);
		settingDao = new UserDatabase(this);
		long netSettingCount = settingDao.getUserCount();
		System.out.println("初始化数据" + netSettingCount);

		if (netSettingCount >= 0) {
			System.out.println("进入");
			netSetting = settingDao.getUser();
			ipInput.setText(netSetting.getLink());
			portInput.setText(netSetting.getImageUrl());
			keyStoreBox.setChecked(netSetting.isTop());
			firstOptionBox.setChecked(netSetting.isRead());
			secondOptionBox.setChecked(netSetting.isStarred());

		}
	}

	@Override
	public final void initListeners() {
		// The right title button does the same as the action key on the port field, since both
		// lead into the same save-and-connect flow.
		titleBar.showRightButton(clickListener, this.getResources().getString(R.string.titlebar_setting_done));
		ipInput.setOnEditorActionListener(editorActionListener);
		portInput.setOnEditorActionListener(editorActionListener);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Only the two option boxes are copied before saving; changes typed into the IP or
			// port fields are not saved on back.
			netSetting.setRead(firstOptionBox.isChecked());
			netSetting.setStarred(secondOptionBox.isChecked());
			// Inserts when the table is empty and updates otherwise, the same single-record rule
			// as NetIPConnectCallback.
			if (settingDao.getUserCount() == 0)
				settingDao.insertUser(netSetting);
			else {
				settingDao.getUser();
				settingDao.updateUser(netSetting);
			}
			this.finish();
			handled = true;
		}

		if (handled) {
			return true;

		} else
			return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		super.onStart();
		this.setTheme(android.R.style.Theme_Black);// 设置黑色主题
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Guards against initData never having run and against a database that is already closed.
		if (settingDao != null && settingDao.isOpen()) {
			settingDao.close();
		}
	}
}
