/*
 * Drives the attachment screens against a local office server after a fresh login, each test
 * starting the activity through the host and acting on it through its listeners, views, dialogs
 * and results. setUp leaves the cache holding only a new AttachmentData under "attachmentData",
 * which is how these screens receive their data; tearDown empties the cache again so nothing
 * reaches the next test. The tests write small files into external storage or the download
 * directory first, then check adapter counts, result codes, toasts and files on disk.
 */
package cn.telvobex.feoa.collaboration.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.telvobex.android.library.view.DeleteButton;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.AppHost;
import cn.telvobex.feoa.OfficeServerRule;
import cn.telvobex.feoa.collaboration.model.AttachmentData;
import cn.telvobex.feoa.collaboration.util.CacheManager;
import cn.telvobex.feoa.collaboration.util.FileUtils;
import cn.telvobex.feoa.collaboration.CollabTestSupport;
import cn.telvobex.feoa.modules.ModulesSession;

/**
 * Attachments: files chosen from storage, a recording named and kept, the downloaded files
 * managed and deleted; and the rules: too many attachments, a picture that is no file.
 */
@RunWith(RobolectricTestRunner.class)
public class AttachmentsTest {

    @Rule
    public final OfficeServerRule server = new OfficeServerRule();

    /**
     * A new host for each test, since JUnit creates a new instance of the class per test method.
     */
    private final AppHost host = new AppHost();
    /**
     * The recording tests check this very object, not a copy taken from the cache, so they expect
     * the screen to add its item to it.
     */
    private AttachmentData data;

    @Before
    public void setUp() {
        CollabTestSupport.login(host, server);
        // the screen that opens the attachments hands its data over like this
        data = new AttachmentData();
        // Cleared before the put so the cache holds this one entry and no other data.
        CacheManager.getInstance().clear();
        CacheManager.getInstance().put("attachmentData", data);
    }

    @After
    public void tearDown() {
        CacheManager.getInstance().clear();
    }

    /**
     * mkdirs makes missing folders and its result is ignored, so an existing folder is fine; each
     * file gets the same two characters in UTF-8, six bytes, so none is empty.
     */
    private static File write(File dir, String name) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("内容".getBytes("UTF-8"));
        }
        return file;
    }

    /**
     * Only the key-down event, sent straight to onKeyDown without dispatch; on this the file
     * manager decides whether to hand its selection back.
     */
    private static void back(android.app.Activity activity) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void filesAreChosenFromStorage() throws IOException {
        // The root gets one folder holding one file, plus one loose file, so its listing has two
        // rows.
        File root = Environment.getExternalStorageDirectory();
        write(new File(root, "docs"), "plan.doc");
        write(root, "a.txt");
        FileManagerActivity manager = (FileManagerActivity) host.start(new Intent(host.current(), FileManagerActivity.class));
        // the folder comes first
        assertEquals(2, manager.attachmentAdapter.getCount());
        ListView files = (ListView) manager.findViewById(R.id.collaboration_attachment_manager_listview_attachment);
        // into the folder: the path list grows
        new AttachmentItemClickListener(manager).onItemClick(files, null, 0, 0);
        assertEquals(2, manager.fileAdapter.getCount());
        new AttachmentItemClickListener(manager).onItemClick(files, null, 0, 0);
        assertEquals(1, manager.attachmentAdapter.getSelectedList().size());
        // back to the storage root from the path list
        new FileItemClickListener(manager).onItemClick(null, null, 0, 0);
        assertEquals(1, manager.fileAdapter.getCount());
        back(manager);
        // A result code of 100 means the selection was handed back; it is read from the cache
        // under the same key rather than from the data field.
        assertEquals(100, shadowOf(manager).getResultCode());
        AttachmentData chosen = (AttachmentData) CacheManager.getInstance().get("attachmentData");
        assertEquals("plan.doc", chosen.getItems().get(0).getName());
    }

    @Test
    public void twentyAttachmentsAreTooMany() throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "many");
        for (int i = 0; i < 20; i++) {
            write(dir, "f" + i + ".txt");
        }
        FileManagerActivity manager = (FileManagerActivity) host.start(new Intent(host.current(), FileManagerActivity.class));
        // checking the folder checks all its files
        manager.attachmentAdapter.toggleItem(0);
        assertEquals(20, manager.attachmentAdapter.getSelectedList().size());
        back(manager);
        assertEquals(manager.getString(R.string.tips_attachment_num_exceeded), ModulesSession.lastToast());
        // the selection is not handed back
        assertEquals(0, shadowOf(manager).getResultCode());
    }

    @Test
    public void recordingIsNamedAndKept() {
        RecordActivity record = (RecordActivity) host.start(new Intent(host.current(), RecordActivity.class));
        record.findViewById(R.id.collaboration_record_start).performClick();
        // Start alone marks the recording as not yet saved; stop then asks for a name in a dialog.
        assertTrue(record.hasUnsavedRecording);
        record.findViewById(R.id.collaboration_record_stop).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        record.fileNameInput.setText("会议纪要");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the positive button posts, which saves the file and finishes the screen
        // with code 20.
        ShadowLooper.idleMainLooper();
        assertTrue(record.isFinishing());
        assertEquals(20, shadowOf(record).getResultCode());
        // The name typed in the dialog gets ".wav" added and becomes the file's name.
        assertEquals("会议纪要.wav", data.getItems().get(0).getFile().getName());
        assertTrue(data.getItems().get(0).getFile().exists());
    }

    @Test
    public void onlyBackAsksWhileRecordingAndSaveKeepsIt() {
        RecordActivity record = (RecordActivity) host.start(new Intent(host.current(), RecordActivity.class));
        record.findViewById(R.id.collaboration_record_start).performClick();
        Dialog before = ShadowDialog.getLatestDialog();
        // A volume key must not open a dialog, so the latest dialog stays the same object.
        record.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertSame(before, ShadowDialog.getLatestDialog());
        // Back needs both down and up; it asks whether to stop instead of closing the screen.
        record.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        record.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // the screen stays while it asks
        assertFalse(record.isFinishing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the question stops the recording, which opens the same name dialog as the
        // stop button.
        ShadowLooper.idleMainLooper();
        record.fileNameInput.setText("访谈");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(record.isFinishing());
        assertEquals("访谈.wav", data.getItems().get(0).getFile().getName());
    }

    @Test
    public void pictureThatIsNoFileIsRefused() {
        AddAttachmentsActivity add = (AddAttachmentsActivity) host.start(new Intent(host.current(), AddAttachmentsActivity.class));
        add.findViewById(R.id.photo_button).performClick();
        // Request code 400 with a content URI that leads to no file: the screen shows the
        // photo-failed toast and keeps its empty view.
        add.onActivityResult(400, 0, new Intent().setData(android.net.Uri.parse("content://media/none")));
        assertEquals(add.getString(R.string.collaboration_attachment_photo_failed), ModulesSession.lastToast());
        assertEquals(View.VISIBLE, add.emptyView.getVisibility());
    }

    @Test
    public void cancelledPhotoStartsNoCrop() {
        AddAttachmentsActivity add = (AddAttachmentsActivity) host.start(new Intent(host.current(), AddAttachmentsActivity.class));
        add.findViewById(R.id.photo_button).performClick();
        // A cancelled result for request 200 with no intent must start no further activity, the
        // crop included.
        add.onActivityResult(200, android.app.Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(add).getNextStartedActivity());
    }

    @Test
    public void downloadedFilesAreDeleted() throws IOException {
        // The "(a1)" prefix matches how downloads are named; the extra, spelled as the screen
        // reads it, makes it list the download directory, so there is one row.
        File kept = write(new File(FileUtils.getDirectory()), "(a1)采购清单.xls");
        AddAttachmentsActivity add = (AddAttachmentsActivity) host.start(new Intent(host.current(),
                AddAttachmentsActivity.class).putExtra("FromMoreAcitivity", true));
        assertEquals(1, add.adapter.getCount());
        View row = add.adapter.getView(0, null, (ViewGroup) add.attachmentList);
        DeleteButton delete = (DeleteButton) row.findViewById(R.id.file_delete);
        // Deleting takes two taps, the first child and then the second; only after both are the
        // file and its row gone and the empty view shown.
        delete.getChildAt(0).performClick();
        delete.getChildAt(1).performClick();
        assertFalse(kept.exists());
        assertEquals(0, add.adapter.getCount());
        assertEquals(View.VISIBLE, add.emptyView.getVisibility());
    }
}
