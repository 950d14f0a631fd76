package cn.telvobex.feoa.collaboration.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.telvobex.android.shared.utility.ListRequestType;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.collaboration.CollaborationSession;
import cn.telvobex.feoa.modules.ModulesSession;

/**
 * The detail of a collaboration: its content, trail, attachments and replies, the handling buttons
 * of each list, tracing on and off.
 */
@RunWith(RobolectricTestRunner.class)
public class CollaborationDetailTest {

    private CollaborationSession session;

    @Before
    public void setUp() throws Exception {
        session = new CollaborationSession();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    static CollaborationDetailActivity open(String id, ListRequestType type) {
        CollaborationDetailActivity.open(id, type, "");
        CollaborationDetailActivity detail = Robolectric.buildActivity(CollaborationDetailActivity.class)
                .setup().get();
        ModulesSession.runUntil(() -> detail.loadingLayout.getVisibility() == View.GONE);
        return detail;
    }

    @Test
    public void toDoItemShowsContentAndHandlingButtons() {
        CollaborationDetailActivity detail = open("c1", ListRequestType.ListRequestTypeToDo);
        assertEquals("关于采购服务器的申请", detail.detailsResponse.getTitle());
        assertTrue(detail.detailsResponse.getContent().contains("申请采购服务器两台"));
        assertEquals(1, detail.detailsResponse.getAttachments().size());
        assertEquals(1, detail.detailsResponse.getReplies().size());
        assertEquals(View.VISIBLE, detail.actionButton.getVisibility());
        assertEquals(detail.getString(R.string.deal), detail.actionButton.getText().toString());
        assertEquals(View.VISIBLE, detail.returnButton.getVisibility());
        assertEquals(View.GONE, detail.traceButton.getVisibility());
    }

    @Test
    public void traceIsSwitchedOff() {
        CollaborationDetailActivity detail = open("c2", ListRequestType.ListRequestTypeTrace);
        assertTrue(detail.isTrace);
        assertEquals(detail.getString(R.string.cancel_trace), detail.traceButton.getText().toString());
        detail.traceButton.performClick();
        ModulesSession.runUntil(() -> !detail.isTrace);
        assertEquals(detail.getString(R.string.trace), detail.traceButton.getText().toString());

        CollaborationDetailActivity again = open("c2", ListRequestType.ListRequestTypeSended);
        assertFalse(again.detailsResponse.getIsTrace());
    }

    @Test
    public void unknownItemShowsServerMessageWithoutRetry() {
        CollaborationDetailActivity.open("nope", ListRequestType.ListRequestTypeToDo, "");
        CollaborationDetailActivity detail = Robolectric.buildActivity(CollaborationDetailActivity.class)
                .setup().get();
        ModulesSession.runUntil(() -> detail.loadingTextView.getVisibility() == View.VISIBLE);
        assertEquals("事项不存在或已被删除", detail.loadingTextView.getText().toString());
        assertFalse(detail.loadingTextView.isClickable());
    }
}
