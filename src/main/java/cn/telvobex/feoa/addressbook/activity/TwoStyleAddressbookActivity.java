package cn.telvobex.feoa.addressbook.activity;

import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import cn.telvobex.android.library.component.FEActivity;
import cn.telvobex.android.library.view.TitleBar;
import cn.telvobex.feoa.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 组合后通讯录页面
 *
 */
public class TwoStyleAddressbookActivity extends FEActivity {
	TitleBar titleBar;
	Context context = null;
	// 用来实现在ViewPager加载View
	LocalActivityManager activityManager = null;
	// 用来实现Tab的切换效果
	TabHost tabHost = null;
	// 用来实现左右切换的效果
	ViewPager viewPager = null;
	// Tab页面列表
	List<View> pageViews;
	
	/**
	 * 启动内部Activity，并返回其DecorView
	 */
	private View startChildActivity(String id, Intent intent) {
		// The child's decor view becomes a pager page. The ids differ from the tab tags "A" and
		// "B", because the tabs start their empty activity under their tags, which would destroy
		// a page started under the same id.
		return activityManager.startActivity(id, intent).getDecorView();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be created and given dispatchCreate before initViews starts any child activity.
		// Single mode is set to true.
		activityManager = new LocalActivityManager(this, true);
		activityManager.dispatchCreate(savedInstanceState);
		setContentView(R.layout.fe_addressbook);
	}

	@Override
	protected void onDestroy() {
		// The pages are activities of their own, so closing this screen closes them too.
		activityManager.dispatchDestroy(isFinishing());
		super.onDestroy();
	}

	@Override
	public final void initViews() {
		titleBar = (TitleBar) findViewById(R.id.fe_title_view);
		titleBar.setTitle("通讯录");

		context = this;
		viewPager = (ViewPager) findViewById(R.id.vPager);
		// 初始化TabPageView的内容
		pageViews = new ArrayList<View>();
		// 为ViewPager添加首字母标签页面
		Intent intent = new Intent(context,
				AddressBookwithLetterActivity.class);
		// Page 0 has to stay the letter list, because TabChangeListener and PopupClickListener
		// cast page 0's content context to AddressBookwithLetterActivity (the decor view's own
		// context is not the activity).
		pageViews.add(startChildActivity("letters", intent));

		// 为ViewPager添加机构标签页面
		Intent intent_info = new Intent(context, AddressBookListActivity.class);
		// dispatchKeyEvent casts page 1's content context to AddressBookListActivity, so this page
		// must stay second.
		pageViews.add(startChildActivity("departments", intent_info));

		tabHost = (TabHost) findViewById(R.id.tabHost);
		tabHost.setup();
		// The Intent-based tab content requires setup with the activity manager.
		tabHost.setup(activityManager);
	}

	@Override
	public final void initData() {
		RelativeLayout bar_person = (RelativeLayout) LayoutInflater.from(
				TwoStyleAddressbookActivity.this).inflate(
				R.layout.fe_tab_addressbook_title_layout, null);
		TextView text1 = (TextView) bar_person.findViewById(R.id.title);
		text1.setText("人员");

		RelativeLayout bar_instrument = (RelativeLayout) LayoutInflater.from(
				TwoStyleAddressbookActivity.this).inflate(
				R.layout.fe_tab_addressbook_title_layout, null);
		TextView text2 = (TextView) bar_instrument.findViewById(R.id.title);
		text2.setText("机构");

		// Both tabs host the empty activity. The visible content comes from the ViewPager, and the
		// tabs only provide indicators.
		Intent intent = new Intent(context, EmptyActivity.class);

		tabHost.addTab(tabHost.newTabSpec("A").setIndicator(bar_person)
				.setContent(intent));
		tabHost.addTab(tabHost.newTabSpec("B").setIndicator(bar_instrument)
				.setContent(intent));

		// 初始化ViewPager适配器
		TabPageAdapter adapter1 = new TabPageAdapter(this, pageViews, (byte) 0);
		viewPager.setAdapter(adapter1);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Once the pager has a second child, every key event goes to that child's
		// AddressBookListActivity instead of this activity.
		if (viewPager.getChildAt(1) != null) {
			return ((AddressBookListActivity) viewPager.getChildAt(1)
					.findViewById(android.R.id.content).getContext()).dispatchKeyEvent(event);
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	@Override
	public final void initListeners() {
		// PageChangeListener moves the tab host to the page position it receives, and
		// TabChangeListener moves the pager back, so the two stay in step.
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		tabHost.setOnTabChangedListener(new TabChangeListener(this));
		titleBar.showRightIcon(new PopupClickListener(this), R.drawable.communicat_newbuild_icon);
	}
}
