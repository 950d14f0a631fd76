/*
 * Meeting list screen with paged loading, refresh and keyword search. loadList sends a list
 * request, and MeetingListCallback merges the result into the adapter. RefreshListener reloads
 * page one or asks for the next page, and SearchClickListener runs a search that replaces the
 * adapter's list for a while. Back press during a search puts back the saved list, and
 * onActivityResult updates a row's status when the detail screen returns.
 */
package cn.telvobex.feoa.meeting;

import android.content.Intent;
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
import cn.telvobex.feoa.meeting.adapter.MeetingAdapter;
import cn.telvobex.feoa.meeting.bean.Meeting;

import com.handmark.pulltorefresh.library.d;

import java.util.ArrayList;

/**
 * 会议列表界面
 * 
 */
public class MeetingList extends FEActivity {

	private TitleBar titleBar;

	SearchBar searchBar;

	FEPullToRefreshListView listView;

	MeetingAdapter adapter;

	/**
	 * The adapter's list from before the first search result; onBackPressed puts it back.
	 */
	ArrayList<Meeting> meetingItems;

	/**
	 * Last tapped row, set by ItemClickListener and read by onActivityResult.
	 */
	int selectedPosition;

	/**
	 * Number of search responses in the current search. Only the first one saves meetingItems, so
	 * a second search keeps the original list.
	 */
	int searchPageCount = 0;

	/**
	 * Total row count reported by the server in the last non-search response.
	 */
	int totalCount = 0;

	/**
	 * Sent as the per-page count. updateRefreshMode assumes 10 rows per page, so both must change
	 * together.
	 */
	String pageSize = "10";

	/**
	 * Page last requested; the callback steps it back if a later page fails.
	 */
	int pageIndex = 1;

	/**
	 * True from a search click until back press.
	 */
	boolean isSearching;

	ResponseHandler<ListResponse> listCallback = new MeetingListCallback(this);

	/**
	 * 根据总条数设置列表的刷新模式
	 */
	final void updateRefreshMode() {
		// For example, totalCount 25 at page 2 gives 25 > 20 and chooses BOTH; at page 3, 25 > 30
		// is false and it chooses PULL_FROM_START.
		if (totalCount > pageIndex * 10) {
			listView.a(d.BOTH);
		} else {
			listView.a(d.PULL_FROM_START);
		}
	}

	// 加载列表项
	public final void loadList(int pageIndex, String length, String searchKey) {
		try {
			// A null key is sent as empty, and any exception while building or sending the request
			// is ignored.
			if (searchKey == null) {
				searchKey = "";
			}
			ListRequest listRequest = new ListRequest();
			listRequest.setRequestType(ListRequestType.ListRequestTypeMeeting);
			listRequest.setPage(String.valueOf(pageIndex));
			listRequest.setSearchKey(searchKey);
			listRequest.setPerPageNums(length);
			listRequest.setOrderBy("");
			listRequest.setOrderType("");
			ServerRequestUtils.sendRequest(listRequest, listCallback);
		} catch (Exception e) {
			
		}
	}

	@Override
	public final void initViews() {
		titleBar = (TitleBar) findViewById(R.id.titleBar); // 标题
		searchBar = (SearchBar) findViewById(R.id.searchBar); // 搜索框
		listView = (FEPullToRefreshListView) findViewById(R.id.dataList); // 列表框
	}

	@Override
	public final void initData() {
		titleBar.setTitle(getString(R.string.string_meeting_list));
		adapter = new MeetingAdapter(this);
		// MeetingListCallback closes this hint when the page-one response arrives.
		LoadingHint.show(this);
		loadList(1, pageSize, "");
	}

	@Override
	public final void initListeners() {
		searchBar.setOnClickListener(new SearchClickListener(this));
		listView.a(adapter);
		listView.a(new RefreshListener(this));
		listView.a(new ItemClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any returned intent updates the tapped row. After a reply, MeetingReplyUploadHandler
		// returns the chosen status, so the row changes without a reload. The result code is not
		// checked.
		if (data != null) {
			Meeting meeting = adapter.getMeetings().get(selectedPosition);
			meeting.setStatus(data.getStringExtra("status"));
			adapter.notifyDataSetInvalidated();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		if (isSearching) {
			// Resetting the count lets the next search save the list again, and updateRefreshMode
			// replaces the DISABLED mode that the search set.
			searchPageCount = 0;
			isSearching = false;
			searchBar.setKeyword("");
			adapter.setMeetings(meetingItems);
			updateRefreshMode();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_meeting_list);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.a.g.b("MeetingList");
		com.umeng.a.g.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.a.g.a("MeetingList");
		com.umeng.a.g.b(this);
	}
}
