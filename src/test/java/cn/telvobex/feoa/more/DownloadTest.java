/*
 * Runs the download service's manager under Robolectric against a local office server. It checks
 * that a finished file lands under FileUtils.getFileDir and leaves the downloading list, that a
 * failed fetch keeps its task, and that deleting a running task from the list removes it
 * everywhere. setUp starts TestServer before building DownLoadService, so the app's requests
 * already point at the server; it then takes the service's static manager, which the tests share
 * with DownLoadManagerActivity. Recorder is attached per task, and TestServer.runUntil pumps the
 * main looper until a recorded event appears.
 */
package cn.telvobex.feoa.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import cn.telvobex.android.library.utility.download.DownLoadService;
import cn.telvobex.android.library.utility.download.DownloadCallback;
import cn.telvobex.android.library.utility.download.DownloadManager;
import cn.telvobex.android.library.utility.download.data.DownloadStore;
import cn.telvobex.android.library.utility.download.data.model.DownloadRecord;
import cn.telvobex.feoa.AppHost;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.collaboration.activity.AddAttachmentsActivity;
import cn.telvobex.feoa.collaboration.util.FileUtils;

/**
 * Downloads: files fetched from the server replacement, the downloads list, a failed download and
 * deleting a running one.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    private TestServer server;
    private DownloadManager manager;

    /** Records what a task's private listener is told. */
    static final class Recorder implements DownloadCallback {
        /**
         * Holds "start", "pause", "success" and "complete" in arrival order; progress calls only
         * update the two sizes below and add no event.
         */
        final List<String> events = new ArrayList<String>();
        long downloaded;
        long total;

        @Override
        public void onStart() {
            events.add("start");
        }

        @Override
        public void onProgress(DownloadRecord record, boolean persisted) {
            // Each progress call overwrites both sizes, so after the last call they hold the final
            // counts the test compares with the file length.
            downloaded = record.getDownloadedSize();
            total = record.getTotalSize();
        }

        @Override
        public void onPause() {
            events.add("pause");
        }

        @Override
        public void onSuccess(DownloadRecord record) {
            events.add("success");
        }

        @Override
        public void onComplete(DownloadRecord record) {
            events.add("complete");
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        // The service must be created before getDownloadManager is read, because the manager is
        // taken statically from DownLoadService.
        Robolectric.buildService(DownLoadService.class).create();
        manager = DownLoadService.getDownloadManager();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the expected path as file dir + "/(" + encoded task name + ")" + file name, so name
     * "a1" and "big.bin" give a file ending in ")big.bin" whose bracketed part is
     * encodeName("a1").
     */
    private static File target(String name, String fileName) {
        return new File(FileUtils.getFileDir() + "/(" + FileUtils.encodeName(name) + ")" + fileName);
    }

    @Test
    public void downloadFetchesFileFromServerAndLeavesList() throws Exception {
        Recorder recorder = new Recorder();
        DownLoadManagerActivity activity;
        // The server answers one request at a time: holding it keeps the download going until
        // the downloads list is open.
        synchronized (server.server) {
            // addTask returns 1 for a newly added task; the same request after the file exists
            // returns -1.
            assertEquals(1, manager.addTask("a1", server.file("id=a1"), "采购清单.txt"));
            // The listener is attached while the lock is still held, so it is in place before the
            // server can start answering.
            manager.setTaskListener("a1", recorder);
            activity = Robolectric.buildActivity(DownLoadManagerActivity.class).setup().get();
            // A count of 1 shows the task is listed while still running.
            assertEquals(1, activity.adapter.getCount());
        }

        // The lock is released by now, so the server can answer, and the wait ends on "complete".
        TestServer.runUntil(() -> recorder.events.contains("complete"), AppHost.WAIT);

        File file = target("a1", "采购清单.txt");
        assertEquals("服务器 2 台\n交换机 1 台\n",
                new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        // Both sizes equal the file length, which shows that the last progress report covered the
        // whole body.
        assertEquals(file.length(), recorder.total);
        assertEquals(file.length(), recorder.downloaded);
        // The finished task leaves the manager and the downloading list, and the list of
        // finished files is told to reload.
        assertNull(manager.getTask("a1"));
        assertEquals(0, activity.adapter.getCount());
        boolean announced = false;
        // announced becomes true if any sent broadcast has this action, and |= keeps it true
        // across the later intents.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            announced |= "FINISH_DOWNLOAN".equals(intent.getAction());
        }
        assertTrue(announced);
        // Asking again for a file already there adds nothing.
        assertEquals(-1, manager.addTask("a1", server.file("id=a1"), "采购清单.txt"));
    }

    @Test
    public void downloadsScreenHasDownloadingAndLocalTabs() {
        DownLoadManagerTabActivity tabs = Robolectric.buildActivity(DownLoadManagerTabActivity.class)
                .setup().get();
        // Each tab shows its screen: the downloading list, and on a tap the finished files.
        assertEquals("Dwonload", tabs.getTabHost().getCurrentTabTag());
        // The first tab, tagged "Dwonload", hosts DownLoadManagerActivity; clicking child tab view
        // 1 switches to AddAttachmentsActivity, whose window becomes the tab host's current view
        // and whose intent carries FromDownLoadManager=true.
        assertTrue(tabs.getCurrentActivity() instanceof DownLoadManagerActivity);
        tabs.getTabWidget().getChildTabViewAt(1).performClick();
        assertTrue(tabs.getCurrentActivity() instanceof AddAttachmentsActivity);
        assertEquals(tabs.getCurrentActivity().getWindow().getDecorView(), tabs.getTabHost().getCurrentView());
        assertTrue(tabs.getCurrentActivity().getIntent().getBooleanExtra("FromDownLoadManager", false));
    }

    @Test
    public void failedDownloadKeepsTaskAndWritesNoFile() {
        manager.addTask("missing", server.file("id=missing"), "missing.txt");
        Recorder recorder = new Recorder();
        manager.setTaskListener("missing", recorder);

        // The wait ends on "success", which on this failing path arrives without "complete"; the
        // task stays in the manager, stops running, and no file is written.
        TestServer.runUntil(() -> recorder.events.contains("success"), AppHost.WAIT);

        assertFalse(recorder.events.contains("complete"));
        assertFalse(target("missing", "missing.txt").exists());
        assertNotNull(manager.getTask("missing"));
        assertFalse(manager.getTask("missing").isRunning());
    }

    @Test
    public void deletingRunningDownloadRemovesIt() throws Exception {
        // A server that takes the connection and never answers keeps the download running.
        try (ServerSocket stalled = new ServerSocket(0)) {
            List<Socket> accepted = new ArrayList<Socket>();
            // Keeps the one accepted connection open in the list so the request neither completes
            // nor fails.
            Thread acceptor = new Thread(() -> {
                try {
                    accepted.add(stalled.accept());
                } catch (Exception e) {
                    // closed at the end of the test
                }
            });
            acceptor.start();
            manager.addTask("big", "http://127.0.0.1:" + stalled.getLocalPort() + "/big.bin", "big.bin");
            DownLoadManagerActivity activity = Robolectric.buildActivity(DownLoadManagerActivity.class)
                    .setup().get();
            ListView list = activity.findViewById(R.id.listView);
            assertTrue(manager.getTask("big").isRunning());

            // A long press shows the delete buttons; the row's delete asks to confirm first.
            View row = list.getChildAt(0);
            // The long-click listener is called directly, and idling lets the list redraw; the row
            // is then fetched again because the old view may have been replaced.
            list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
            shadowOf(Looper.getMainLooper()).idle();
            row = list.getChildAt(0);
            ViewGroup deleteButton = row.findViewById(R.id.download_list_cell_delete_button);
            assertEquals(View.VISIBLE, deleteButton.getVisibility());
            // Child 0 of the delete group only asks for confirmation, so the task is still there;
            // child 1 confirms.
            deleteButton.getChildAt(0).performClick();
            assertNotNull(manager.getTask("big"));
            deleteButton.getChildAt(1).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            assertNull(manager.getTask("big"));
            assertEquals(0, activity.adapter.getCount());
            // An empty loadAll shows the record was removed from storage as well as from the
            // manager and the adapter.
            assertTrue(new DownloadStore(activity).loadAll().isEmpty());
            assertFalse(target("big", "big.bin").exists());
            // The join is bounded at 5000 ms; closing the accepted sockets afterwards releases the
            // stalled connection.
            acceptor.join(5000);
            for (Socket socket : accepted) {
                socket.close();
            }
        }
    }
}
