/*
 * Shows one announcement or news item. initData builds the header, HTML body and attachment
 * fragments in a single transaction, reads the item, request type and message id from the
 * launching Intent, titles the screen by type and sends the detail request. DetailRequestCallback
 * then fills those fragments or shows the error views. Tapping the error text runs
 * ReloadClickListener, which resends the same request from the stored fields. initViews has to run
 * before initData and initListeners, because both use the title bar, scroll view and error text
 * that it looks up.
 */
package cn.telvobex.feoa.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.telvobex.android.library.component.FEActivity;
import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.library.view.TitleBar;
import cn.telvobex.android.protocol.entity.NewsDetailsRequest;
import cn.telvobex.android.shared.utility.EnumValueUtils;
import cn.telvobex.android.shared.utility.ListRequestType;
import cn.telvobex.android.shared.utility.ServerRequestUtils;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.collaboration.view.AttachmentView;
import cn.telvobex.feoa.collaboration.view.CollaborationDetailFragment;
import cn.telvobex.feoa.collaboration.view.ContactDetailFragment;
import cn.telvobex.feoa.commonality.bean.ListItemBean;

import com.umeng.a.g;

/**
 * 公告新闻类详情<br>
 * 公告,新闻<br>
 */
public class NewsDetailActivity extends FEActivity {
	/**
	 * Item passed in as the "NEWSDATA" extra; its id is the news id for the first request and for
	 * every reload.
	 */
	ListItemBean newsData = null;
	ListRequestType requestType;
	/**
	 * Overwritten in initData by the "MSGID" extra, which is null rather than empty when the
	 * Intent lacks it.
	 */
	String msgId = "";

	private TitleBar titleBar;
	/**
	 * Fragment fields are package-visible so DetailRequestCallback can fill them.
	 */
	CollaborationDetailFragment contentFragment;
	AttachmentView attachmentFragment;
	ContactDetailFragment detailFragment;
	private FragmentTransaction fragmentTransaction;

	private ScrollView scrollView;
	RelativeLayout errorLayout;
	/**
	 * 获取详情失败时的提示
	 */
	TextView errorText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ServerRequestUtils.syncCookies(this);
		setContentView(R.layout.news_popup_layout);
	}

	@Override
	public final void initViews() {
		super.initViews();

		titleBar = (TitleBar) findViewById(R.id.title_bar);
		scrollView = (ScrollView) findViewById(R.id.listScroll);
		errorLayout = (RelativeLayout) this.findViewById(R.id.error_layout);
		errorText = (TextView) this.findViewById(R.id.error_text);

	}

	@Override
	public final void initData() {
		super.initData();

		fragmentTransaction = getSupportFragmentManager().beginTransaction();

		// 详情头部
		detailFragment = new ContactDetailFragment();
		detailFragment.setScrollView(scrollView);
		fragmentTransaction.add(R.id.collabor_deatil_header, detailFragment);
		// 正文
		contentFragment = new CollaborationDetailFragment();
		contentFragment.setScrollView(scrollView);
		fragmentTransaction.add(R.id.collabor_content, contentFragment);
		// The header gets the body as its first fragment and the attachments as its second.
		detailFragment.setFirstFragment(contentFragment);

		// 附件
		attachmentFragment = new AttachmentView();
		fragmentTransaction.add(R.id.collabor_attachment, attachmentFragment);
		detailFragment.setSecondFragment(attachmentFragment);

		fragmentTransaction.commit();

		Intent intent = getIntent();
		if (null != intent) {
			newsData = (ListItemBean) intent.getSerializableExtra("NEWSDATA");
			// A missing "RequestType" extra is looked up as value 0.
			requestType = EnumValueUtils.findListRequestTypeByValue(intent.getIntExtra("RequestType", 0));
			msgId = intent.getStringExtra("MSGID");
			String newsId = newsData.getId();
			// Types other than announcement and news leave the title bar unchanged.
			if (ListRequestType.ListRequestTypeAnnouncement.equals(requestType)) {
				titleBar.setTitle(getResources().getString(R.string.notice_homepage));
			} else if (ListRequestType.ListRequestTypeNews.equals(requestType)) {
				titleBar.setTitle(getResources().getString(R.string.news_homepage));
			}
			requestNewsDetail(newsId, requestType, msgId);
		}
	}

	@Override
	public final void initListeners() {
		errorText.setOnClickListener(new ReloadClickListener(this));
	}

	/**
	 * 请求公告/新闻详情
	 */
	void requestNewsDetail(String newsId, ListRequestType type, String msgId) {
		try {
			// DetailRequestCallback closes this hint when the reply or failure arrives; an
			// exception while building or sending the request is only printed.
			LoadingHint.show(NewsDetailActivity.this);
			NewsDetailsRequest detailNewsRequest = new NewsDetailsRequest(newsId, type, msgId);
			ServerRequestUtils.sendRequest(detailNewsRequest, new DetailRequestCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		g.a("NewsDeatil");
		g.b(this);

	}

	@Override
	protected void onPause() {
		super.onPause();
		g.b("NewsDeatil");
		g.a(this);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// detailFragment is created in initData, so this needs initData to have run before
		// onStart.
		detailFragment.hideBottomTab();
	}

}
