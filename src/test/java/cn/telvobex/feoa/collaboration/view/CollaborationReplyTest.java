/*
 * Robolectric tests of CollaborationReplyFragment inside the detail of item c1. openReplies starts
 * the detail, waits for it to stop loading and returns the fragment from its container. Sending a
 * sub-reply is checked twice: once in the fragment's list and again after a new opening that
 * reloads from the server. An injected handwritten reply checks that a recycled row does not show
 * another reply's handwriting. Whitespace-only text must be refused without changing the list.
 */
package cn.telvobex.feoa.collaboration.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

import cn.telvobex.android.protocol.model.Reply;
import cn.telvobex.android.shared.utility.ListRequestType;
import cn.telvobex.feoa.AppHost;
import cn.telvobex.feoa.OfficeServerRule;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.collaboration.CollabTestSupport;
import cn.telvobex.feoa.collaboration.util.FileUtils;
import cn.telvobex.feoa.modules.ModulesSession;
import cn.telvobex.feoa.collaboration.activity.CollaborationDetailActivity;

/**
 * Replies on a collaboration: a reply to a reply is sent and kept by the server; a reply without
 * text is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class CollaborationReplyTest {

    private static final Duration WAIT = AppHost.WAIT;

    @Rule
    public final OfficeServerRule server = new OfficeServerRule();

    private final AppHost host = new AppHost();

    @Before
    public void setUp() {
        CollabTestSupport.login(host, server);
    }

    private CollaborationReplyFragment openReplies(String id) {
        // The item is chosen by this static call before start, so the intent carries nothing about
        // the item.
        CollaborationDetailActivity.open(id, ListRequestType.ListRequestTypeToDo, "");
        CollaborationDetailActivity detail = (CollaborationDetailActivity) host.start(
                new Intent(host.current(), CollaborationDetailActivity.class));
        // The loading layout disappears once the detail has loaded the item, and only then do the
        // replies exist.
        host.runUntil(() -> detail.findViewById(R.id.loading_layout).getVisibility() == View.GONE, WAIT);
        return (CollaborationReplyFragment) detail.getSupportFragmentManager()
                .findFragmentById(R.id.reply_view_container);
    }

    /** Taps the reply button of the first reply, which opens the input popup for it. */
    private static void replyToFirst(CollaborationReplyFragment replies) {
        View row = ((ViewGroup) replies.getView().findViewById(R.id.replyListView)).getChildAt(0);
        row.findViewById(R.id.buttonReply).performClick();
        // Tapping a row's reply button records which reply is being answered. For the first row
        // that is r1.
        assertEquals("r1", replies.replyId);
    }

    @Test
    public void subReplyIsSentAndKept() {
        CollaborationReplyFragment replies = openReplies("c1");
        replyToFirst(replies);
        replies.inputEdit.setText("参数已核对");
        replies.submitButton.performClick();
        host.runUntil(() -> replies.getString(R.string.reply_success).equals(ModulesSession.lastToast()), WAIT);
        // shown at once under the reply it answers
        assertEquals(1, replies.replies.get(0).getSubReplies().size());

        // A new opening loads the replies from the server again, so this checks what the server
        // kept rather than the fragment's local copy.
        CollaborationReplyFragment again = openReplies("c1");
        Reply sub = again.replies.get(0).getSubReplies().get(0);
        // The test checks only the start of the stored content, so anything the app adds after the
        // text is allowed.
        assertTrue(sub.getContent().startsWith("参数已核对"));
        assertEquals("张三", sub.getSendUser());
    }

    @Test
    public void reusedRowShowsOnlyItsOwnReplysHandwriting() {
        JsonArray collaborations = ReflectionHelpers.<JsonObject>getField(server.server(), "db").getAsJsonArray("collaborations");
        for (JsonElement c : collaborations) {
            if ("c1".equals(c.getAsJsonObject().get("id").getAsString())) {
                // Reply r9 goes straight into the server's data. It has empty text and a
                // handwriting id w9, and it is later compared against the fixture reply's text.
                c.getAsJsonObject().getAsJsonArray("replies").add(JsonParser.parseString("{\"id\": \"r9\", \"content\": \"\","
                        + " \"sendUserID\": \"u3\", \"sendTime\": \"2024-05-06 11:00\", \"writtenGUID\": \"w9\","
                        + " \"written\": [\"a4\"], \"attachments\": [], \"subReplies\": []}"));
            }
        }
        CollaborationReplyFragment replies = openReplies("c1");
        // The handwriting of r9 is downloaded to this path under the app's base folder.
        File page = new File(FileUtils.getBasePath() + "/handwrittenFiles/w9.png");
        host.runUntil(() -> page.length() > 0, WAIT);
        host.idle(Duration.ofSeconds(1));
        // The file is deleted so that the next time r9's row is shown, a new download starts while
        // the row is being reused.
        assertTrue(page.delete());
        // The order of r9 and the fixture reply is not fixed, so written is r9's index and 1 -
        // written is the other reply.
        int written = replies.replies.get(0).getId().equals("r9") ? 0 : 1;
        ViewGroup list = replies.getView().findViewById(R.id.replyListView);
        // the handwritten reply's row is reused for the other reply while its page downloads again
        View row = replies.replyAdapter.getView(written, null, list);
        // The row built for r9 is passed back as the convert view for the other reply, which is
        // the recycling case.
        EditText text = replies.replyAdapter.getView(1 - written, row, list).findViewById(R.id.editTextSuggestion);
        // Only after the new download finishes and the looper idles can a late image land on the
        // reused row. The other reply's text, with no background and wrap-content height, shows it
        // did not.
        host.runUntil(() -> page.length() > 0, WAIT);
        host.idle(Duration.ofSeconds(1));
        assertEquals("请张三先审核技术参数。", text.getText().toString());
        assertNull(text.getBackground());
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, text.getLayoutParams().height);
    }

    @Test
    public void replyWithoutTextIsRefused() {
        CollaborationReplyFragment replies = openReplies("c1");
        replyToFirst(replies);
        // Text made only of spaces counts as no text.
        replies.inputEdit.setText("   ");
        replies.submitButton.performClick();
        assertEquals(replies.getString(R.string.collaboration_reply_text_isnull), ModulesSession.lastToast());
        // Idling lets any request that was sent anyway come back before the list is checked.
        host.idle(Duration.ofSeconds(1));
        assertEquals(0, replies.replies.get(0).getSubReplies().size());
    }
}
