/*
 * Drives the collaboration detail screen against a local office server, logged in and with the
 * account's categories loaded before each test. open registers an item id and list type, starts
 * the detail and waits until it has either loaded or shown a message; tests then follow taps into
 * the opinion and send screens, file and picture viewers, a meeting, another detail and an
 * associated item page, waiting for each through runUntilShown or inFront. Private fields of
 * screens and of the server are read through reflection. The audio test also adds an attachment
 * and its file to the server's JSON data before opening the item.
 */
package cn.telvobex.feoa.collaboration.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.library.view.AttachMentControlView;
import cn.telvobex.android.protocol.entity.MeetingInfoResponse;
import cn.telvobex.android.shared.utility.ListRequestType;
import cn.telvobex.feoa.AppHost;
import cn.telvobex.feoa.OfficeServerRule;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.collaboration.CollabTestSupport;
import cn.telvobex.feoa.collaboration.util.CollaborationFormatter;
import cn.telvobex.feoa.collaboration.util.FileUtils;
import cn.telvobex.feoa.commonality.ShowDocumentActivity;
import cn.telvobex.feoa.commonality.ShowphotoActivity;
import cn.telvobex.feoa.FEApplication;
import cn.telvobex.feoa.form.FormInputIdeaActivity;
import cn.telvobex.feoa.form.FormSendToDisposeActivity;
import cn.telvobex.feoa.meeting.MeetingDetailActivity;

/**
 * The detail of a collaboration: its content, attachments and replies, the handling buttons of
 * each list, tracing off, an unknown item, an associated item's page.
 */
@RunWith(RobolectricTestRunner.class)
public class CollaborationDetailTest {

    /**
     * One bound for every wait in these tests, taken from the host.
     */
    static final Duration WAIT = AppHost.WAIT;

    @Rule
    public final OfficeServerRule server = new OfficeServerRule();

    private final AppHost host = new AppHost();

    @Before
    public void setUp() {
        CollabTestSupport.login(host, server);
        // the main screen the login leads to loads the account's categories
        host.runUntil(() -> ((FEApplication) host.current().getApplication()).getCategories() != null,
                WAIT);
    }

    /** Opens an item's detail as its list does, and waits until it is shown. */
    static CollaborationDetailActivity open(AppHost host, String id, ListRequestType type) {
        // The intent carries no extras, so this static call must come before the start: it sets
        // the id and list type the next detail shows.
        CollaborationDetailActivity.open(id, type, "");
        CollaborationDetailActivity detail = (CollaborationDetailActivity) host.start(
                new Intent(host.current(), CollaborationDetailActivity.class));
        // Either condition ends the wait: the loading layout gone means the detail loaded, while a
        // visible loading text means the server answered with a message, as for an unknown item;
        // callers check which one it was.
        host.runUntil(() -> detail.loadingLayout.getVisibility() == View.GONE
                || detail.loadingTextView.getVisibility() == View.VISIBLE, WAIT);
        return detail;
    }

    @Test
    public void toDoItemShowsContentAndHandlingButtons() {
        CollaborationDetailActivity detail = open(host, "c1", ListRequestType.ListRequestTypeToDo);
        assertEquals("关于采购服务器的申请", detail.detailsResponse.getTitle());
        assertTrue(detail.detailsResponse.getContent().contains("申请采购服务器两台"));
        assertEquals(2, detail.detailsResponse.getAttachments().size());
        assertEquals(1, detail.detailsResponse.getReplies().size());
        // A to-do item shows the deal and return buttons but no trace button.
        assertEquals(View.VISIBLE, detail.actionButton.getVisibility());
        assertEquals(detail.getString(R.string.deal), detail.actionButton.getText().toString());
        assertEquals(View.VISIBLE, detail.returnButton.getVisibility());
        assertEquals(View.GONE, detail.traceButton.getVisibility());

        // handling goes on in the opinion screen, for this item
        detail.actionButton.performClick();
        FormInputIdeaActivity idea = host.runUntilShown(FormInputIdeaActivity.class, WAIT);
        // The opinion screen gets the item's id under "collaborationID", so handling applies to
        // c1.
        assertEquals("c1", idea.getIntent().getStringExtra("collaborationID"));
    }

    @Test
    public void sendersContactShowsUnderTheAvatar() {
        CollaborationDetailActivity detail = open(host, "c1", ListRequestType.ListRequestTypeToDo);
        detail.contactFragment.getView().findViewById(R.id.avatarView).performClick();
        // "loaded" is a private flag of the contact fragment, read through reflection; the popup's
        // views are checked only once it is set.
        host.runUntil(() -> ReflectionHelpers.<Boolean>getField(detail.contactFragment, "loaded"), WAIT);
        View popup = ReflectionHelpers.getField(detail.contactFragment, "rootView");
        assertEquals(View.VISIBLE, popup.findViewById(R.id.contactInfoLayout).getVisibility());
        assertEquals(View.VISIBLE, popup.findViewById(R.id.phoneInfoLayout).getVisibility());
        assertEquals("13800000002", ((TextView) popup.findViewById(R.id.phoneView)).getText().toString());
    }

    @Test
    public void returnShowsTheSendersNodeWithTheSenderChosen() {
        CollaborationDetailActivity detail = open(host, "c1", ListRequestType.ListRequestTypeToDo);
        // Waits until the detail is in front before tapping return, so the opinion screen opens
        // from it.
        host.runUntil(() -> host.current() == detail, WAIT);
        detail.returnButton.performClick();
        FormInputIdeaActivity idea = host.runUntilShown(FormInputIdeaActivity.class, WAIT);
        ((android.widget.EditText) idea.findViewById(R.id.flow_idea_et)).setText("参数不全");
        // The right-hand title button submits the opinion, which leads to the send screen.
        idea.findViewById(R.id.right_button_holder).performClick();
        FormSendToDisposeActivity dispose = host.runUntilShown(FormSendToDisposeActivity.class, WAIT);
        // The node text can be anywhere in the send screen's view tree, so its decor view is
        // searched until "退回发起人=>李四" appears; then the spinner must have that node selected.
        host.runUntil(() -> AppHost.findText(dispose.getWindow().getDecorView(), "退回发起人=>李四") != null, WAIT);
        assertEquals("退回发起人", ((android.widget.TextView) ((android.widget.Spinner) dispose.findViewById(R.id.formSelectedItem)).getSelectedView()).getText().toString());
    }

    /** Taps an attachment row twice, as a user does: the first tap downloads it, the second opens it. */
    private android.view.ViewGroup downloadAndOpen(CollaborationDetailActivity detail, int rows, int row, String file) {
        android.view.ViewGroup attachments = detail.findViewById(R.id.attachment_list);
        // Waits for the expected number of attachment rows before the first tap, since they appear
        // after the detail loads.
        host.runUntil(() -> attachments.getChildCount() == rows, WAIT);
        attachments.getChildAt(row).performClick();
        // The downloaded file is named "(id)name" in the attachment directory; the File is made
        // once and its exists is polled until the download ends, and only then does the second tap
        // open it.
        host.runUntil(new File(FileUtils.getAttachmentDir(), file)::exists, WAIT);
        attachments.getChildAt(row).performClick();
        return attachments;
    }

    @Test
    public void downloadedPictureOpensInTheAppsViewer() {
        CollaborationDetailActivity detail = open(host, "c1", ListRequestType.ListRequestTypeToDo);
        android.view.ViewGroup attachments = downloadAndOpen(detail, 2, 1, "(a4)现场照片.png");
        ShowphotoActivity viewer = host.runUntilShown(ShowphotoActivity.class, WAIT);
        // Row 1 is the picture; the viewer's private bitmap, 96 pixels wide, shows that the
        // downloaded image was decoded.
        assertEquals(96, ReflectionHelpers.<Bitmap>getField(viewer, "bitmap").getWidth());
        // the downloaded row says so
        assertEquals("已下载", ((TextView) attachments.getChildAt(1).findViewById(R.id.loadingtext_2)).getText().toString());
    }

    @Test
    public void downloadedTextOpensInTheDocumentViewer() {
        CollaborationDetailActivity detail = open(host, "c1", ListRequestType.ListRequestTypeToDo);
        // Row 0 is the text file; the viewer must show its two lines and have the file name as its
        // caption.
        downloadAndOpen(detail, 2, 0, "(a1)采购清单.txt");
        ShowDocumentActivity viewer = host.runUntilShown(ShowDocumentActivity.class, WAIT);
        assertEquals("服务器 2 台\n交换机 1 台\n", ((TextView) viewer.findViewById(R.id.FEContentView)).getText().toString());
        assertEquals("(a1)采购清单.txt", ((TextView) viewer.findViewById(R.id.FETitleBar).findViewById(R.id.caption)).getText().toString());
        // the lists that show a file's type (downloads, a new item's attachments) keep the text icon
        assertEquals(R.drawable.attachment_icon_txt_fe, CollaborationFormatter.getIconResId("(a1)采购清单.txt"));
    }

    @Test
    public void loadingHintGoesWhenTheContentPageHasLoaded() {
        CollaborationDetailActivity detail = open(host, "c1", ListRequestType.ListRequestTypeToDo);
        // the content has arrived; the page made of it loads at once
        host.runUntil(() -> host.current() == detail, WAIT);
        // LoadingHint is checked statically, once the detail is in front.
        assertFalse(LoadingHint.isShowing());
    }

    @Test
    public void traceIsSwitchedOff() {
        CollaborationDetailActivity detail = open(host, "c2", ListRequestType.ListRequestTypeTrace);
        // Opened from the trace list, c2 starts traced and its button offers to cancel tracing.
        assertTrue(detail.isTrace);
        assertEquals(detail.getString(R.string.cancel_trace), detail.traceButton.getText().toString());
        detail.traceButton.performClick();
        // The change is done on the server, so the test waits for the flag to drop before checking
        // the button text.
        host.runUntil(() -> !detail.isTrace, WAIT);
        assertEquals(detail.getString(R.string.trace), detail.traceButton.getText().toString());

        // A second detail opened from the sent list reads c2 afresh from the server, showing the
        // trace is off there too.
        CollaborationDetailActivity again = open(host, "c2", ListRequestType.ListRequestTypeSended);
        assertFalse(again.detailsResponse.getIsTrace());
    }

    @Test
    public void unknownItemShowsServerMessageWithoutRetry() {
        CollaborationDetailActivity detail = open(host, "nope", ListRequestType.ListRequestTypeToDo);
        // For an unknown id the server's message takes the loading text's place, and the text is
        // not clickable, so it offers no retry.
        assertEquals(View.VISIBLE, detail.loadingTextView.getVisibility());
        assertEquals("事项不存在或已被删除", detail.loadingTextView.getText().toString());
        assertFalse(detail.loadingTextView.isClickable());
    }

    /** Runs until an activity of the type other than {@code not} is in front. */
    private <T extends android.app.Activity> T inFront(Class<T> type, android.app.Activity not) {
        // The class check alone is not enough when a new detail opens over another detail; the
        // instance given as not is skipped until a different one is in front.
        host.runUntil(() -> type.isInstance(host.current()) && host.current() != not, WAIT);
        return type.cast(host.current());
    }

    @Test
    public void associatedItemsOpenFromTheDetail() {
        CollaborationDetailActivity detail = open(host, "c4", ListRequestType.ListRequestTypeDone);
        android.view.ViewGroup linked = detail.findViewById(R.id.attachment_list);
        // c4's associated items use the attachment list: one collaboration, one meeting and one
        // associated page, three rows.
        assertEquals(3, linked.getChildCount());

        // Waits until the first detail is in front before tapping its rows.
        inFront(CollaborationDetailActivity.class, null);
        linked.getChildAt(0).performClick();
        CollaborationDetailActivity other = inFront(CollaborationDetailActivity.class, detail);
        host.runUntil(() -> other.detailsResponse != null, WAIT);
        assertEquals("五一值班安排", other.detailsResponse.getTitle());
        // After back, waiting for a detail other than the second one means the first detail, whose
        // rows are tapped next, is in front again.
        host.back();

        inFront(CollaborationDetailActivity.class, other);
        linked.getChildAt(1).performClick();
        MeetingDetailActivity meeting = inFront(MeetingDetailActivity.class, null);
        // meetingInfo is private; it is read through reflection once the meeting has loaded.
        host.runUntil(() -> ReflectionHelpers.getField(meeting, "meetingInfo") != null, WAIT);
        assertEquals("技术评审会", ReflectionHelpers.<MeetingInfoResponse>getField(meeting, "meetingInfo").getTitle());
        host.back();

        inFront(CollaborationDetailActivity.class, other);
        linked.getChildAt(2).performClick();
        AssociateCollaborationActivity page = inFront(AssociateCollaborationActivity.class, null);
        // The page is given to the web view as data with a base URL, so the shadow's last such
        // call holds the item's content.
        host.runUntil(() -> shadowOf(page.webView).getLastLoadDataWithBaseURL() != null, WAIT);
        assertTrue(shadowOf(page.webView).getLastLoadDataWithBaseURL().data.contains("申请采购服务器两台"));
    }

    @Test
    public void associatedItemPageIsShown() {
        AssociateCollaborationActivity associate = (AssociateCollaborationActivity) host.start(
                new Intent(host.current(), AssociateCollaborationActivity.class).putExtra(
                        "ACTION_ASSOCIATE_URL", "/servlet/mobileContentServlet?type=collaboration&id=c2"));
        host.runUntil(() -> shadowOf(associate.webView).getLastLoadDataWithBaseURL() != null, WAIT);
        assertTrue(shadowOf(associate.webView).getLastLoadDataWithBaseURL().data.contains("五一期间值班安排"));
    }

    /**
     * Native graphics mode lays views out with real sizes, so the row gets a height above zero to
     * compare.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void attachmentIsOneRowWithItsPlayerHidden() {
        CollaborationDetailActivity detail = open(host, "c1", ListRequestType.ListRequestTypeToDo);
        android.view.ViewGroup list = detail.findViewById(R.id.attachment_list);
        host.runUntil(() -> list.getChildCount() == 2 && list.getChildAt(0).getHeight() > 0, WAIT);
        AttachMentControlView row = (AttachMentControlView) list.getChildAt(0);
        TypedValue rowHeight = new TypedValue();
        detail.getTheme().resolveAttribute(android.R.attr.listPreferredItemHeight, rowHeight, true);
        // A single row has the theme's preferred list item height, within one pixel, so the player
        // below the name takes no space.
        assertEquals(rowHeight.getDimension(detail.getResources().getDisplayMetrics()), row.getHeight(), 1);
        assertTrue(row.findViewById(R.id.file_name).isShown());
        // a server's attachment not loading reads as such, not as loading
        assertEquals("在线附件", ((TextView) row.findViewById(R.id.loadingText)).getText().toString());
        ViewFlipper pages = row.findViewById(R.id.attachment_control_layout);
        // The flipper shows its first child, and the seek bar is not shown.
        assertEquals(0, pages.getDisplayedChild());
        assertFalse(row.findViewById(R.id.file_player_seek_bar).isShown());
    }

    @Test
    public void audioAttachmentPlaysInItsRow() throws Exception {
        // 张三's sent item carries a recording
        com.google.gson.JsonObject db = ReflectionHelpers.getField(server.server(), "db");
        // The new attachment a9 is added to the server's list of attachments, and a file of 2048
        // zero bytes is written under its id in the server's folder.
        com.google.gson.JsonObject recording = new com.google.gson.JsonObject();
        recording.addProperty("id", "a9");
        recording.addProperty("name", "语音说明.wav");
        db.getAsJsonArray("attachments").add(recording);
        java.nio.file.Files.write(server.server().getFolder().resolve("a9"), new byte[2048]);
        // The id is also added to c2's list of attachments, so c2 has exactly one attachment row.
        for (com.google.gson.JsonElement item : db.getAsJsonArray("collaborations")) {
            if ("c2".equals(item.getAsJsonObject().get("id").getAsString())) {
                item.getAsJsonObject().getAsJsonArray("attachments").add("a9");
            }
        }
        CollaborationDetailActivity detail = open(host, "c2", ListRequestType.ListRequestTypeSended);
        // it plays in its row
        android.view.ViewGroup attachments = downloadAndOpen(detail, 1, 0, "(a9)语音说明.wav");
        TextView position = attachments.getChildAt(0).findViewById(R.id.file_player_position);
        // The second tap plays the file in its row: the position reads 00:01 and the play box is
        // checked.
        host.runUntil(() -> "00:01".equals(position.getText().toString()), WAIT);
        assertTrue(((android.widget.CheckBox) attachments.getChildAt(0).findViewById(R.id.play_voice_checkbox)).isChecked());
    }
}
