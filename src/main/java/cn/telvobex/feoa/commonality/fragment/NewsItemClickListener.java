/*
 * Opens the detail page for a tapped home-page news row, passing the row's bean and the news list
 * type as intent extras.
 */
package cn.telvobex.feoa.commonality.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.telvobex.android.shared.utility.ListRequestType;
import cn.telvobex.feoa.commonality.bean.ListItemBean;
import cn.telvobex.feoa.news.NewsDetailActivity;

/**
 * 首页新闻: 打开新闻详情.
 */
final class NewsItemClickListener implements AdapterView.OnItemClickListener {
	final FeworkMainNewsFragment fragment;

	NewsItemClickListener(FeworkMainNewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row is read through the adapter view, so the adapter must hold ListItemBean items or
		// this cast throws ClassCastException.
		ListItemBean bean = (ListItemBean) parent.getItemAtPosition(position);
		Intent intent = new Intent(this.fragment.getActivity(), NewsDetailActivity.class);
		intent.putExtra("NEWSDATA", bean);
		intent.putExtra("RequestType", ListRequestType.ListRequestTypeNews.getValue());
		this.fragment.getActivity().startActivity(intent);
	}
}
