/*
 * Exercises the new-form screen, a JSControlActivity that shows a server page in a WebView. setUp
 * points the app's server config at the session's local server and starts the screen with a title
 * and a URL path. Robolectric's WebView shadow then records the loaded URLs, the registered script
 * interface and the WebView client. The page's calls are made by invoking the androidJS interface
 * directly, and the app's replies are read back from the last javascript: URL it loaded. Calls
 * made before the page is reported as finished get no picker.
 */
package cn.telvobex.feoa.commonality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.util.Calendar;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.telvobex.feoa.R;
import kankan.wheel.widget.WheelView;
import cn.telvobex.feoa.form.NewFormActivity;
import cn.telvobex.feoa.modules.ModulesSession;

/**
 * The server's page screens (WebViewShowActivity, JSControlActivity, here the new-form screen):
 * the page loads with the session, a load error offers a reload, and the page's control calls are
 * answered through the pickers and back to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    private ModulesSession session;
    private JSControlActivity form;

    @Before
    public void setUp() throws Exception {
        session = new ModulesSession();
        // Host and port come from the session's server, so both the page request and the cookie
        // lookup go to it.
        session.app.getServerConfig().setHost("127.0.0.1");
        session.app.getServerConfig().setPort(String.valueOf(session.server.server.getPort()));
        Intent intent = new Intent().putExtra("TITLE_DATA_KEY", "请假申请单")
                .putExtra("URL_DATA_KEY", "/servlet/mobileContentServlet?type=form&id=ft3");
        form = Robolectric.buildActivity(NewFormActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    private String lastUrl() {
        return shadowOf(form.webView).getLastLoadedUrl();
    }

    /** The page calls the app as its script does. */
    private void pageCalls(String userInfo) throws Exception {
        JSControlActivity.Controller controller =
                (JSControlActivity.Controller) shadowOf(form.webView).getJavascriptInterface("androidJS");
        // The controller takes one JSON string, with the control description under userInfo.
        controller.runOnAndroidJavaScript(new JSONObject().put("userInfo", new JSONObject(userInfo)).toString());
        PageListTest.runUntil(() -> true);
    }

    @Test
    public void loadsTheServersPageWithTheSession() {
        // The full URL is http, the server's host and port, then the path from the intent.
        assertEquals("http://127.0.0.1:" + session.server.server.getPort()
                + "/servlet/mobileContentServlet?type=form&id=ft3", lastUrl());
        assertEquals("请假申请单", ((TextView) form.titleBar.findViewById(R.id.caption)).getText().toString());
        // The session cookie is looked up for the server's base URL, where the WebView sends it
        // with its requests.
        String cookie = CookieManager.getInstance().getCookie(session.app.getServerConfig().buildUrl());
        assertNotNull(cookie);
        assertTrue(cookie.contains("JSESSIONID="));
    }

    @Test
    public void loadErrorOffersAReload() {
        WebViewClient client = shadowOf(form.webView).getWebViewClient();
        // An error followed by page-finished, the order in which a WebView reports a failed load.
        client.onReceivedError(form.webView, -2, "net::ERR_CONNECTION_REFUSED", lastUrl());
        client.onPageFinished(form.webView, lastUrl());
        View fail = form.findViewById(R.id.requestFailLayout);
        assertEquals(View.VISIBLE, fail.getVisibility());
        assertEquals(View.INVISIBLE, form.webView.getVisibility());

        // Tapping the failure view reloads once and hides the view; the WebView shows again when
        // the reload reports finished.
        fail.performClick();
        assertEquals(1, shadowOf(form.webView).getReloadInvocations());
        assertEquals(View.GONE, fail.getVisibility());
        client.onPageFinished(form.webView, lastUrl());
        assertEquals(View.VISIBLE, form.webView.getVisibility());
    }

    @Test
    public void requestsBeforeThePageLoadedAreDropped() throws Exception {
        // a form just made: its page is still loading
        form = Robolectric.buildActivity(NewFormActivity.class, form.getIntent()).create().get();
        pageCalls("{\"uiControlType\":\"0\",\"uiControlId\":\"start\"}");
        assertFalse(form.dateDialog.isShowing());
    }

    @Test
    public void dateControlAnswersThePickedDate() throws Exception {
        shadowOf(form.webView).getWebViewClient().onPageFinished(form.webView, lastUrl());
        // uiControlType 0 asks for the date picker for the control with id start.
        pageCalls("{\"uiControlType\":\"0\",\"uiControlId\":\"start\"}");
        assertTrue(form.dateDialog.isShowing());

        // the year wheel is hidden: turning the month from 01 back to 12 goes to the year before
        View picker = form.dateDialog.getContentView();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        WheelView month = picker.findViewById(R.id.wheel_picker_month_wheel);
        // Month index 11 is December. Stepping 5, then 0, then 11 wraps from January back to
        // December, which moves the hidden year back by one.
        month.setCurrentItem(5);
        month.setCurrentItem(0);
        month.setCurrentItem(11);
        ((WheelView) picker.findViewById(R.id.wheel_picker_day_wheel)).setCurrentItem(5);
        ((WheelView) picker.findViewById(R.id.wheel_picker_hour_wheel)).setCurrentItem(9);
        ((WheelView) picker.findViewById(R.id.wheel_picker_minute_wheel)).setCurrentItem(30);
        // Day index 5 gives 06, hour index 9 gives 09 and minute index 30 gives 30, so with the
        // wrap the sent value is the year before, then 12-06 09:30.
        picker.findViewById(R.id.wheel_picker_confirm_button).performClick();
        JSONObject sent = sentToPage();
        assertEquals("start", sent.getString("uiControlId"));
        assertEquals("0", sent.getString("uiControlType"));
        // The year comes from the clock while the test runs.
        assertEquals((year - 1) + "-12-06 09:30", sent.getString("value"));
    }

    @Test
    public void closedPickerPutsThePageBack() throws Exception {
        shadowOf(form.webView).getWebViewClient().onPageFinished(form.webView, lastUrl());
        // a tap low on the page raises it above the picker
        int[] at = new int[2];
        form.webView.getLocationInWindow(at);
        MotionEvent tap = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10,
                at[1] + form.contentView.getHeight() - 10, 0);
        // Subtracting the WebView's window top leaves a point local to the WebView, 10 pixels
        // above the content's bottom edge.
        tap.offsetLocation(0, -at[1]);
        form.webView.dispatchTouchEvent(tap);
        pageCalls("{\"uiControlType\":\"0\",\"uiControlId\":\"start\"}");
        // The content scrolls up so that the tapped spot is not hidden under the picker.
        assertTrue(form.contentView.getScrollY() > 0);
        form.dateDialog.getContentView().findViewById(R.id.wheel_picker_confirm_button).performClick();
        PageListTest.runUntil(() -> !form.dateDialog.isShowing());
        assertEquals(0, form.contentView.getScrollY());
    }

    @Test
    public void referenceControlAnswersThePickedItem() throws Exception {
        shadowOf(form.webView).getWebViewClient().onPageFinished(form.webView, lastUrl());
        // uiControlType 5 asks for a reference picker; its items come as a JSON array encoded
        // inside a string, each with a key and a shown value.
        pageCalls("{\"uiControlType\":\"5\",\"uiControlId\":\"kind\",\"referenceItems\":"
                + "\"[{\\\"key\\\":\\\"1\\\",\\\"value\\\":\\\"事假\\\"},{\\\"key\\\":\\\"2\\\",\\\"value\\\":\\\"病假\\\"}]\"}");
        assertTrue(form.referenceDialog.isShowing());
        assertEquals("事假", form.referenceDialog.getSelectedItem());

        View picker = form.referenceDialog.getContentView();
        ((WheelView) picker.findViewById(R.id.wheel_picker_year_wheel)).setCurrentItem(1);
        // The reference picker reuses the date picker's layout: its wheel has the year wheel's id
        // and its label the date text's id.
        assertEquals("病假", ((TextView) picker.findViewById(R.id.wheel_picker_date_text)).getText()
                .toString());
        picker.findViewById(R.id.wheel_picker_confirm_button).performClick();
        JSONObject sent = sentToPage();
        assertEquals("kind", sent.getString("uiControlId"));
        // The reply lists the picked item first, with its key.
        assertEquals("2", sent.getJSONArray("referenceItems").getJSONObject(0).getString("key"));
    }

    @Test
    public void emptyFormCheckShowsTheWarning() throws Exception {
        shadowOf(form.webView).getWebViewClient().onPageFinished(form.webView, lastUrl());
        // actionType 0 carries the page's required-field check, and nullCheckResult 0 gets the
        // empty-form toast.
        pageCalls("{\"actionType\":\"0\",\"nullCheckResult\":\"0\"}");
        assertEquals(form.getString(R.string.form_check_empty), ModulesSession.lastToast());
    }

    @Test
    public void passedCheckAsksThePageToSend() throws Exception {
        shadowOf(form.webView).getWebViewClient().onPageFinished(form.webView, lastUrl());
        pageCalls("{\"actionType\":\"0\",\"nullCheckResult\":\"1\",\"formKeyId\":\"ft3\"}");
        // With nullCheckResult 1 the app answers the page with actionType 1.
        assertEquals("1", sentToPage().getString("actionType"));
    }

    /** The message the app handed to the page's script last. */
    private JSONObject sentToPage() throws Exception {
        String url = lastUrl();
        String prefix = "javascript:jsBridge.runOnJavaScript(";
        assertTrue(url, url.startsWith(prefix));
        // Cutting off the prefix and the closing parenthesis leaves the JSON argument.
        return new JSONObject(url.substring(prefix.length(), url.length() - 1));
    }
}
