/*
 * Uploads a file through AttachmentSubmitter and checks the outcome on both ends. On the app's
 * side, the handler's answers are collected in results. On the server's side, its private uploads
 * map and db are read by reflection. A request names its attachment group in the query's text and
 * the file paths in its include terms, and each test waits with runUntil until an answer has been
 * recorded.
 */
package cn.telvobex.feoa.commonality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.library.utility.OnProgressListener;
import cn.telvobex.android.protocol.entity.base.BaseResponse;
import cn.telvobex.android.protocol.entity.base.QueryCondition;
import cn.telvobex.android.protocol.entity.base.RequestPayload;
import cn.telvobex.android.protocol.entity.base.Response;
import cn.telvobex.android.shared.utility.FileUploadHandler;
import cn.telvobex.feoa.commonality.manager.AttachmentSubmitter;
import cn.telvobex.feoa.modules.ModulesSession;

/**
 * Attachment upload (AttachmentSubmitter, AttachmentUploadJob, RequestSender): the file reaches
 * the server under its attachment group, and a missing file fails.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ModulesSession session;
    /**
     * Each answer becomes one string, "ok" plus the error code or "failed" plus the error, so a
     * test can compare the whole sequence of answers and count them.
     */
    private final List<String> results = new ArrayList<String>();
    private final FileUploadHandler<BaseResponse> handler = new FileUploadHandler<BaseResponse>() {
        @Override
        public void onResponse(Response<BaseResponse> response) {
            results.add("ok " + response.getRspContent().getErrorCode());
        }

        @Override
        public void a(Throwable error, String message) {
            results.add("failed " + error);
        }
    };

    @Before
    public void setUp() throws Exception {
        session = new ModulesSession();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    private void upload(String guid, String path) {
        // The submitter is built on a blank, fully set-up activity, a fresh one for each call.
        upload(new AttachmentSubmitter(Robolectric.buildActivity(Activity.class).setup().get()), guid, path);
    }

    private void upload(AttachmentSubmitter submitter, String guid, String path) {
        QueryCondition query = new QueryCondition();
        // The query's text carries the attachment group id that the server files uploads under.
        query.setText(guid);
        List<String> files = new ArrayList<String>();
        files.add(path);
        // The include terms carry the paths of the files to send, here exactly one.
        query.setIncludeTerms(files);
        RequestPayload payload = new RequestPayload();
        payload.setQuery(query);
        submitter.upload(payload, handler);
    }

    @Test
    public void fileReachesTheServer() throws Exception {
        File file = folder.newFile("说明.txt");
        Files.write(file.toPath(), "上传内容".getBytes("UTF-8"));
        upload("g-1", file.getPath());
        PageListTest.runUntil(() -> !results.isEmpty());
        // The upload's answer carries error code 0.
        assertEquals("ok 0", results.get(0));
        // The server maps each group id to an array of stored file ids.
        Map<String, JsonArray> uploads = ReflectionHelpers.getField(session.server.server, "uploads");
        JsonArray ids = uploads.get("g-1");
        assertNotNull(ids);
        assertEquals(1, ids.size());
        // A stored id names the saved file inside the server's folder.
        File stored = session.server.server.getFolder().resolve(ids.get(0).getAsString()).toFile();
        assertEquals("上传内容", new String(Files.readAllBytes(stored.toPath()), "UTF-8"));
        JsonObject db = ReflectionHelpers.getField(session.server.server, "db");
        boolean named = false;
        // The upload also adds an attachments row carrying the file's original name.
        for (com.google.gson.JsonElement a : db.getAsJsonArray("attachments")) {
            named |= "说明.txt".equals(a.getAsJsonObject().get("name").getAsString());
        }
        assertTrue(named);
    }

    @Test
    public void anUploadLeftByBackAndSentAgainAnswersOnce() throws Exception {
        File file = folder.newFile("草稿.txt");
        Files.write(file.toPath(), "上传内容".getBytes("UTF-8"));
        AttachmentSubmitter submitter = new AttachmentSubmitter(Robolectric.buildActivity(Activity.class).setup().get());
        upload(submitter, "g-3", file.getPath());
        // BACK on the loading hint, then the user sends again before the first answer came
        OnProgressListener hint = ReflectionHelpers.getStaticField(LoadingHint.class, "hintListener");
        // A Back key passed to the loading hint's static listener leaves the first upload while it
        // is still under way.
        hint.onProgress(KeyEvent.KEYCODE_BACK);
        upload(submitter, "g-3", file.getPath());
        Map<String, JsonArray> uploads = ReflectionHelpers.getField(session.server.server, "uploads");
        // Both uploads of the group must reach the server before the handler's answers are
        // checked.
        PageListTest.runUntil(() -> uploads.get("g-3") != null && uploads.get("g-3").size() == 2 && !results.isEmpty());
        // Two more seconds give a late answer for the first upload time to arrive.
        ModulesSession.idle(Duration.ofSeconds(2));
        // Exactly one answer: the upload left with Back delivers none to the handler.
        assertEquals(List.of("ok 0"), results);
    }

    @Test
    public void missingFileFails() {
        // The path points into the temporary folder at a file that is never created.
        upload("g-2", new File(folder.getRoot(), "gone.txt").getPath());
        PageListTest.runUntil(() -> !results.isEmpty());
        // The recorded string doubles as the assertion's failure message.
        assertTrue(results.get(0), results.get(0).startsWith("failed"));
    }
}
