/*
 * Side drawer fragment that shows the user's avatar, name and locale, a menu list built from
 * resource arrays, and a logout button. onCreateView must run first because it creates rootView
 * and dataLoader, which the BaseFragment hooks use. Menu taps go to DrawerItemClickListener, which
 * can open a clear-cache dialog; CacheClearThread reads that dialog's boxes and reports back
 * through the handler. The logout button goes to LogoutClickListener, which may make a server call
 * answered by LogoutResultCallback; either way it ends in logout().
 */
package cn.telvobex.feoa.commonality.fragment;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import cn.telvobex.android.library.utility.Logger;
import cn.telvobex.android.library.utility.download.DownLoadService;
import cn.telvobex.android.library.utility.download.DownloadManager;
import cn.telvobex.android.library.view.CircleImageView;
import cn.telvobex.android.shared.database.UserDatabase;
import cn.telvobex.android.shared.server.ServerConfig;
import cn.telvobex.feoa.FEApplication;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.auth.login.LoginActivity;
import cn.telvobex.feoa.commonality.adapter.BadgeIconAdapter;
import cn.telvobex.feoa.commonality.model.MenuItemBean;
import cn.telvobex.feoa.more.LogoutHelper;

import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.ArrayList;
import java.util.List;

public final class DrawerMenuFragment extends BaseFragment {
	/**
	 * Created in the constructor, so it exists before any view does; CacheClearThread sends its
	 * completion message here.
	 */
	Handler handler;
	private final int requestCode = 100;
	/** 缓存清理完成 */
	public final int cacheClearedWhat = 1000;
	/**
	 * The dialog view and its boxes are replaced on each createDialogView call, so they always
	 * point at the last inflated dialog.
	 */
	View clearDialogView;
	CheckBox collabCacheBox;
	CheckBox collabDetailCacheBox;
	CheckBox webCacheBox;
	/**
	 * Created in onCreateView; its result listener is set in initListeners.
	 */
	LogoutHelper dataLoader;
	/**
	 * 数据库操作类
	 */
	UserDatabase dataManager;
	private BadgeIconAdapter menuAdapter;
	private Button logoutButton;
	private CircleImageView avatarView;
	private String logTag = DrawerMenuFragment.class.getSimpleName();
	private ListView menuList;
	/** 菜单项列表 */
	private List<MenuItemBean> menuItems = new ArrayList<MenuItemBean>();
	private TextView nameView;
	private TextView detailView;
	private View rootView;
	private TextView profileView;
	private DownloadManager downloadManager;
	private ServerConfig userInfo;

	public DrawerMenuFragment() {
		// A Handler made with no arguments binds to the looper of the thread that constructs the
		// fragment.
		this.handler = new DrawerMessageHandler(this);
	}

	/**
	 * Returns to LoginActivity, clearing the activities above it and reusing it if it is on top,
	 * then broadcasts EXIT_APPLICATION.
	 */
	final void logout() {
		Intent exitIntent;
		getActivity().startActivity(
				new Intent(getActivity(), LoginActivity.class).setFlags(
						Intent.FLAG_ACTIVITY_SINGLE_TOP
								| Intent.FLAG_ACTIVITY_CLEAR_TOP));
		exitIntent = new Intent("EXIT_APPLICATION");

		getActivity().sendBroadcast(exitIntent);
	}

	/**
	 * Called from initViews and again on each tap of the clear-cache row. Each call inflates a new
	 * layout with no parent and rebinds all three box fields.
	 */
	final void createDialogView() {
		this.clearDialogView = LayoutInflater.from(getActivity()).inflate(
				R.layout.cache_clear_dialog_layout, null);
		this.collabCacheBox = ((CheckBox) this.clearDialogView
				.findViewById(R.id.collab_cache));
		this.collabDetailCacheBox = ((CheckBox) this.clearDialogView
				.findViewById(R.id.collab_detail_cache));
		this.webCacheBox = ((CheckBox) this.clearDialogView
				.findViewById(R.id.web_cache));
	}

	/**
	 * url is appended to userInfo.buildUrl(), so userInfo must be set first; an empty url requests
	 * the base address itself.
	 */
	private void loadAvatar(String url) {
		Logger.log(this.logTag, userInfo.buildUrl() + url);
		FEApplication.imageLoader
				.displayImage(userInfo.buildUrl() + url, new ImageViewAware(this.avatarView),
						FEApplication.displayOptions);
	}

	@Override
	public final void initViews() {
		super.initViews();
		// rootView comes from onCreateView, which the framework runs before onActivityCreated.
		menuList = (ListView) this.rootView.findViewById(R.id.drawer_menu);
		createDialogView();
		this.nameView = ((TextView) this.rootView.findViewById(R.id.name));
		this.detailView = ((TextView) this.rootView.findViewById(R.id.province_city));
		this.avatarView = ((CircleImageView) this.rootView.findViewById(R.id.avatar));
		this.logoutButton = ((Button) this.rootView.findViewById(R.id.logout));
		this.profileView = ((TextView) this.rootView.findViewById(R.id.view_profile));
	}

	@Override
	public final void initListeners() {
		super.initListeners();
		this.profileView.setOnClickListener(new EmptyClickListener(this));
		this.logoutButton.setOnClickListener(new LogoutClickListener(this));
		this.menuList
				.setOnItemClickListener(new DrawerItemClickListener(this));
		this.dataLoader.setListener(new LogoutResultCallback(this));
	}

	@Override
	public final void initData() {
		super.initData();
		// With downloads disabled, the menu, the adapter and the profile views stay unset.
		// onResume checks the same flag before it touches them.
		if (!((FEApplication) getActivity().getApplication()).downloadEnabled)
			return;
		TypedArray iconArray = getActivity().getResources()
				.obtainTypedArray(R.array.collaboration_menu_icon);
		TypedArray nameArray = getActivity().getResources()
				.obtainTypedArray(R.array.collaboration_menu_name);
		this.downloadManager = DownLoadService.getDownloadManager();
		List tasks = this.downloadManager.getTaskInfos();
		// Each row's type is its index k. nameArray needs an entry at every index of iconArray,
		// since a missing entry yields id 0. Example: index 0 becomes the downloads row, with a
		// badge equal to the number of download tasks.
		for (int k = 0; k < iconArray.length(); k++) {
			MenuItemBean menuItem = new MenuItemBean();
			int i = iconArray.getResourceId(k, 0);
			String title = getResources().getString(
					nameArray.getResourceId(k, 0));
			menuItem.setIconId(i);
			menuItem.setTitle(title);
			menuItem.setType(k);
			if (k == 0)
				menuItem.setBadgeCount(tasks.size());
			this.menuItems.add(menuItem);
		}
		// Recycled once both arrays are read; neither is used after this.
		iconArray.recycle();
		nameArray.recycle();
		this.menuAdapter = new BadgeIconAdapter(this.menuItems);
		this.menuList.setAdapter(this.menuAdapter);
		this.userInfo = ((FEApplication) getActivity()
				.getApplication()).getUserInfo();
		// Without user info, the profile views keep their layout defaults.
		if (this.userInfo != null) {
			if ((this.userInfo.getPath() != null)
					&& (!this.userInfo.getPath().equals(""))) {
				loadAvatar(this.userInfo.getPath());
			} else {
				this.avatarView.setImageResource(R.drawable.avatar_default);
				loadAvatar("");
			}
			String token = this.userInfo.getToken() == null ? ""
					: this.userInfo.getToken();
			String locale = this.userInfo.getLocale() == null ? ""
					: this.userInfo.getLocale();
			this.nameView.setText(this.userInfo.getUserName());
			this.detailView.setText(locale);
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		this.rootView = inflater.inflate(
				R.layout.drawer_menu_fragment, container, false);
		// Created here because initListeners uses it even when initData returns early.
		this.dataLoader = new LogoutHelper(this.getActivity());
		return this.rootView;
	}

	@Override
	public final void onResume() {
		super.onResume();
		if (!((FEApplication) this.getActivity().getApplication()).downloadEnabled)
			return;
		// Refreshes only the downloads row: it sets the badge to the current task count, then
		// removes and reinserts the row at index 0 before the adapter redraws. This relies on
		// initData having filled menuItems and downloadManager, which the same flag guarantees.
		List tasks = this.downloadManager.getTaskInfos();
		MenuItemBean gritem = this.menuItems.get(0);
		gritem.setBadgeCount(tasks.size());
		this.menuItems.remove(0);
		this.menuItems.add(0, gritem);
		this.menuAdapter.notifyDataSetChanged();
	}

}
