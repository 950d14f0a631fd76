/*
 * Drives the mail screens through AppHost after logging in as the seed user, with OfficeServerRule
 * providing the server for each test. Screens are started with intents and waited on with runUntil
 * or runUntilShown, bounded by WAIT. Results between screens are handed back by hand through
 * Robolectric's shadows. Separate MailTestSupport clients, logged in as other users, seed mail and
 * read mailboxes on the server to check what the app actually sent. In list and detail screens,
 * type 0 is the inbox, 1 the outbox and 2 the drafts.
 */
package cn.telvobex.feoa.email;

import static cn.telvobex.feoa.AppHost.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ScrollView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.protocol.model.AddressBookItem;
import cn.telvobex.feoa.addressbook.AddressBookTest;
import cn.telvobex.feoa.AppHost;
import cn.telvobex.feoa.OfficeServerRule;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.collaboration.activity.AddAttachmentsActivity;
import cn.telvobex.feoa.collaboration.model.AttachmentData;
import cn.telvobex.feoa.collaboration.model.AttachmentItem;
import cn.telvobex.feoa.collaboration.util.CacheManager;
import cn.telvobex.feoa.collaboration.util.FileUtils;
import cn.telvobex.feoa.email.model.EmailItem;

/**
 * The mail jobs through the app's own screens, as 张三 (zhangsan), against the server replacement.
 * Seed data: 李四 sent 张三 "周报" (cc 王五, one attachment, unread), 王五 sent 张三 and 李四
 * "会议室预定" (read), 张三 sent 李四 "需求确认" (bcc 赵六).
 */
@RunWith(RobolectricTestRunner.class)
public class EmailTest {

    /**
     * One bound for every wait in this class.
     */
    private static final Duration WAIT = AppHost.WAIT;

    @Rule
    public final OfficeServerRule server = new OfficeServerRule();

    private AppHost host;
    private Activity main;

    @Before
    public void setUp() {
        host = new AppHost();
        // main is the screen reached after login, and every other screen is started from it.
        main = host.login(server.port(), "zhangsan", "123456");
    }

    private MailTestSupport.Client client(String user, String password) throws Exception {
        // The clients take the port as a number, while the rule gives it as a string.
        return new MailTestSupport.Client(Integer.parseInt(server.port()), user, password);
    }

    private EmailListActivity openList(String listType) {
        EmailListActivity list = (EmailListActivity) host.start(
                new Intent(main, EmailListActivity.class).putExtra("listType", listType));
        // Waits for the list's first answer, seen as non-null adapter items.
        host.runUntil(() -> list.listAdapter.getItems() != null, WAIT);
        return list;
    }

    private EmailDetailActivity openDetail(String id, String requestType) {
        EmailDetailActivity detail = (EmailDetailActivity) host.start(new Intent(main, EmailDetailActivity.class)
                .putExtra("emailID", id).putExtra("requestType", requestType));
        // The content container turns visible once the mail has loaded.
        host.runUntil(() -> detail.contentContainer.getVisibility() == View.VISIBLE, WAIT);
        return detail;
    }

    private static List<String> subjects(EmailListActivity list) {
        List<String> subjects = new ArrayList<String>();
        for (EmailItem item : list.listAdapter.getItems()) {
            subjects.add(item.getSubject());
        }
        return subjects;
    }

    @Test
    public void mailboxesShowCountsAndOpenTheirLists() {
        EmailActivity mail = (EmailActivity) host.start(new Intent(main, EmailActivity.class));
        View root = mail.getWindow().getDecorView();
        // inbox counts the unread mail, outbox and drafts all of theirs
        host.runUntil(() -> findText(root, "邮件收件箱（1）") != null, WAIT);
        assertNotNull(findText(root, "邮件发件箱（1）"));
        assertNotNull(findText(root, "邮件草稿箱（0）"));

        ((android.view.ViewGroup) mail.findViewById(R.id.listview)).getChildAt(1).performClick();
        // Row 1 of the mailbox list opens the outbox.
        EmailListActivity outbox = host.runUntilShown(EmailListActivity.class, WAIT);
        assertEquals("1", outbox.listType);
        host.runUntil(() -> outbox.listAdapter.getItems() != null, WAIT);
        assertEquals(List.of("需求确认"), subjects(outbox));
    }

    @Test
    public void inboxListsPagesSearchesAndOpensAMail() throws Exception {
        EmailListActivity inbox = openList("0");
        // The seed data delivers two mails to this user.
        assertEquals(List.of("会议室预定", "周报"), subjects(inbox));

        // search, then Back shows the whole list again
        inbox.searchBar.setKeyword("周报");
        ((EditText) inbox.searchBar.getChildAt(1)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search runs from the keyboard's search action on the bar's text field, child 1 of
        // the bar.
        host.runUntil(() -> subjects(inbox).equals(List.of("周报")), WAIT);
        // Back ends the search and brings the earlier list back without another load to wait for.
        inbox.onBackPressed();
        assertEquals(List.of("会议室预定", "周报"), subjects(inbox));

        // new mail arrives: the refresh broadcast reloads page 1, pulling up loads the next page
        MailTestSupport.Client lisi = client("lisi", "123456");
        for (int i = 1; i <= 10; i++) {
            // The third argument "0" sends the mail at once, whereas "2" in the draft test saves a
            // draft.
            lisi.send("通知" + i, "u1", "0");
        }
        // The broadcast makes the list fetch page 1 again.
        inbox.sendBroadcast(new Intent("refreshListBroadcast"));
        // 2 seed mails plus 10 new ones make a total of 12, of which page 1 holds 10.
        host.runUntil(() -> inbox.totalCount == 12, WAIT);
        assertEquals(10, inbox.listAdapter.getCount());
        // sent in the same minute: the newest first
        assertEquals("通知10", subjects(inbox).get(0));
        // The pull-up listener is built on the screen and called directly, loading page 2 with the
        // remaining 2 mails.
        new PullRefreshListener(inbox).onPullUpToRefresh(inbox.listView);
        host.runUntil(() -> inbox.listAdapter.getCount() == 12, WAIT);
        // The oldest, the seed report, ends the list at index 11.
        assertEquals("周报", subjects(inbox).get(11));

        // an item opens its mail
        inbox.listView.getRefreshableView().performItemClick(new View(inbox), 12, 0);
        // The click at position 12 opened the mail at adapter index 11, the report with id m1:
        // click positions run one ahead of adapter indexes.
        EmailDetailActivity detail = host.runUntilShown(EmailDetailActivity.class, WAIT);
        assertEquals("m1", detail.emailId);
        assertEquals("0", detail.requestType);
    }

    @Test
    public void detailShowsSenderRecipientsTextAndAttachments() {
        EmailDetailActivity detail = openDetail("m1", "0");
        assertEquals("周报", detail.titleText.getText().toString());
        assertEquals("李四", detail.senderText.getText().toString());
        assertEquals("张三", detail.receiverText.getText().toString());
        assertEquals("王五", detail.ccText.getText().toString());
        assertEquals(View.GONE, detail.bccLayout.getVisibility());
        assertEquals("本周完成了登录模块的联调。", detail.detail.getContent());
        // The attachment rows fill in after the mail itself, so the test waits for the file name
        // to appear.
        host.runUntil(() -> findText(detail.getWindow().getDecorView(), "采购清单.txt") != null, WAIT);

        // tapping the attachment downloads it; tapping it again opens the file
        ViewGroup attachments = (ViewGroup) detail.findViewById(R.id.attachment_list);
        attachments.getChildAt(0).performClick();
        // Downloads are saved under the attachment directory, with the attachment id in
        // parentheses before the file name.
        File downloaded = new File(FileUtils.getAttachmentDir(), "(a1)采购清单.txt");
        host.runUntil(downloaded::exists, WAIT);
        // performClick returns true when the row has a click listener, so the && repeats the tap
        // on each pass until an activity start is seen.
        host.runUntil(() -> attachments.getChildAt(0).performClick()
                && shadowOf(detail).peekNextStartedActivity() != null, WAIT);
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The view intent points at the downloaded file.
        assertEquals(downloaded.getPath(), open.getData().getPath());
    }

    @Test
    public void sectionButtonsBringTheAttachmentsIntoViewAndBack() throws Exception {
        // a mail with three attachments, written in the mail writer to 张三 himself
        NewEmailActivity write = (NewEmailActivity) host.start(new Intent(main, NewEmailActivity.class));
        write.titleEdit.setText("三份附件");
        pickReceiver(write, "u1", "张三");
        attach(write, "一.txt", "二.txt", "三.txt");
        // The right title-bar button sends, and the writer finishes once the send is done.
        write.findViewById(R.id.right_button_holder).performClick();
        host.runUntil(write::isFinishing, WAIT);

        EmailListActivity inbox = openList("0");
        // The inbox lists the newest mail first, so index 0 is the mail just sent.
        EmailDetailActivity detail = openDetail(inbox.listAdapter.getItems().get(0).getId(), "0");
        ScrollView page = detail.scrollView;
        ViewGroup attachments = (ViewGroup) detail.findViewById(R.id.attachment_list);
        // The page must be taller than the scroll view, or there would be nothing to scroll.
        host.runUntil(() -> attachments.getChildCount() == 3 && page.getChildAt(0).getHeight() > page.getHeight(), WAIT);

        // 附件 scrolls the page, the attachment rows with it, until they are in view
        int[] row = new int[2];
        attachments.getChildAt(0).getLocationInWindow(row);
        int rowTop = row[1];
        AddressBookTest.tap(detail, detail.nextButton);
        // The next button scrolls by the body's height, capped at the furthest scroll: with an
        // 800-pixel body and 500 pixels of scroll room, the page stops at 500.
        host.runUntil(() -> page.getScrollY() == Math.min(detail.contentView.getView().getHeight(),
                page.getChildAt(0).getHeight() - page.getHeight()), WAIT);
        attachments.getChildAt(0).getLocationInWindow(row);
        // The row moved up by exactly the scroll distance.
        assertEquals(rowTop - page.getScrollY(), row[1]);
        Rect shown = new Rect();
        assertTrue(attachments.getChildAt(0).getGlobalVisibleRect(shown));
        // The whole row is visible: its visible rect is as tall as the row.
        assertEquals(attachments.getChildAt(0).getHeight(), shown.height());
        // a moment later 正文, dragged back into view if it went up, scrolls back to the top
        host.idle(Duration.ofSeconds(1));
        AddressBookTest.dragBackIntoView(page, detail.prevButton);
        AddressBookTest.tap(detail, detail.prevButton);
        // The previous button scrolls the page back to the top.
        host.runUntil(() -> page.getScrollY() == 0, WAIT);
    }

    @Test
    public void replyReachesTheSender() throws Exception {
        EmailDetailActivity detail = openDetail("m1", "0");
        // The reply button opens a popup with its own edit field and send button.
        detail.replyButton.performClick();
        assertEquals("发送", detail.popupSendButton.getText().toString());
        detail.replyEdit.setText("收到");
        detail.popupSendButton.performClick();
        // The success shows as a toast, so the wait is on the toast text.
        host.runUntil(() -> MailTestSupport.toasts().contains("邮件回复成功"), WAIT);
        // The original sender's client now lists the reply, titled with a Re: prefix.
        assertTrue(client("lisi", "123456").titles(16).contains("Re:周报"));
    }

    @Test
    public void deleteAsksAndRemovesTheMailFromTheList() throws Exception {
        EmailListActivity inbox = openList("0");
        // The inbox screen stays open underneath, so its list can be checked after the delete.
        EmailDetailActivity detail = openDetail("m2", "0");

        // cancel keeps it
        detail.findViewById(R.id.email_detail_delete_btn).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Cancel closes the dialog and leaves the mail shown.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(detail.isFinishing());

        detail.findViewById(R.id.email_detail_delete_btn).performClick();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Confirming finishes the detail screen, and the open inbox list then drops the mail.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.runUntil(detail::isFinishing, WAIT);
        host.runUntil(() -> subjects(inbox).equals(List.of("周报")), WAIT);
        // The mail leaves only this user's mailbox; the other recipient keeps a copy.
        assertFalse(client("zhangsan", "123456").titles(16).contains("会议室预定"));
        // still in 李四's inbox
        assertTrue(client("lisi", "123456").titles(16).contains("会议室预定"));
    }

    @Test
    public void outboxMailShowsBccAndNoReply() {
        // Request type 1 opens a sent mail from the outbox.
        EmailDetailActivity detail = openDetail("m3", "1");
        assertEquals("赵六", detail.bccText.getText().toString());
        assertEquals(View.VISIBLE, detail.bccLayout.getVisibility());
        // A mail with only a bcc hides the cc row, and a sent mail offers no reply.
        assertEquals(View.GONE, detail.ccLayout.getVisibility());
        assertEquals(View.GONE, detail.replyButton.getVisibility());
    }

    @Test
    public void forwardKeepsTheAttachment() throws Exception {
        EmailDetailActivity detail = openDetail("m1", "0");
        // On an inbox mail this button forwards: it opens the writer with request type 1 and
        // finishes the detail screen.
        detail.editSendButton.performClick();
        NewEmailActivity write = host.runUntilShown(NewEmailActivity.class, WAIT);
        assertTrue(detail.isFinishing());
        assertEquals("1", write.requestType);
        assertEquals("Fw:周报", write.titleEdit.getText().toString());
        // The attachment carries into the writer without being picked again.
        assertNotNull(findText(write.getWindow().getDecorView(), "附件（1）"));
        pickReceiver(write, "u3", "王五");
        write.findViewById(R.id.right_button_holder).performClick();
        host.runUntil(write::isFinishing, WAIT);

        MailTestSupport.Client wangwu = client("wangwu", "123456");
        // The receiving user's client finds the forwarded mail by its title.
        JsonObject mail = wangwu.inboxMail("Fw:周报");
        assertEquals(1, mail.getAsJsonArray("attachments").size());
        // The forwarded attachment keeps its original name.
        assertEquals("采购清单.txt", mail.getAsJsonArray("attachments").get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void draftIsEditedAndSentFromTheDrafts() throws Exception {
        MailTestSupport.Client zhangsan = client("zhangsan", "123456");
        // The third argument "2" saves a draft, and send returns the new mail's id.
        String id = zhangsan.send("草稿二", "u2", "2");
        EmailDetailActivity detail = openDetail(id, "2");
        // On a draft the button reads edit-and-send, and reply is hidden.
        assertEquals("编辑发送", detail.editSendButton.getText().toString());
        assertEquals(View.GONE, detail.replyButton.getVisibility());
        detail.editSendButton.performClick();
        NewEmailActivity write = host.runUntilShown(NewEmailActivity.class, WAIT);
        // Editing a draft opens the writer with request type 3, its recipient already filled in.
        assertEquals("3", write.requestType);
        assertEquals("李四", ((android.widget.Button) write.findViewById(R.id.button_receiver)).getText().toString());
        write.findViewById(R.id.right_button_holder).performClick();
        host.runUntil(write::isFinishing, WAIT);
        // After the edited draft is sent, the drafts query comes back empty, and the title appears
        // in the sender's other query and in the recipient's client.
        assertEquals(List.of(), zhangsan.titles(26));
        assertTrue(zhangsan.titles(17).contains("草稿二"));
        assertTrue(client("lisi", "123456").titles(16).contains("草稿二"));
    }

    @Test
    public void newMailNeedsTitleAndRecipient() {
        NewEmailActivity write = (NewEmailActivity) host.start(new Intent(main, NewEmailActivity.class));
        // The sender line shows the logged-in user's name.
        assertEquals("张三", ((android.widget.TextView) write.findViewById(R.id.textview_head)).getText().toString());
        write.findViewById(R.id.right_button_holder).performClick();
        // With neither filled in, the title warning comes first, before any recipient check.
        assertTrue(MailTestSupport.toasts().contains("请输入标题"));
        write.titleEdit.setText("项目进度");
        write.findViewById(R.id.right_button_holder).performClick();
        assertTrue(MailTestSupport.toasts().contains("请选择收件人"));
        // Failed checks keep the writer open.
        assertFalse(write.isFinishing());
    }

    /** Recipients are picked in PersonSelectActivity and come back to the editor. */
    private void pickReceiver(NewEmailActivity write, String id, String name) {
        write.findViewById(R.id.button_receiver).performClick();
        // The person is picked by putting them straight into PersonSelectActivity's static
        // selectedItems before confirming.
        PersonSelectActivity select = host.runUntilShown(PersonSelectActivity.class, WAIT);
        AddressBookItem person = new AddressBookItem();
        person.setId(id);
        person.setName(name);
        person.setType("1");
        PersonSelectActivity.selectedItems.add(person);
        select.findViewById(R.id.right_button_holder).performClick();
        assertTrue(select.isFinishing());
        // Robolectric does not pass one activity's result to another by itself, so the selector's
        // result code and intent are handed to the writer by hand.
        shadowOf(write).receiveResult(new Intent(write, PersonSelectActivity.class),
                shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals(name, ((android.widget.Button) write.findViewById(R.id.button_receiver)).getText().toString());
    }

    /** Files (holding their names) picked in the attachment screen and handed back to the editor. */
    private void attach(NewEmailActivity write, String... names) throws Exception {
        write.findViewById(R.id.button_attachment).performClick();
        // The writer starts the attachment screen for a result, and that intent is kept to send
        // the result back.
        Intent picker = shadowOf(write).getNextStartedActivityForResult().intent;
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AddAttachmentsActivity.class.getName(), picker.getComponent().getClassName());
        // what the attachment screen hands back: the shared data with the picked files
        for (String name : names) {
            // Each file is created under the app's file directory and holds its own name as UTF-8
            // bytes.
            File file = new File(FileUtils.getFileDir(), name);
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(name.getBytes("UTF-8"));
            }
            // The picked files travel through the shared attachmentData entry in CacheManager; the
            // result intent sent back stays empty.
            AttachmentItem item = new AttachmentItem();
            item.setFile(file);
            ((AttachmentData) CacheManager.getInstance().get("attachmentData")).addItem(item);
        }
        shadowOf(write).receiveResult(picker, 100, new Intent());
    }

    /** A mail to 李四 titled 项目进度, with one attachment picked in the attachment screen. */
    private NewEmailActivity writeProgressMail() throws Exception {
        NewEmailActivity write = (NewEmailActivity) host.start(new Intent(main, NewEmailActivity.class));
        write.titleEdit.setText("项目进度");
        pickReceiver(write, "u2", "李四");
        attach(write, "进度表.txt");
        return write;
    }

    @Test
    public void sentMailLandsInTheRecipientsInboxAndTheSendersOutbox() throws Exception {
        NewEmailActivity write = writeProgressMail();
        // The attachment count label shows the one picked file.
        assertNotNull(findText(write.getWindow().getDecorView(), "附件（1）"));

        write.findViewById(R.id.right_button_holder).performClick();
        host.runUntil(write::isFinishing, WAIT);

        MailTestSupport.Client lisi = client("lisi", "123456");
        // The recipient's client lists the title, and so does the sender's own client in its other
        // query.
        assertTrue(lisi.titles(16).contains("项目进度"));
        assertTrue(client("zhangsan", "123456").titles(17).contains("项目进度"));
        JsonObject mail = lisi.inboxMail("项目进度");
        // The attachment arrives under its original name.
        assertEquals("进度表.txt", mail.getAsJsonArray("attachments").get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void aPickedFileGoneBeforeSendingLeavesNoLoadingHint() throws Exception {
        NewEmailActivity write = writeProgressMail();
        // The picked file is deleted after being attached, so sending has no file to upload.
        assertTrue(new File(FileUtils.getFileDir(), "进度表.txt").delete());
        host.idle(Duration.ofSeconds(1));
        assertFalse(LoadingHint.isShowing());
        write.findViewById(R.id.right_button_holder).performClick();
        host.idle(Duration.ofSeconds(1));
        // The failed upload leaves no loading hint behind and is reported by toast.
        assertFalse(LoadingHint.isShowing());
        assertTrue(MailTestSupport.toasts().contains("附件上传失败"));
    }

    @Test
    public void savedDraftStaysInTheSendersDrafts() throws Exception {
        NewEmailActivity write = (NewEmailActivity) host.start(new Intent(main, NewEmailActivity.class));
        write.titleEdit.setText("草稿一");
        pickReceiver(write, "u2", "李四");
        // The text button in the title bar saves a draft instead of sending.
        write.findViewById(R.id.text_button_holder).performClick();
        host.runUntil(write::isFinishing, WAIT);
        // The sender's drafts query lists exactly this draft.
        assertEquals(List.of("草稿一"), client("zhangsan", "123456").titles(26));
        // The recipient's inbox gets nothing from a saved draft.
        assertFalse(client("lisi", "123456").titles(16).contains("草稿一"));
    }
}
