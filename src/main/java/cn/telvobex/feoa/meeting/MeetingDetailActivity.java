/*
 * Meeting detail screen. It shows a meeting's header, body, attachments and replies, lets the
 * invitee answer attend, refuse or consider, and offers a popup with attendance figures. initData
 * attaches the fragments and sends the detail request. MeetingInfoCallback stores the response in
 * meetingInfo, fills the fragments, fetches the body text through MeetingDetailTextCallback and
 * builds the popup. initListeners wires the buttons and reads statusDialog, so it needs initData
 * to have run first. The helper listener classes share state through package fields such as
 * replyStatus, annexId and statusDialog, and a successful reply closes the screen and returns the
 * chosen status.
 */
package cn.telvobex.feoa.meeting;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.telvobex.android.library.component.FEActivity;
import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.library.utility.PlayerRegistry;
import cn.telvobex.android.library.view.TipPopupWindow;
import cn.telvobex.android.library.view.TitleBar;
import cn.telvobex.android.protocol.entity.MeetingInfoResponse;
import cn.telvobex.android.protocol.entity.MeetingRequest;
import cn.telvobex.android.protocol.model.MeetingAttendUser;
import cn.telvobex.android.shared.utility.BaseHandler;
import cn.telvobex.android.shared.utility.ResponseHandler;
import cn.telvobex.android.shared.utility.ServerRequestUtils;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.collaboration.activity.CollaborationDetailActivity;
import cn.telvobex.feoa.collaboration.view.AttachmentView;
import cn.telvobex.feoa.collaboration.view.CollaborationDetailFragment;
import cn.telvobex.feoa.collaboration.view.CollaborationReplyFragment;
import cn.telvobex.feoa.collaboration.view.ContactDetailFragment;
import cn.telvobex.feoa.collaboration.view.InputPopupFragment;
import cn.telvobex.feoa.collaboration.view.ReplySubmitCallback;

import java.util.List;

/**
 * 会议详细界面
 * 
 */
public class MeetingDetailActivity extends FEActivity {

	@SuppressWarnings("unused")
	private WindowManager windowManager;

	TitleBar titleBar;

	private FragmentTransaction fragmentTransaction;

	/**
	 * Intent extra key that ItemClickListener writes and initData reads.
	 */
	public static String meetingIdExtra = "meetingID"; // 传入会议ID的key

	private ScrollView scrollView;
	ContactDetailFragment headerView;
	CollaborationDetailFragment replyListView;

	AttachmentView attachmentView;

	private Button agreeButton;
	private Button refuseButton;
	private Button considerButton;

	TipPopupWindow detailPopup;

	CollaborationReplyFragment replyFragment;

	RelativeLayout loadingLayout;

	TextView errorView;

	/**
	 * Comes from the "MSGID" extra and is sent with the meeting id on each load and retry; it is
	 * null if the extra is absent.
	 */
	String msgId = "";

	/**
	 * JoinSelectListener replaces this with a random UUID on every submit.
	 */
	String annexId = "";

	/**
	 * The agree, refuse and consider buttons set this to "1", "2" or "3". It is sent in the reply
	 * and returned to the list as the "status" extra.
	 */
	String replyStatus;

	/**
	 * When true, initData picks the collaboration title, the action buttons stay hidden, and
	 * showReplies receives false for its second argument.
	 */
	boolean isFromCollaboration = false;

	LinearLayout actionLayout;

	/**
	 * Kept so RetryClickListener can repeat the same load.
	 */
	String meetingId;
	/**
	 * Created in initData and added with no container under the tag "ddfragment"; the three
	 * buttons open it and joinListener receives its submit.
	 */
	InputPopupFragment statusDialog;

	/**
	 * Null until the first successful response. buildAttendancePopup and JoinSelectListener both depend on
	 * it.
	 */
	MeetingInfoResponse meetingInfo;

	/**
	 * onDestroy sets both of these callbacks to null.
	 */
	ResponseHandler<MeetingInfoResponse> meetingInfoCallback = new MeetingInfoCallback(this);

	BaseHandler textCallback = new MeetingDetailTextCallback(this);

	ReplySubmitCallback joinListener = new JoinSelectListener(this);

	// 加载会议数据
	void loadMeetingDetail(String meetingId, String messageId) {
		// The loading hint stays open until a callback closes it; if building or sending the
		// request throws, it is closed here instead.
		try {
			LoadingHint.show(this);
			MeetingRequest meetingRequest = new MeetingRequest();
			meetingRequest.setMsgId(messageId);
			meetingRequest.setMeetingId(meetingId);
			meetingRequest.setRequestType("9");
			ServerRequestUtils.sendRequest(meetingRequest, meetingInfoCallback);
		} catch (Exception e) {
			LoadingHint.close();
			e.printStackTrace();
		}
	}

	// 构建参会情况弹出窗口
	@SuppressWarnings("deprecation")
	final void buildAttendancePopup() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.sheet_meeting_detail, null);
		TextView host = (TextView) view.findViewById(R.id.host);
		TextView all = (TextView) view.findViewById(R.id.all);
		TextView conference_no = (TextView) view
				.findViewById(R.id.conference_no);
		TextView contemplation = (TextView) view
				.findViewById(R.id.contemplation);
		TextView un_treated = (TextView) view.findViewById(R.id.un_treated);

		LinearLayout meetingContainer = (LinearLayout) view.findViewById(R.id.meetingContainer);
		// meetingInfo must be set; the only caller is MeetingInfoCallback after error code "0".
		host.setText(meetingInfo.getMaster());
		all.setText(meetingInfo.getMeetingAttendNumber());
		conference_no.setText(meetingInfo.getMeetingNotAttendNumber());
		contemplation.setText(meetingInfo.getMeetingConsiderNumber());
		un_treated.setText(meetingInfo.getMeetingNotDealNumber());
		List<MeetingAttendUser> tmpAttendUsers = meetingInfo.getMeetingAttendUsers();
		// With no attendees the popup still shows the host and the four counts.
		if (tmpAttendUsers.size() > 0) {
			MeetingAttendUser tmpAttendUser = null;
			int length = tmpAttendUsers.size();
			// Inflates one row per attendee and appends it to the sheet's meetingContainer.
			for (int i = 0; i < length; i++) {
				tmpAttendUser = tmpAttendUsers.get(i);
				LinearLayout inflaterView = (LinearLayout) LayoutInflater.from(this).inflate(
						R.layout.meeting_detail_item, null);
				TextView name = (TextView) inflaterView.findViewById(R.id.name);
				TextView state = (TextView) inflaterView.findViewById(R.id.meetingState);
				name.setText(tmpAttendUser.getMeetingAttendUser());
				// Codes "0" to "3" choose the colour and label; any other code leaves the state
				// view as the layout defines it.
				String status = tmpAttendUser.getMeetingAttendStatus();
				if (status.equals("0")) {
					state.setTextColor(Color.BLACK);
					state.setText(getString(R.string.meeting_state_not_reply));
				} else if (status.equals("1")) {
					state.setTextColor(-14051030);
					state.setText(getString(R.string.meeting_state_attend));
				} else if (status.equals("2")) {
					state.setTextColor(Color.RED);
					state.setText(getString(R.string.meeting_state_not_attend));
				} else if (status.equals("3")) {
					state.setTextColor(-32768);
					state.setText(getString(R.string.meeting_state_contemplation));
				}
				meetingContainer.addView(inflaterView);
			}
		}
		// Built again on each successful load and replaces any earlier popup;
		// ShowPopupClickListener ignores taps while it is still null.
		detailPopup = new TipPopupWindow(view, -2);
	}

	private static void stopAllPlayers() {
		// getInstance is called first and its result is discarded, then the static stopAll runs.
		PlayerRegistry.getInstance();
		PlayerRegistry.stopAll();
	}

	// 初始化界面元素
	@Override
	public final void initViews() {
		titleBar = (TitleBar) findViewById(R.id.meetingDetailTitleBar);
		loadingLayout = (RelativeLayout) findViewById(R.id.loadingLayout);
		errorView = (TextView) findViewById(R.id.errorView);
		scrollView = (ScrollView) findViewById(R.id.scrollViewContainer);
		actionLayout = (LinearLayout) findViewById(R.id.actionLayout);
		// Hidden at start; MeetingInfoCallback shows the buttons only for meeting status "0"
		// outside collaboration.
		actionLayout.setVisibility(View.GONE);
		agreeButton = (Button) findViewById(R.id.agreeButton);
		refuseButton = (Button) findViewById(R.id.refuseButton);
		considerButton = (Button) findViewById(R.id.considerButton);
	}

	// 初始化界面数据
	@Override
	public final void initData() {
		getApplication();
		if (isFromCollaboration) {
			titleBar.setTitle(getString(R.string.text_coordination_text));
		} else {
			titleBar.setTitle(getString(R.string.string_meeting_detail));
		}
		// All five fragments go into one transaction, which is committed before the load request
		// is sent.
		fragmentTransaction = getSupportFragmentManager().beginTransaction();

		// 顶部信息
		headerView = new ContactDetailFragment();
		headerView.setScrollView(scrollView);
		fragmentTransaction.add(R.id.headerContainer, headerView);

		// 正文
		replyListView = new CollaborationDetailFragment();
		replyListView.setScrollView(scrollView);
		fragmentTransaction.add(R.id.meetingContainer, replyListView);
		headerView.setFirstFragment(replyListView);

		attachmentView = new AttachmentView();
		fragmentTransaction.add(R.id.replyListContainer, attachmentView);
		headerView.setSecondFragment(attachmentView);

		// 评论列表
		replyFragment = new CollaborationReplyFragment();
		fragmentTransaction.add(R.id.inputContainer, replyFragment);

		statusDialog = new InputPopupFragment();
		// Added without a container view, so it is shown only when a button calls show.
		fragmentTransaction.add(statusDialog, "ddfragment");

		fragmentTransaction.commit();
		meetingId = this.getIntent().getStringExtra(meetingIdExtra);
		msgId = this.getIntent().getStringExtra("MSGID");
		// Ids missing from the intent are sent as null.
		loadMeetingDetail(meetingId, msgId);
	}

	// 初始化监听器
	@Override
	public final void initListeners() {
		agreeButton.setOnClickListener(new AgreeClickListener(this));
		refuseButton.setOnClickListener(new RefuseClickListener(this));
		considerButton.setOnClickListener(new ConsiderClickListener(this));
		errorView.setOnClickListener(new RetryClickListener(this));
		// statusDialog is created in initData; if initData has not run, this call fails on a null
		// field.
		statusDialog.setListener(joinListener);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Players are stopped on back press as well as in onDestroy.
		stopAllPlayers();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Defaults to false when the extra is missing.
		isFromCollaboration = this.getIntent().getBooleanExtra(CollaborationDetailActivity.ACTION_ASSOCIATE,
				Boolean.FALSE);
		windowManager = (WindowManager) this.getSystemService(WINDOW_SERVICE);
		setContentView(R.layout.activity_meeting_detail);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.a.g.b("MeetingDetail");
		com.umeng.a.g.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.a.g.a("MeetingDetail");
		com.umeng.a.g.b(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopAllPlayers();
		// Drops the activity's references to both callbacks once the screen is destroyed.
		textCallback = null;
		meetingInfoCallback = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
