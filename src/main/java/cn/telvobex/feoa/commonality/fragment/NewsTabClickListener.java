/*
 * Sends the user to the main screen's news tab in two steps: a start intent carrying the tab tag,
 * then, once tabs exist, a TAB_CHANGE_NEWS broadcast with the same tag.
 */
package cn.telvobex.feoa.commonality.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.telvobex.feoa.FEApplication;
import cn.telvobex.feoa.FEMainActivity;
import cn.telvobex.feoa.R;

/**
 * 首页新闻标题: 打开主界面的公告新闻标签.
 */
final class NewsTabClickListener implements View.OnClickListener {
	final FeworkMainNewsFragment fragment;

	NewsTabClickListener(FeworkMainNewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(this.fragment.getActivity(), FEMainActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("TAB_CURRENT_TAG", this.fragment.getActivity().getResources()
				.getString(R.string.tab_affairs_manager));
		intent.putExtras(bundle);
		// REORDER_TO_FRONT reuses an existing main activity rather than adding a new one.
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		this.fragment.getActivity().startActivity(intent);
		// 主界面已建立标签时, 它不再读启动参数, 由广播切换
		if (((FEApplication) this.fragment.getActivity().getApplication()).isTabsInitialized()) {
			Intent changeIntent = new Intent("TAB_CHANGE_NEWS");
			// One bundle serves both intents, so the start and the broadcast carry an identical
			// TAB_CURRENT_TAG.
			changeIntent.putExtras(bundle);
			this.fragment.getActivity().sendBroadcast(changeIntent);
		}
	}
}
