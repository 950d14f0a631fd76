/*
 * Exercises the meeting list and detail screens against a ModulesSession, which logs 张三 in as u1.
 * Most tests build activities directly and poll ModulesSession.runUntil on fields the screens
 * expose: adapter, detailPopup, meetingInfo and errorView. One test drives its own AppHost from a
 * list row into the detail and back. Network failures come from stopping the session's server
 * before a screen loads, then starting a new session and retrying.
 */
package cn.telvobex.feoa.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.feoa.AppHost;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.modules.ModulesSession;

/**
 * Meetings: the list (search, refresh), the detail with its attendees, the reply, and the error
 * paths of the detail.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingTest {

    /**
     * Replaced midway through the retry tests, so tearDown stops whichever session is current.
     */
    private ModulesSession session;

    @Before
    public void setUp() throws Exception {
        session = new ModulesSession();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    private static MeetingDetailActivity openDetail(String id) {
        // The id goes through meetingIdExtra. The server knows mt1 and mt2 but not "nope".
        Intent intent = new Intent().putExtra(MeetingDetailActivity.meetingIdExtra, id);
        return Robolectric.buildActivity(MeetingDetailActivity.class, intent).setup().get();
    }

    @Test
    public void listSearchesAndRefreshes() {
        MeetingList list = Robolectric.buildActivity(MeetingList.class).setup().get();
        ModulesSession.runUntil(() -> list.adapter.getCount() == 2);
        assertEquals("技术评审会", list.adapter.getMeetings().get(0).getTitle());
        // 张三 has not answered 季度总结会 yet
        assertEquals("0", list.adapter.getMeetings().get(1).getStatus());

        // The keyword is still empty here, so the click only shows the prompt toast. The test
        // passes null for the view.
        new SearchClickListener(list).onClick(null);
        assertEquals(list.getString(R.string.please_enter_search_key), ModulesSession.lastToast());

        list.searchBar.setKeyword("季度");
        new SearchClickListener(list).onClick(null);
        // The keyword "季度" leaves exactly one of the two meetings.
        ModulesSession.runUntil(() -> list.adapter.getCount() == 1);
        assertEquals("季度总结会", list.adapter.getMeetings().get(0).getTitle());

        list.onBackPressed();
        // Back during a search is asserted at once, with no wait: it leaves search mode and the
        // full two-meeting list is back.
        assertFalse(list.isSearching);
        assertEquals(2, list.adapter.getCount());

        // After this call, the test expects two meetings, totalCount 2 and pageIndex 1.
        new RefreshListener(list).a(null);
        ModulesSession.runUntil(() -> list.adapter.getMeetings().size() == 2 && list.totalCount == 2);
        assertEquals(1, list.pageIndex);
    }

    @Test
    public void listRetriesAfterNetworkError() throws Exception {
        // Stopping the server before the list is built makes its first load fail.
        session.stop();
        MeetingList list = Robolectric.buildActivity(MeetingList.class).setup().get();
        // the failure closes the loading hint and leaves the list empty
        ModulesSession.runUntil(() -> !LoadingHint.isShowing());
        assertEquals(0, list.adapter.getCount());

        session = new ModulesSession();
        // The retry goes to the new session's server, which serves the same two meetings.
        new RefreshListener(list).a(null);
        ModulesSession.runUntil(() -> list.adapter.getCount() == 2);
    }

    @Test
    public void detailShowsMeetingAndAttendees() {
        MeetingDetailActivity detail = openDetail("mt1");
        // detailPopup being set is the sign that the detail has loaded.
        ModulesSession.runUntil(() -> detail.detailPopup != null);
        assertEquals("季度总结会", detail.meetingInfo.getTitle());
        assertEquals(View.GONE, detail.loadingLayout.getVisibility());
        // 张三 may still answer
        assertEquals(View.VISIBLE, detail.actionLayout.getVisibility());
        assertEquals(1, detail.meetingInfo.getAttachments().size());
        assertEquals(4, detail.meetingInfo.getMeetingAttendUsers().size());
        assertEquals("李四", detail.meetingInfo.getMaster());
    }

    @Test
    public void replyIsRecorded() {
        MeetingDetailActivity detail = openDetail("mt1");
        ModulesSession.runUntil(() -> detail.detailPopup != null);
        detail.findViewById(R.id.agreeButton).performClick();
        // The agree button sets replyStatus to "1" before any text is sent.
        assertEquals("1", detail.replyStatus);
        // Submits with no attachments. Success finishes the activity with status "1" in its result
        // intent.
        detail.joinListener.onSubmit(new ArrayList<String>(), "准时参加");
        ModulesSession.runUntil(detail::isFinishing);
        assertEquals("1", shadowOf(detail).getResultIntent().getStringExtra("status"));

        // A fresh detail reads the reply back from the server, and with the answer recorded the
        // action buttons are hidden.
        MeetingDetailActivity again = openDetail("mt1");
        ModulesSession.runUntil(() -> again.meetingInfo != null);
        assertEquals("1", again.meetingInfo.getMeetingStatus());
        assertEquals(View.GONE, again.actionLayout.getVisibility());
        assertEquals("准时参加", again.meetingInfo.getReplies().get(0).getContent());
    }

    @Test
    public void replyShowsItsStatusInTheListRowWithNoHintLeft() {
        // A separate AppHost keeps the activities started from each other drawn while the test
        // waits.
        AppHost host = new AppHost();
        MeetingList list = (MeetingList) host.start(new Intent(session.app, MeetingList.class));
        ListView rows = list.listView.getRefreshableView();
        host.runUntil(() -> host.current() == list && list.adapter.getCount() == 2, AppHost.WAIT);
        rows.performItemClick(null, 2, 1);
        // runUntilShown returns the detail once the row click has brought it on top.
        MeetingDetailActivity detail = host.runUntilShown(MeetingDetailActivity.class, AppHost.WAIT);
        host.runUntil(() -> detail.detailPopup != null, AppHost.WAIT);
        detail.findViewById(R.id.agreeButton).performClick();
        // The reply popup's root view is held in a private field, so it is read by reflection to
        // reach the input and submit button.
        View popup = ReflectionHelpers.getField(detail.statusDialog, "rootView");
        InputMethodManager keyboard = (InputMethodManager) detail.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The test types only after the popup has raised the soft keyboard.
        host.runUntil(() -> shadowOf(keyboard).isSoftInputVisible(), AppHost.WAIT);
        ((EditText) popup.findViewById(R.id.inputEditText)).setText("准时参加");
        popup.findViewById(R.id.button_reply_submit).performClick();

        // the detail closes, the loading hint goes, and the row shows the reply's status
        host.runUntil(() -> host.current() == list && !rows.isLayoutRequested(), AppHost.WAIT);
        // findText returns the title view, and the status view lives in the same parent row.
        View row = AppHost.findText(rows, "季度总结会");
        assertEquals(list.getString(R.string.meeting_status_notifications_in_receive),
                ((TextView) ((View) row.getParent()).findViewById(R.id.status)).getText().toString());
    }

    @Test
    public void unknownMeetingShowsServerMessageWithoutRetry() {
        MeetingDetailActivity detail = openDetail("nope");
        // An unknown id still sets meetingInfo, carrying the server's message.
        ModulesSession.runUntil(() -> detail.meetingInfo != null);
        assertEquals(View.VISIBLE, detail.errorView.getVisibility());
        assertEquals("会议不存在或已取消", detail.errorView.getText().toString());
        // A server-side error offers no retry, so the error view does not react to taps.
        assertFalse(detail.errorView.isClickable());
    }

    @Test
    public void detailRetriesAfterNetworkError() throws Exception {
        session.stop();
        MeetingDetailActivity detail = openDetail("mt2");
        ModulesSession.runUntil(() -> detail.errorView.getVisibility() == View.VISIBLE);
        // A network error, unlike the unknown-meeting case, makes the error view tappable for a
        // retry.
        assertTrue(detail.errorView.isClickable());

        session = new ModulesSession();
        // The tap reloads mt2 from the new session, and a success hides the error view again.
        detail.errorView.performClick();
        ModulesSession.runUntil(() -> detail.meetingInfo != null);
        assertNotNull(detail.detailPopup);
        assertEquals("技术评审会", detail.meetingInfo.getTitle());
        assertEquals(View.GONE, detail.errorView.getVisibility());
    }
}
