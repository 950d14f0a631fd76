/*
 * Lists the emails of one mailbox chosen by the "listType" intent extra: "0" is the inbox, which
 * also shows checkboxes, "1" is the outbox and "2" is drafts. requestList sends a page request,
 * with a page size of "10" by default, and the reply goes to listCallback. Pull-to-refresh, item
 * clicks, search and a "refreshListBroadcast" broadcast are handled by separate listener and
 * receiver classes that share the package fields. While isSearching is set, back leaves search
 * mode and restores searchResults rather than closing the screen.
 */
package cn.telvobex.feoa.email;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;

import cn.telvobex.android.library.component.FEActivity;
import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.library.view.SearchBar;
import cn.telvobex.android.library.view.TitleBar;
import cn.telvobex.android.library.view.pulltorefreshlistview.FEPullToRefreshListView;
import cn.telvobex.android.protocol.entity.ListRequest;
import cn.telvobex.android.protocol.entity.ListResponse;
import cn.telvobex.android.shared.utility.ListRequestType;
import cn.telvobex.android.shared.utility.ResponseHandler;
import cn.telvobex.android.shared.utility.ServerRequestUtils;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.email.adapter.EmailAdapter;
import cn.telvobex.feoa.email.model.EmailItem;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 邮件列表页
 */
public class EmailListActivity extends FEActivity {

	private TitleBar titleBar;
	
	SearchBar searchBar;
	FEPullToRefreshListView listView;
	EmailAdapter listAdapter;
	int pageIndex = 0;
	int totalCount = 0;
	String pageSize = "10";
	int currentPage = 1;

	/** 是否在搜索 */
	boolean isSearching;
	/** 退出搜索时恢复显示的列表数据 */
	ArrayList<EmailItem> searchResults;
	String listType;

	/** 接口请求类型 */
	private ListRequestType requestType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		listType = getIntent().getStringExtra("listType");
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_emaillist);
	}

	@Override
	public final void initViews() {
		titleBar = (TitleBar) findViewById(R.id.emaillist_base_titlebar);
		searchBar = (SearchBar) findViewById(R.id.emaillist_searchbar);
		listView = (FEPullToRefreshListView) findViewById(R.id.email_list);
	}

	@Override
	public final void initData() {
		listAdapter = new EmailAdapter(this);
		// Any other listType, including null, leaves the title unset and requestType null, yet the
		// first page is still requested.
		if (listType != null && "0".equals(listType)) {
			listAdapter.showCheckBoxes();
			titleBar.setTitle("收件箱");
			requestType = ListRequestType.ListRequestTypeEmail;
		} else if (listType != null && "1".equals(listType)) {
			titleBar.setTitle("发件箱");
			requestType = ListRequestType.ListRequestTypeEmailOutbox;
		} else if (listType != null && "2".equals(listType)) {
			titleBar.setTitle("草稿箱");
			requestType = ListRequestType.ListRequestTypeEmailDraftbox;
		}
		LoadingHint.show(this);
		requestList(1, pageSize, "");
		IntentFilter filter = new IntentFilter();  
		filter.addAction("refreshListBroadcast");
		registerReceiver(refreshReceiver, filter);
	}

	@Override
	public final void initListeners() {
		searchBar.setOnClickListener(new SearchClickListener(this));
		listView.setAdapter(listAdapter);
		listView.setOnRefreshListener(new PullRefreshListener(this));
		listView.setOnItemClickListener(new EmailItemClickListener(this));
	}

	BroadcastReceiver refreshReceiver = new RefreshEmailReceiver(this);
	
	ResponseHandler<ListResponse> listCallback = new EmailListCallback(this);

	public final void requestList(int pageIndex, String pageSize, String keyword) {
		try {
			// A null keyword is sent as an empty search key. The ordering fields are always empty.
			String searchKey = (keyword == null) ? "" : keyword;
			ListRequest request = new ListRequest();
			// 类型，0=收件箱，1=发件箱，2=草稿箱
			request.setRequestType(requestType);
			request.setPage(String.valueOf(pageIndex));
			request.setSearchKey(searchKey);
			request.setPerPageNums(pageSize);
			request.setOrderBy("");
			request.setOrderType("");
			ServerRequestUtils.sendRequest(request, listCallback);
		} catch (Exception e) {
		}
	}

	/**
	 * Returns to the first page with no keyword and leaves search mode.
	 */
	static void reloadList(EmailListActivity activity) {
		activity.pageIndex = 0;
		activity.currentPage = 1;
		activity.isSearching = false;
		activity.requestList(1, activity.pageSize, "");
	}

	static void startSearching(EmailListActivity activity) {
		activity.isSearching = true;
	}
	
	/**
	 * Assumes 10 items per page. For example, with totalCount 25, page 2 gives 25 > 20, so both
	 * pull directions are on; page 3 gives 25 > 30, false, so only pull-from-start is left.
	 */
	final void updateRefreshMode() {
		// 设置上拉加载的状态
		if (totalCount > currentPage * 10) {
			listView.setMode(Mode.BOTH);
		} else {
			listView.setMode(Mode.PULL_FROM_START);
		}
	}

	@Override
	public void onBackPressed() {
		// While searching, back clears the keyword, puts the saved searchResults back into the
		// adapter and recomputes the pull mode.
		if (isSearching) {
			pageIndex = 0;
			isSearching = false;
			searchBar.setKeyword("");
			listAdapter.setItems(searchResults);
			updateRefreshMode();
		} else {
			super.onBackPressed();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("EmailList");
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("EmailList");
		MobclickAgent.onPause(this);
	}
}
