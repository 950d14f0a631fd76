/*
 * Builds the settings screen as three short lists of labeled rows, each label paired with an
 * integer id that MoreItemClickListener switches on. Logout requests go through a LogoutHelper
 * whose result reaches MoreResponseHandler, which opens the UserDatabase this activity closes on
 * destroy. A clear-cache dialog is built once around a prebuilt checkbox view, and MoreHandler
 * turns result messages into toasts.
 */
package cn.telvobex.feoa.more;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import cn.telvobex.android.library.component.FEActivity;
import cn.telvobex.android.library.view.ListViewWithoutScroll;
import cn.telvobex.android.library.view.TitleBar;
import cn.telvobex.android.shared.database.UserDatabase;
import cn.telvobex.android.shared.utility.ToastManager;
import cn.telvobex.feoa.FEApplication;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.auth.login.LoginActivity;
import cn.telvobex.feoa.more.adapter.MoreMenuAdapter;

import java.util.ArrayList;
import java.util.List;

public class MoreActivity extends FEActivity {

	/**
	 * The id of the clear-cache dialog built in onCreateDialog; MoreItemClickListener shows it
	 * with the literal 100, which has nothing to do with row id 100 used for logout.
	 */
	private final int logoutDialogId = 100;

	private ListViewWithoutScroll accountList, settingsList, aboutList;

	UserDatabase userDatabase;
	FEApplication application;

	/**
	 * MoreItemClickListener calls its logout, and initListeners attaches MoreResponseHandler as
	 * its listener.
	 */
	LogoutHelper dataLoader;

	/**
	 * Set by the first back press and cleared in onPause. A second press while it is set broadcasts
	 * logout.
	 */
	private boolean backPressed;
	/**
	 * Must equal the 1000 case in MoreHandler, which shows the cache-cleared toast.
	 */
	public final int cacheClearedWhat = 1000;

	private View dialogView;
	/**
	 * Package-private so MoreItemClickListener can uncheck all three before each showing of the
	 * dialog.
	 */
	CheckBox firstCheckBox, secondCheckBox, thirdCheckBox;

	private TitleBar titleBar;

	/**
	 * Called before every setAdapter, so each list starts from its reset state.
	 */
	private static void prepareList(ListViewWithoutScroll list) {
		list.init();
	}

	/** 显示登录页面 */
	final void showLogin() {
		// Broadcasts logout with false first, then opens LoginActivity with CLEAR_TOP and
		// SINGLE_TOP, which finishes activities above an existing LoginActivity and reuses that
		// instance.
		broadcastLogout(false);
		Intent intent = new Intent(MoreActivity.this, LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

	@Override
	public final void initViews() {
		super.initViews();
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setTitle(this.getString(R.string.more));

		accountList = (ListViewWithoutScroll) this
				.findViewById(R.id.account_list);
		settingsList = (ListViewWithoutScroll) this
				.findViewById(R.id.settings_list);
		aboutList = (ListViewWithoutScroll) this.findViewById(R.id.about_list);
	}

	@Override
	public final void initData() {
		
		List<String> items = new ArrayList<String>();
		List<Integer> itemId = new ArrayList<Integer>();

		// The account row's label is the settings text followed by the user name in brackets; its
		// id 100 starts the logout path.
		items.add(getString(R.string.account_settings_ayt) + "("
				+ ((FEApplication)getApplication()).getUserInfo().getUserName() + ")");
		itemId.add(100);

		MoreMenuAdapter adapter = new MoreMenuAdapter(this, items, itemId);
		prepareList(accountList);
		accountList.setAdapter(adapter);

		items = new ArrayList<String>();
		itemId = new ArrayList<Integer>();
		
		
		// Only one of downloads (98) or attachments (99) is listed, so with downloads enabled the
		// ids are [98, 97].
		if (application.downloadEnabled){
			items.add(getString(R.string.more_downloads));
			itemId.add(98);
		}
		else{
			items.add(getString(R.string.more_attachments));
			itemId.add(99);
		}
		items.add(getString(R.string.clear_cache_ayt));
		itemId.add(97);
		adapter = new MoreMenuAdapter(this, items, itemId);
		prepareList(settingsList);
		settingsList.setAdapter(adapter);

		items = new ArrayList<String>();
		itemId = new ArrayList<Integer>();
		items.add(getString(R.string.feedback_ayt));
		// The ids are 95 feedback, 93 about, 96 update check, 94 notifications and 92 guide, all
		// matched in MoreItemClickListener.
		itemId.add(95);
		items.add(getString(R.string.about_us_ayt));
		itemId.add(93);
		items.add(getString(R.string.check_update));
		itemId.add(96);
		items.add(getString(R.string.notification_settings_ayt));
		itemId.add(94);
		// 导航页
		items.add(getString(R.string.telvobex_guide));
		itemId.add(92);
		adapter = new MoreMenuAdapter(this, items, itemId);
		prepareList(aboutList);
		aboutList.setAdapter(adapter);
	}

	@Override
	public final void initListeners() {
		super.initListeners();
		accountList.setOnItemClickListener(itemClickListener);
		settingsList.setOnItemClickListener(itemClickListener);
		aboutList.setOnItemClickListener(itemClickListener);

		// dataLoader must already exist; onCreate creates it.
		dataLoader.setListener(new MoreResponseHandler(this));
	}

	/**
	 * A single listener instance serves all three lists, since it dispatches on row id.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new MoreItemClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned ahead of initContent; initData reads application and initListeners reads
		// dataLoader.
		application = (FEApplication) this.getApplication();
		dataLoader = new LogoutHelper(this);
		initContent(R.layout.more_layout, false);

		LayoutInflater factory = LayoutInflater.from(this);
		// Inflated once; onCreateDialog embeds this same view, so the checkbox fields keep
		// pointing at the boxes the dialog shows.
		dialogView = factory.inflate(R.layout.clear_cache_dialog_view, null);
		firstCheckBox = (CheckBox) dialogView.findViewById(R.id.first_checkbox);
		secondCheckBox = (CheckBox) dialogView
				.findViewById(R.id.second_checkbox);
		thirdCheckBox = (CheckBox) dialogView.findViewById(R.id.third_checkbox);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		// showDialog builds this once and reuses it; the positive button starts cache clearing
		// through MoreDialogClickListener, and the negative one only closes.
		case logoutDialogId:
			dialog = new AlertDialog.Builder(this)
					.setTitle(getString(R.string.clear_cache_ayt))
					.setView(dialogView)
					.setPositiveButton(getString(R.string.sure),
							new MoreDialogClickListener(MoreActivity.this))
							.setNegativeButton(getString(R.string.cancel), null).create();
			break;

		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	/**
	 * Created with the activity, so it handles messages on the thread that built the activity.
	 */
	Handler messageHandler = new MoreHandler(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// userDatabase is created only after a successful logout response, so it may still be
		// null here.
		if (userDatabase != null && userDatabase.isOpen()) {
			userDatabase.close();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		// The first back press shows the prompt toast; a second press before any onPause calls
		// broadcastLogout(true). Other keys get default handling.
		if (!backPressed) {
			ToastManager.show(getResources().getString(R.string.prompt1));
			backPressed = true;
		} else {
			if (backPressed)
				broadcastLogout(true);
		}
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		backPressed = false;
	}
}
