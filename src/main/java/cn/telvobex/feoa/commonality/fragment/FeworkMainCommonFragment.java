/*
 * Shows the account's modules in a grid, and the children of the 新建 category in an arc menu.
 * onCreateView inflates the layout that initViews then searches. initData fills the grid and menu
 * from AccountManager, and initListeners attaches the click, drawer and expand handlers. The menu
 * and its open flag live in static fields so other code can reach them, and onDestroyView resets
 * both.
 */
package cn.telvobex.feoa.commonality.fragment;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import cn.telvobex.android.library.view.ArcMenu;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.commonality.adapter.BadgeIconAdapter;
import cn.telvobex.feoa.commonality.bean.CategoryBean;
import cn.telvobex.feoa.commonality.manager.AccountManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页常用模块: 账号的功能模块(服务器返回)以带角标的图标显示, 点击打开模块页面;
 * 弧形菜单列出"新建"下的各项.
 */
public class FeworkMainCommonFragment extends BaseFragment {

	/**
	 * 新建弧形菜单. Static, so FEWorkMainActivity's BACK handling can close it.
	 */
	public static ArcMenu arcMenu;

	/**
	 * 弧形菜单是否展开
	 */
	public static boolean arcMenuShown = false;

	private View rootView;

	private GridView moduleGrid;

	private View drawerButton;

	/**
	 * 显示的模块, 未同步时为空列表
	 */
	List<CategoryBean> categories;

	/**
	 * 打开分类对应的页面; 没有页面的分类不响应
	 */
	final void openCategory(CategoryBean category) {
		if (category.getActivityClass() != null) {
			// Starts the activity with a plain Intent carrying no extras.
			startActivity(new Intent(getActivity(), category.getActivityClass()));
		}
	}

	@Override
	public final void initViews() {
		super.initViews();
		moduleGrid = (GridView) rootView.findViewById(R.id.module_grid);
		drawerButton = rootView.findViewById(R.id.open_drawer);
		// The static field now points at this view's menu, replacing any earlier one.
		arcMenu = (ArcMenu) rootView.findViewById(R.id.arc_menu);
	}

	@Override
	public final void initData() {
		super.initData();
		categories = AccountManager.getInstance(getActivity()).getCategories();
		if (categories == null) {
			// A null list from AccountManager becomes empty so the grid still gets an adapter.
			categories = new ArrayList<CategoryBean>();
		}
		// 首页即本页面, 不占图标
		categories = new ArrayList<CategoryBean>(categories);
		// Removing from the copy leaves AccountManager's list intact; if there is no 首页 category,
		// remove(null) changes nothing unless the list holds null.
		categories.remove(AccountManager.getInstance(getActivity()).getCategory("首页"));
		moduleGrid.setAdapter(new BadgeIconAdapter(categories));

		// The arc menu holds the children of "新建"; without them it is hidden.
		CategoryBean newItem = AccountManager.getInstance(getActivity()).getCategory("新建");
		// A 新建 category whose children were never added has null children and hides the menu too.
		if (newItem == null || newItem.getChildren() == null) {
			arcMenu.setVisibility(View.GONE);
			return;
		}
		for (CategoryBean child : newItem.getChildren()) {
			TextView itemView = new TextView(getActivity());
			itemView.setText(child.getName());
			itemView.setGravity(Gravity.CENTER);
			itemView.setBackgroundResource(R.drawable.arc_menu_button);
			// Each item is a centered text button for one child category, handled by
			// NewItemClickListener.
			arcMenu.addItem(itemView, new NewItemClickListener(this, child));
		}
	}

	@Override
	public final void initListeners() {
		super.initListeners();
		moduleGrid.setOnItemClickListener(new ModuleItemClickListener(this));
		drawerButton.setOnClickListener(new DrawerOpenClickListener());
		arcMenu.setExpandListener(new ArcMenuStateListener());
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fework_main_common_fragment, container, false);
		return rootView;
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		// The menu belongs to this view; a new view brings its own.
		arcMenu = null;
		// Clearing the flag keeps the menu from being treated as open after its view is gone.
		arcMenuShown = false;
	}
}
