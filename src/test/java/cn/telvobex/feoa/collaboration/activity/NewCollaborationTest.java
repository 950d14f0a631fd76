/*
 * Robolectric tests of NewCollaborationActivity that check the rules for sending and a full send.
 * Setup logs in, clears the activity's static flow and waits until the server's three importance
 * levels fill the spinner. The error cases fill fields, tap send and compare the last toast. The
 * full test attaches three temporary files, builds a flow in WorkFlowActivity with addPerson and
 * sends. It then queries the server's sent list and compares each stored attachment's bytes with
 * the file that was sent. addPerson is shared with WorkFlowTest.
 */
package cn.telvobex.feoa.collaboration.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Button;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import cn.telvobex.android.protocol.entity.ListRequest;
import cn.telvobex.android.protocol.entity.ListResponse;
import cn.telvobex.android.protocol.entity.base.Response;
import cn.telvobex.android.shared.utility.AddressBookItemType;
import cn.telvobex.android.shared.utility.ListRequestType;
import cn.telvobex.android.shared.utility.ResponseHandler;
import cn.telvobex.android.shared.utility.ServerRequestUtils;
import cn.telvobex.feoa.AppHost;
import cn.telvobex.feoa.OfficeServerRule;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.collaboration.CollabTestSupport;
import cn.telvobex.feoa.collaboration.model.AttachmentItem;
import cn.telvobex.feoa.modules.ModulesSession;

/**
 * A new collaboration: title, text, attachments, a flow built in the flow editor, sending; and the rules: no
 * title, too long a title, no flow, leaving with unsaved changes.
 */
@RunWith(RobolectricTestRunner.class)
public class NewCollaborationTest {

    private static final Duration WAIT = CollaborationDetailTest.WAIT;

    @Rule
    public final OfficeServerRule server = new OfficeServerRule();

    private final AppHost host = new AppHost();
    private NewCollaborationActivity activity;

    @Before
    public void setUp() {
        CollabTestSupport.login(host, server);
        // the screens of earlier tests were never closed: no flow is left, as onDestroy leaves it
        ReflectionHelpers.setStaticField(NewCollaborationActivity.class, "flow", null);
        activity = (NewCollaborationActivity) host.start(new Intent(host.current(), NewCollaborationActivity.class));
        // the importance levels from the server fill the spinner
        host.runUntil(() -> activity.importanceAdapter.getCount() == 3, WAIT);
    }

    /** Taps the title bar's send button. */
    private void send() {
        activity.findViewById(R.id.right_button_holder).performClick();
    }

    @Test
    public void titleIsRequired() {
        send();
        // With an empty title, send only shows this toast.
        assertEquals(activity.getString(R.string.collaboration_send_error_dialog), ModulesSession.lastToast());
    }

    @Test
    public void tooLongTitleIsRefused() {
        StringBuilder title = new StringBuilder();
        // 111 characters is over the limit the activity enforces. The exact limit is not pinned
        // down here.
        for (int i = 0; i < 111; i++) {
            title.append('字');
        }
        activity.titleInput.setText(title);
        send();
        assertEquals(activity.getString(R.string.tips_title_length_exceeded), ModulesSession.lastToast());
    }

    @Test
    public void missingFlowOpensTheFlowEditor() {
        activity.titleInput.setText("周报");
        send();
        // A missing flow shows this toast and then opens the flow editor by itself.
        assertEquals(activity.getString(R.string.tips_flow_is_empty), ModulesSession.lastToast());
        host.runUntilShown(WorkFlowActivity.class, WAIT);
    }

    @Test
    public void leavingWithChangesAsksFirst() {
        activity.contentInput.setText("草稿");
        // The back key is consumed (returns true) and the screen stays open, because the content
        // has unsaved text.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN,
                KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());
        // The confirm listener is called directly with a null dialog, as if the user agreed to
        // leave, and only then does the activity finish.
        new ExitConfirmListener(activity).onClick(null, 0);
        assertTrue(activity.isFinishing());
    }

    /** In the flow editor: finds a person by name, picks it and taps the graph to drop it. */
    static void addPerson(AppHost host, WorkFlowActivity editor, String name) {
        editor.addressList.searchWithKey(AddressBookItemType.AddressBookItemTypePerson, name);
        // The test waits for exactly one match, so position 0 in the click below is that person.
        host.runUntil(() -> editor.addressList.getListAdapter().getCount() == 1, WAIT);
        new FlowPersonClickListener(editor).onItemClick(null, null, 0, 0);
        long now = SystemClock.uptimeMillis();
        // A single ACTION_UP at (200, 60), with no DOWN before it, is the tap on the graph that
        // drops the picked person under the selected node.
        editor.workFlowView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 200, 60, 0));
        // Idling for a second lets the drop and any re-layout of the graph finish before the next
        // person is added.
        host.idle(Duration.ofSeconds(1));
    }

    @Test
    public void sendsWithTheFlowBuiltInTheEditorAndThreeFilesReachTheServerByteEqual() throws IOException {
        activity.titleInput.setText("下周版本发布安排");
        activity.contentInput.setText("周三晚上发布。");
        String[] names = {"会议纪要.doc", "验收报告.txt", "录音.wav"};
        File dir = Files.createTempDirectory("attachments").toFile();
        for (int i = 0; i < names.length; i++) {
            File file = new File(dir, names[i]);
            // Each file's content includes its index and name, so the files differ and a stored
            // copy mixed up between them would fail the comparison.
            Files.write(file.toPath(), ("第" + i + "个附件的内容" + names[i]).getBytes(StandardCharsets.UTF_8));
            AttachmentItem item = new AttachmentItem();
            item.setFile(file);
            activity.attachmentHolder.addItem(item);
        }
        activity.findViewById(R.id.collaboration_new_flow).performClick();
        WorkFlowActivity editor = host.runUntilShown(WorkFlowActivity.class, WAIT);
        addPerson(host, editor, "李四");
        // The editor's right button confirms the flow and returns to the new-collaboration screen.
        editor.findViewById(R.id.right_button_holder).performClick();
        host.runUntil(() -> host.current() == activity, WAIT);
        // Once a flow exists, the flow button's label changes to the edited text.
        assertEquals(activity.getString(R.string.collaboration_new_flow_edited),
                ((Button) activity.findViewById(R.id.collaboration_new_flow)).getText().toString());

        send();
        host.runUntil(() -> activity.getString(R.string.fe_submit_success).equals(ModulesSession.lastToast()), WAIT);

        // the server keeps it among 张三's sent items
        List<ListResponse> answers = new ArrayList<ListResponse>();
        ListRequest request = new ListRequest();
        // The test asks for page 1 of 张三's sent items, 10 per page, filtered by a key taken from
        // the title.
        request.setRequestType(ListRequestType.ListRequestTypeSended);
        request.setSearchKey("版本发布");
        request.setPage("1");
        request.setPerPageNums("10");
        ServerRequestUtils.sendRequest(request, new ResponseHandler<ListResponse>() {
            @Override
            public void onResponse(Response<ListResponse> response) {
                answers.add(response.getRspContent());
            }
        });
        // The handler runs on the looper, so the test waits until it has added an answer.
        host.runUntil(() -> !answers.isEmpty(), WAIT);
        // A total of "1" means exactly one sent item matches, which is the one just sent.
        assertEquals("1", answers.get(0).getTotalNums());

        // each file is stored as it was sent
        JsonObject db = ReflectionHelpers.getField(server.server(), "db");
        int stored = 0;
        for (JsonElement e : db.getAsJsonArray("attachments")) {
            File file = new File(dir, e.getAsJsonObject().get("name").getAsString());
            // Only records whose name matches a file in the temporary directory are compared, so
            // the server's own attachment data is skipped.
            if (file.exists()) {
                // The server stores each upload in its folder under the attachment's id.
                File copy = server.server().getFolder().resolve(e.getAsJsonObject().get("id").getAsString()).toFile();
                assertEquals(file.getName(), new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8),
                        new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));
                stored++;
            }
        }
        // The count proves that all three files were found on the server, not just that the ones
        // found were equal.
        assertEquals(names.length, stored);
    }
}
