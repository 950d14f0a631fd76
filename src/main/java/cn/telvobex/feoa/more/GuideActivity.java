/*
 * Shows guide pages in a full-screen ViewPager built in code rather than from a layout. initData
 * creates the GuidePagerAdapter and initListeners gives it a GuideCloseListener, so initData must
 * run first. Every key press is swallowed, so the guide closes only through that listener.
 */
package cn.telvobex.feoa.more;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.telvobex.android.library.component.FEActivity;
import cn.telvobex.feoa.commonality.adapter.GuidePagerAdapter;

public class GuideActivity extends FEActivity{

	private ViewPager viewPager;
	private GuidePagerAdapter pagerAdapter;

	@Override
	public final void initData() {
		super.initData();

		pagerAdapter = new GuidePagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);
	}
	
	@Override
	public final void initListeners(){
		// pagerAdapter is null until initData has run.
		pagerAdapter.setClickListener(new GuideCloseListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LinearLayout container = new LinearLayout(this);

		viewPager = new ViewPager(this);
		container.addView(viewPager, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(container);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		// Same pattern as the other pages, with the label "Help".
		com.umeng.a.g.b("Help");
		com.umeng.a.g.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.a.g.a("Help");
		com.umeng.a.g.b(this);
	}
}
