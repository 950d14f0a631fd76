package cn.telvobex.feoa.email;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import cn.telvobex.android.shared.utility.ToastManager;
import cn.telvobex.feoa.AppHost;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.auth.login.LoginActivity;
import cn.telvobex.feoa.auth.login.NetIPSettingActivity;

/**
 * Test helpers for the mail jobs: logging in through the app's own screens, and a second client of
 * the server replacement that speaks the protocol as another user (to look into that user's boxes).
 */
final class MailTestSupport {

    private MailTestSupport() {
    }

    /**
     * Welcome → login → server setting (127.0.0.1:port) → login as the given user, until the
     * screen after login shows.
     */
    static Activity login(AppHost host, int port, String userName, String password) {
        host.launch();
        LoginActivity login = host.runUntilShown(LoginActivity.class, Duration.ofSeconds(10));
        login.findViewById(R.id.register).performClick();
        NetIPSettingActivity setting = host.runUntilShown(NetIPSettingActivity.class, Duration.ofSeconds(10));
        ((EditText) setting.findViewById(R.id.netip_input)).setText("127.0.0.1");
        ((EditText) setting.findViewById(R.id.netport_input)).setText(String.valueOf(port));
        setting.findViewById(R.id.right_button_holder).performClick();
        host.runUntil(setting::isFinishing, Duration.ofSeconds(10));
        // back on the login screen, which stayed under the setting screen
        ((EditText) login.findViewById(R.id.userName)).setText(userName);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.loginBtn).performClick();
        host.runUntil(() -> host.current() != setting && !(host.current() instanceof LoginActivity),
                Duration.ofSeconds(20));
        return host.current();
    }

    /** Texts of the toasts now shown by ToastManager. */
    static List<String> toasts() {
        List<String> texts = new ArrayList<String>();
        try {
            Field listField = ToastManager.class.getDeclaredField("toasts");
            listField.setAccessible(true);
            for (Object toast : (List<?>) listField.get(null)) {
                Field textField = toast.getClass().getDeclaredField("textView");
                textField.setAccessible(true);
                texts.add(((TextView) textField.get(toast)).getText().toString());
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return texts;
    }

    /** The first visible text view or button under root whose text equals the given one. */
    static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static Button button(Activity activity, String text) {
        View view = findText(activity.getWindow().getDecorView(), text);
        assertNotNull("no button " + text, view);
        return (Button) view;
    }

    /** A client of the server replacement logged in as one user (the session cookie it keeps). */
    static final class Client {
        private final int port;
        private String cookie;

        Client(int port, String userName, String password) throws Exception {
            this.port = port;
            JsonObject q = new JsonObject();
            q.addProperty("userName", userName);
            q.addProperty("password", Base64.getEncoder().encodeToString(password.getBytes(StandardCharsets.UTF_8)));
            request("LoginRequest", q);
        }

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
            if (cookie != null) {
                c.setRequestProperty("Cookie", cookie);
            }
            try (OutputStream out = c.getOutputStream()) {
                out.write(("json=" + URLEncoder.encode(root.toString(), "UTF-8")).getBytes(StandardCharsets.UTF_8));
            }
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
            q.addProperty("requestType", String.valueOf(box));
            q.addProperty("page", "1");
            q.addProperty("perPageNums", "100");
            List<String> titles = new ArrayList<String>();
            JsonArray rows = request("ListRequest", q).getAsJsonObject("table").getAsJsonArray("tableRows");
            for (JsonElement row : rows) {
                titles.add(row.getAsJsonArray().get(1).getAsJsonObject().get("value").getAsString());
            }
            return titles;
        }

        /** Sends a mail to the given user ids. */
        void send(String title, String receivers) throws Exception {
            JsonObject q = new JsonObject();
            q.addProperty("requestType", "0");
            q.addProperty("title", title);
            q.addProperty("content", title);
            q.addProperty("receiveUsers", receivers);
            q.addProperty("attachmentGUID", "");
            request("EmailSendDoRequest", q);
        }
    }
}
