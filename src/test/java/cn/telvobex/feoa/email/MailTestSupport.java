/*
 * Gives mail tests two helpers: a reflective read of the texts in ToastManager's current toast
 * list, and a Client that talks to the local server over HTTP as a second user to list boxes, read
 * a mail's detail or send mail. The Client constructor must run first. Its LoginRequest reply may
 * carry a Set-Cookie header, and the first part of that header is kept and sent with every later
 * request, so each later call runs in that login's session. Each request wraps a namespace and a
 * query in an iq envelope, posts it form-encoded as the json field, and returns the iq.query
 * object of the reply.
 */
package cn.telvobex.feoa.email;

import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import cn.telvobex.android.shared.utility.ToastManager;

/**
 * Test helpers for the mail jobs: the toasts shown and a second client of the
 * server replacement that speaks the protocol as another user (to look into that user's boxes).
 */
final class MailTestSupport {

    /**
     * Holds static helpers only, so the class is never instantiated.
     */
    private MailTestSupport() {
    }

    /** Texts of the toasts now shown by ToastManager. */
    static List<String> toasts() {
        List<String> texts = new ArrayList<String>();
        try {
            // The private static toasts list is read with get(null), which works because the field
            // is static. A missing field or an access failure is rethrown as
            // IllegalStateException, so the test fails instead of seeing an empty list.
            Field listField = ToastManager.class.getDeclaredField("toasts");
            listField.setAccessible(true);
            for (Object toast : (List<?>) listField.get(null)) {
                // The text comes from each toast's private textView field, which is looked up on
                // the toast's runtime class.
                Field textField = toast.getClass().getDeclaredField("textView");
                textField.setAccessible(true);
                texts.add(((TextView) textField.get(toast)).getText().toString());
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return texts;
    }

    /** A client of the server replacement logged in as one user (the session cookie it keeps). */
    static final class Client {
        private final int port;
        /**
         * Holds the session cookie as name=value with any attributes after the first ';' dropped.
         * It is null until a reply sets one, and each later Set-Cookie replaces it.
         */
        private String cookie;

        Client(int port, String userName, String password) throws Exception {
            this.port = port;
            JsonObject q = new JsonObject();
            q.addProperty("userName", userName);
            // The password travels Base64-encoded from its UTF-8 bytes; for example, "abc" is sent
            // as "YWJj".
            q.addProperty("password", Base64.getEncoder().encodeToString(password.getBytes(StandardCharsets.UTF_8)));
            // The login reply's body is discarded; the cookie that request() stores is all that is
            // kept from it.
            request("LoginRequest", q);
        }

        /**
         * Builds {"iq":{"namespace":..., "query":...}}, POSTs it to the mobile servlet and returns
         * iq.query of the reply. If the reply lacks that path, the getAsJsonObject chain throws.
         */
        JsonObject request(String namespace, JsonObject query) throws Exception {
            JsonObject iq = new JsonObject();
            iq.addProperty("namespace", namespace);
            iq.add("query", query);
            JsonObject root = new JsonObject();
            root.add("iq", iq);
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port
                    + "/servlet/mobileServlet").openConnection();
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // The login call has no cookie yet, so it is sent without one.
            if (cookie != null) {
                c.setRequestProperty("Cookie", cookie);
            }
            try (OutputStream out = c.getOutputStream()) {
                // The body is json=<URL-encoded JSON>, which matches the form-encoded content type
                // set above.
                out.write(("json=" + URLEncoder.encode(root.toString(), "UTF-8")).getBytes(StandardCharsets.UTF_8));
            }
            // Only the value getHeaderField returns is used, and it is cut at the first ';' so
            // that path or expiry attributes are not echoed back.
            String set = c.getHeaderField("Set-Cookie");
            if (set != null) {
                cookie = set.split(";")[0];
            }
            try (InputStream in = c.getInputStream()) {
                String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("iq").getAsJsonObject("query");
            }
        }

        /** Titles of a mailbox: 16 inbox, 17 outbox, 26 drafts. */
        List<String> titles(int box) throws Exception {
            JsonObject q = new JsonObject();
            // The box number is sent as a string (16 becomes "16"), with page 1 of 100 rows, so at
            // most 100 titles come back.
            q.addProperty("requestType", String.valueOf(box));
            q.addProperty("page", "1");
            q.addProperty("perPageNums", "100");
            List<String> titles = new ArrayList<String>();
            JsonArray rows = request("ListRequest", q).getAsJsonObject("table").getAsJsonArray("tableRows");
            for (JsonElement row : rows) {
                // Column 1 of each row holds the title, while column 0 holds the id that inboxMail
                // reads.
                titles.add(row.getAsJsonArray().get(1).getAsJsonObject().get("value").getAsString());
            }
            return titles;
        }

        /** The detail of the first mail in the inbox whose title has the given text. */
        JsonObject inboxMail(String title) throws Exception {
            JsonObject q = new JsonObject();
            q.addProperty("requestType", "16");
            q.addProperty("searchKey", title);
            // The id comes from column 0 of the first matching row. When nothing matches, the rows
            // array is empty and get(0) throws.
            String id = request("ListRequest", q).getAsJsonObject("table").getAsJsonArray("tableRows")
                    .get(0).getAsJsonArray().get(0).getAsJsonObject().get("value").getAsString();
            JsonObject idQuery = new JsonObject();
            idQuery.addProperty("id", id);
            // A second round trip fetches the full detail for that id.
            return request("EmailDetailRequest", idQuery);
        }

        /** Sends a mail to the given user ids ("0"), or saves it as a draft ("2"); gives its id. */
        String send(String title, String receivers, String requestType) throws Exception {
            JsonObject q = new JsonObject();
            q.addProperty("requestType", requestType);
            q.addProperty("title", title);
            // The title also serves as the body, so a mail found later has content equal to its
            // title.
            q.addProperty("content", title);
            q.addProperty("receiveUsers", receivers);
            q.addProperty("attachmentGUID", "");
            // Returns the reply's id field whether the mail was sent ("0") or saved as a draft
            // ("2").
            return request("EmailSendDoRequest", q).get("id").getAsString();
        }
    }
}
