package cn.telvobex.feoa.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static cn.telvobex.feoa.modules.ModulesSession.lastToast;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.library.view.addressbooklistview.model.AddressBookEntry;
import cn.telvobex.android.protocol.entity.ListRequest;
import cn.telvobex.android.protocol.entity.ListResponse;
import cn.telvobex.android.protocol.entity.base.Response;
import cn.telvobex.android.protocol.model.ReferenceItem;
import cn.telvobex.android.shared.utility.FormExitRequestType;
import cn.telvobex.android.shared.utility.FormRequestType;
import cn.telvobex.android.shared.utility.ListRequestType;
import cn.telvobex.android.shared.utility.ResponseHandler;
import cn.telvobex.android.shared.utility.ServerRequestUtils;
import cn.telvobex.feoa.AppHost;
import cn.telvobex.feoa.FEApplication;
import cn.telvobex.feoa.FEMainActivity;
import cn.telvobex.feoa.OfficeServerRule;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.addressbook.AddressBookTest;
import cn.telvobex.feoa.collaboration.activity.CollaborationDetailActivity;
import cn.telvobex.feoa.commonality.JSControlActivity;
import cn.telvobex.feoa.commonality.WebViewShowActivity;
import cn.telvobex.feoa.commonality.manager.AccountManager;
import cn.telvobex.feoa.commonality.manager.MainDataManager;
import cn.telvobex.feoa.form.been.FormInfo;
import cn.telvobex.feoa.form.been.MeetingBoardData;
import cn.telvobex.feoa.form.request.FormRequestManager;
import cn.telvobex.feoa.form.view.handWritting.FESlate;
import cn.telvobex.feoa.form.view.handWritting.SlateConfigView;
import cn.telvobex.feoa.more.TestServer;

import com.iflytek.ui.RecognizerDialog;

/**
 * Forms against the server replacement as 张三 (u1): the form center, a new form's page and its
 * controls, handling a to-do form, choosing the next nodes and sending on, opinions (keyboard,
 * voice, common words, handwriting), add-sign, person choice, export and the meeting board.
 */
@RunWith(RobolectricTestRunner.class)
public class FormTest {

    /**
     * JUnit builds a new test instance, and so a new rule, for each test; the helpers below read
     * its port() and server().
     */
    @Rule
    public OfficeServerRule server = new OfficeServerRule();

    /**
     * Drives the whole app the way a user would (login, starting activities, waiting), both for
     * setUp and for the flow-page test.
     */
    private final AppHost host = new AppHost();

    /**
     * The steps run in this order. The singletons are cleared so the login fills new ones. The
     * test waits until the categories have loaded. Finally, every activity the main screen queued
     * is drained from the start record, so nextStarted later sees only starts that the test itself
     * causes.
     */
    @Before
    public void setUp() {
        // the account singletons outlive one test's application
        ReflectionHelpers.setStaticField(MainDataManager.class, "instance", null);
        ReflectionHelpers.setStaticField(AccountManager.class, "instance", null);
        // 张三 logs in from the start, as a user does; the main screen loads the account's modules
        host.login(server.port(), "zhangsan", "123456", false);
        FEApplication app = (FEApplication) RuntimeEnvironment.getApplication();
        // Categories are set once the main screen's module request has answered, and AppHost.WAIT
        // bounds the wait.
        host.runUntil(() -> app.getCategories() != null, AppHost.WAIT);
        // Each call removes one recorded intent, so the empty loop runs until the record returns
        // null.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // activities the main screen asked for are not needed here
        }
    }

    /** Runs the main looper (and waits for real background work) until the condition holds. */
    private static void runUntil(java.util.function.BooleanSupplier condition) {
        // Delegates to TestServer.runUntil with the same wait limit AppHost uses, so every wait in
        // these tests has the same bound.
        TestServer.runUntil(condition, AppHost.WAIT);
    }

    /** The next activity of the given class that the app started (loading hints and others are passed over). */
    private static Intent nextStarted(Class<?> type) {
        Intent intent;
        // Pops recorded intents until one names the given class or the record runs out, in which
        // case it returns null. Intents skipped on the way are removed, so a later call cannot
        // find them.
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && !type.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    /** The number of items in 张三's to-do list on the server. */
    private static int todoCount() {
        // Goes through the app's own request path rather than plain HTTP, asking for page 1 with
        // 50 rows. The result is the reply's totalNums field.
        ListRequest request = new ListRequest();
        request.setRequestType(ListRequestType.ListRequestTypeToDo);
        request.setPage("1");
        request.setPerPageNums("50");
        // The list serves as a holder that the callback can fill from inside the anonymous class;
        // runUntil waits until it has its first entry.
        List<String> total = new ArrayList<String>();
        ServerRequestUtils.sendRequest(request, new ResponseHandler<ListResponse>() {
            @Override
            public void onResponse(Response<ListResponse> response) {
                total.add(response.getRspContent().getTotalNums());
            }
        });
        runUntil(() -> !total.isEmpty());
        // totalNums arrives as a string; for example, "3" gives 3.
        return Integer.parseInt(total.get(0));
    }

    /** The page bridge of a form page, with the page marked as loaded. */
    private static JSControlActivity.Controller pageLoaded(JSControlActivity activity) {
        WebView web = activity.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(web);
        // No page really loads under Robolectric, so the finish callback of the activity's own web
        // view client is called here with the last loaded URL.
        shadow.getWebViewClient().onPageFinished(web, shadow.getLastLoadedUrl());
        // Returns the object the activity registered under the name androidJS, which tests call as
        // the page's script would.
        return (JSControlActivity.Controller) shadow.getJavascriptInterface("androidJS");
    }

    /**
     * Scripts the app sends to the page are loaded as javascript: URLs, so this returns the last
     * script sent, or the page address if none has been sent yet.
     */
    private static String lastScript(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    /**
     * Wraps the message the way the page does: {"actionType":"0"} becomes
     * {"userInfo":{"actionType":"0"}}. It then idles the main looper so that work the bridge
     * posted has run before the test checks.
     */
    private static void fromPage(JSControlActivity.Controller page, String userInfo) {
        page.runOnAndroidJavaScript("{\"userInfo\":" + userInfo + "}");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The static setup runs before the activity is built, so the screen that disposeShown builds
     * finds these values.
     */
    private static FormSendToDisposeActivity disposeReady(String formKeyId, String suggestion, String dealId,
            FormRequestType type, FormExitRequestType exit) {
        FormSendToDisposeActivity.setup(formKeyId, suggestion, dealId, type, exit, false, false, false);
        return disposeShown();
    }

    /** The send screen as set up last, with its nodes and people loaded. */
    private static FormSendToDisposeActivity disposeShown() {
        FormSendToDisposeActivity dispose = Robolectric.buildActivity(FormSendToDisposeActivity.class).setup().get();
        // The first reply fills nodeGroups, and the test goes on only once at least one group has
        // arrived.
        runUntil(() -> dispose.nodeGroups != null && dispose.nodeGroups.size() > 0);
        // The spinner reports its first entry, which loads that exit's nodes and their people.
        runUntil(() -> dispose.getCurrentPersons() != null && dispose.personListAdapter.getCount() > 0);
        return dispose;
    }

    // ---------------------------------------------------------------- 1. form center

    @Test
    public void formCenterListsFoldersSearchesAndOpensAForm() {
        // The root of the form center holds two entries from the server's sample data, and the
        // first one is the folder checked below.
        FormListActivity list = Robolectric.buildActivity(FormListActivity.class).setup().get();
        runUntil(() -> list.adapter.getCount() == 2);
        assertEquals("行政类", ((FormInfo) list.adapter.getItem(0)).getFormTypeItem().getFormName());
        // If the caption view is missing, the left side is null and the comparison fails.
        assertEquals(list.getString(R.string.form_center), list.getTitleBar().findViewById(R.id.caption) == null ? null
                : ((android.widget.TextView) list.getTitleBar().findViewById(R.id.caption)).getText().toString());

        // a folder opens in place; back climbs to the parent
        new FormListItemClickListener(list).onItemClick(null, null, 0, 0);
        // The listener is called directly with null parent and view, and position 0 opens the
        // first folder, which holds three forms.
        runUntil(() -> list.adapter.getCount() == 3);
        assertEquals("请假申请单", ((FormInfo) list.adapter.getItem(0)).getFormTypeItem().getFormName());
        // Back returns to the two root entries without a server round trip, which is why the count
        // is checked without waiting.
        list.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(2, list.adapter.getCount());

        // the filter searches all forms; pulling down reloads
        list.getSearchBar().setKeyword("请假");
        // The keyword is set on the search bar first; the filter click then runs the search across
        // all folders, leaving one match.
        new FormListFilterClickListener(list).onClick(null);
        runUntil(() -> list.adapter.getCount() == 1);
        // A pull-down reload keeps the search: there is still one row, and the page's total count
        // reaches 1.
        new FormListRefreshListener(list).onPullDownToRefresh(null);
        runUntil(() -> list.adapter.getCount() == 1 && list.currentPage.getTotalCount() == 1);

        // a form opens its page
        new FormListItemClickListener(list).onItemClick(null, null, 0, 0);
        // The list hands NewFormActivity the title and the content URL through these two extras,
        // and the URL is a path on the server.
        Intent open = nextStarted(NewFormActivity.class);
        assertNotNull(open);
        assertEquals("请假申请单", open.getStringExtra("TITLE_DATA_KEY"));
        assertEquals("/servlet/mobileContentServlet?type=form&id=ft3", open.getStringExtra("URL_DATA_KEY"));

        // back leaves search mode and shows the default page again
        list.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A second back leaves search mode and restores the two root entries.
        assertEquals(2, list.adapter.getCount());
    }

    // ---------------------------------------------------------------- 2. new form

    @Test
    public void newFormChecksSavesAndGoesOnToTheNextNodes() {
        // These are the same extras the form center sets, so the page opens as it would from the
        // list.
        Intent intent = new Intent().putExtra("TITLE_DATA_KEY", "请假申请单")
                .putExtra("URL_DATA_KEY", "/servlet/mobileContentServlet?type=form&id=ft3");
        NewFormActivity form = Robolectric.buildActivity(NewFormActivity.class, intent).setup().get();
        // Only the end of the URL is checked, which leaves room for any prefix in front of the
        // relative path.
        assertTrue(lastScript(form).endsWith("/servlet/mobileContentServlet?type=form&id=ft3"));
        JSControlActivity.Controller page = pageLoaded(form);

        // a person control opens the person choice; its result goes back to the control
        fromPage(page, "{\"uiControlId\":\"agent\",\"uiControlType\":\"1\"}");
        // uiControlType 1 is the person control. The app answers it by starting the chooser for a
        // result with request code 200.
        ShadowActivity.IntentForResult choose = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(FormPersonChooseActivity.class.getName(), choose.intent.getComponent().getClassName());
        assertEquals(200, choose.requestCode);
        ArrayList<ReferenceItem> chosen = new ArrayList<ReferenceItem>();
        ReferenceItem lisi = new ReferenceItem();
        lisi.setKey("u2");
        lisi.setValue("李四");
        chosen.add(lisi);
        // The chooser's result comes back under NewFormChooseNodeData as key/value items. The app
        // then writes them into the control named agent through a script, which the last loaded
        // URL shows.
        shadowOf(form).receiveResult(choose.intent, Activity.RESULT_OK, new Intent().putExtra("NewFormChooseNodeData", chosen));
        assertTrue(lastScript(form).contains("\"uiControlId\":\"agent\""));
        assertTrue(lastScript(form).contains("李四"));

        // send: the page checks, then saves, then the next nodes are chosen
        form.findViewById(R.id.right_button_holder).performClick();
        // Sending runs three steps in order. First, actionType 0 asks the page to check its
        // required fields. Second, a reply with nullCheckResult 1 makes the app ask for actionType
        // 1, the save. Third, the save reply with formKeyId and webData starts the send screen.
        assertEquals("javascript:jsBridge.runOnJavaScript({\"actionType\":\"0\"})", lastScript(form));
        fromPage(page, "{\"actionType\":\"0\",\"nullCheckResult\":\"1\"}");
        assertEquals("javascript:jsBridge.runOnJavaScript({\"actionType\":\"1\"})", lastScript(form));
        fromPage(page, "{\"actionType\":\"1\",\"formKeyId\":\"ft3\",\"webData\":\"name=\"}");
        assertNotNull(nextStarted(FormSendToDisposeActivity.class));
        // The send screen's request type and new-flow flag are static fields, so they are read
        // from the class rather than from the started intent.
        assertSame(FormRequestType.FormRequestTypeNew, FormSendToDisposeActivity.requestType);
        assertTrue(FormSendToDisposeActivity.isNewFlow);

        // leaving asks first
        form.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back does not leave at once; it shows a dialog whose message is the isexit string.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(form.getString(R.string.isexit), shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(form.isFinishing());
        // Confirming finishes the activity and clears confirmOnExit as well.
        assertTrue(!form.confirmOnExit);
    }

    /** What the page's web view asks of the server (the host runs no page script): GET, or POST with a body. */
    private String fromServer(String query, String body) throws Exception {
        // Makes the plain HTTP call the page's web view would make to the content servlet. With a
        // null body it is a GET; otherwise setDoOutput together with the write makes it a POST.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:" + server.port()
                + "/servlet/mobileContentServlet?" + query).openConnection();
        if (body != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes("UTF-8"));
        }
        try (java.io.InputStream in = c.getInputStream()) {
            // The whole reply comes back as UTF-8 text.
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /**
     * Checks that values saved through the page appear on the page of the item that the send
     * creates.
     */
    @Test
    public void newFormsValuesReachTheNextHandlersPage() throws Exception {
        Intent intent = new Intent().putExtra("TITLE_DATA_KEY", "请假申请单")
                .putExtra("URL_DATA_KEY", "/servlet/mobileContentServlet?type=form&id=ft3");
        NewFormActivity form = Robolectric.buildActivity(NewFormActivity.class, intent).setup().get();
        JSControlActivity.Controller page = pageLoaded(form);
        // the page as loaded, and its saving of the entered values under its form key
        java.util.regex.Matcher key = java.util.regex.Pattern.compile("formKeyId:'(\\w+)'")
                .matcher(fromServer("type=form&id=ft3", null));
        // The form page embeds its key as formKeyId:'...', and the first match gives the key under
        // which values are saved; for example, formKeyId:'k7' gives k7.
        assertTrue(key.find());
        // POSTs the two fields name and days=3 under that key, as the page's own save would.
        fromServer("type=save&id=" + key.group(1), "name=%E7%8E%8B%E4%BA%94&days=3");
        // The send button then goes through the check and save steps, with the page's replies
        // given by hand using the same key.
        form.findViewById(R.id.right_button_holder).performClick();
        fromPage(page, "{\"actionType\":\"0\",\"nullCheckResult\":\"1\"}");
        fromPage(page, "{\"actionType\":\"1\",\"formKeyId\":\"" + key.group(1) + "\",\"webData\":\"name=%E7%8E%8B%E4%BA%94&days=3\"}");
        assertNotNull(nextStarted(FormSendToDisposeActivity.class));
        // disposeShown builds the send screen from the statics the form just set and waits for its
        // nodes and people.
        FormSendToDisposeActivity dispose = disposeShown();
        dispose.findViewById(R.id.right_button_holder).performClick();
        // The send reply is handled asynchronously, so success is judged by the toast text.
        runUntil(() -> dispose.getString(R.string.send_form_success_toast_txt).equals(lastToast()));

        // the new item's page, as its next handler (张三) opens it, shows the values
        com.google.gson.JsonArray items = ReflectionHelpers.<com.google.gson.JsonObject>getField(server.server(), "db")
                .getAsJsonArray("collaborations");
        // The collaborations come from the server object's private db field, and the last entry is
        // taken as the item this send created.
        String id = items.get(items.size() - 1).getAsJsonObject().get("id").getAsString();
        // That item's page, fetched as the next handler's web view would fetch it, must show the
        // saved values as input values.
        String shown = fromServer("type=collaboration&id=" + id, null);
        assertTrue(shown.contains("name='name' value='王五'"));
        assertTrue(shown.contains("name='days' value='3'"));
    }

    // ---------------------------------------------------------------- 3. handle a to-do form

    @Test
    public void toDoFormIsSavedThenSentOnOrAddSigned() {
        // The collaboration id and content URL open to-do item c3. With no requestTypeValue extra,
        // the screen sends the item on.
        Intent intent = new Intent().putExtra("collaborationID", "c3").putExtra("TITLE_DATA_KEY", "请假申请单(王五)")
                .putExtra("URL_DATA_KEY", "/servlet/mobileContentServlet?type=collaboration&id=c3");
        FormHandleActivity handle = Robolectric.buildActivity(FormHandleActivity.class, intent).setup().get();
        JSControlActivity.Controller page = pageLoaded(handle);
        // The send button starts the same check-then-save steps as a new form.
        handle.findViewById(R.id.right_button_holder).performClick();
        assertEquals("javascript:jsBridge.runOnJavaScript({\"actionType\":\"0\"})", lastScript(handle));
        fromPage(page, "{\"actionType\":\"0\",\"nullCheckResult\":\"1\"}");
        fromPage(page, "{\"actionType\":\"1\",\"formKeyId\":\"c3\",\"webData\":\"days=2\"}");
        assertNotNull(nextStarted(FormSendToDisposeActivity.class));
        // The saved webData is handed to the send screen as dealId; here that is "days=2".
        assertEquals("days=2", FormSendToDisposeActivity.dealId);
        assertSame(FormRequestType.FormRequestTypeSendDo, FormSendToDisposeActivity.requestType);

        // add-sign: after saving, the signers are chosen in the address book
        intent.putExtra("requestTypeValue", FormRequestType.FormRequestTypeAdditional.getValue());
        // This is the same intent with the add-sign request type. A save reply alone now leads to
        // FormAddsignActivity rather than the send screen, and no check step is run first.
        FormHandleActivity addsign = Robolectric.buildActivity(FormHandleActivity.class, intent).setup().get();
        page = pageLoaded(addsign);
        fromPage(page, "{\"actionType\":\"1\",\"formKeyId\":\"c3\",\"webData\":\"name=\"}");
        assertNotNull(nextStarted(FormAddsignActivity.class));
    }

    /**
     * A handler's edit of a to-do item must be visible on that item's page after it is sent on.
     */
    @Test
    public void handlersEditReachesTheNextHandlersPage() throws Exception {
        Intent intent = new Intent().putExtra("collaborationID", "c3").putExtra("TITLE_DATA_KEY", "请假申请单(王五)")
                .putExtra("URL_DATA_KEY", "/servlet/mobileContentServlet?type=collaboration&id=c3");
        FormHandleActivity handle = Robolectric.buildActivity(FormHandleActivity.class, intent).setup().get();
        JSControlActivity.Controller page = pageLoaded(handle);
        // 天数 goes from 2 to 3; the page saves its values under the item's id, then the item is sent on
        handle.findViewById(R.id.right_button_holder).performClick();
        fromPage(page, "{\"actionType\":\"0\",\"nullCheckResult\":\"1\"}");
        // The page's save request is made by hand under the item's own id c3, because no page
        // script runs here.
        fromServer("type=save&id=c3", "name=%E7%8E%8B%E4%BA%94&days=3");
        fromPage(page, "{\"actionType\":\"1\",\"formKeyId\":\"c3\",\"webData\":\"name=%E7%8E%8B%E4%BA%94&days=3\"}");
        assertNotNull(nextStarted(FormSendToDisposeActivity.class));
        FormSendToDisposeActivity dispose = disposeShown();
        dispose.findViewById(R.id.right_button_holder).performClick();
        runUntil(() -> dispose.getString(R.string.send_form_success_toast_txt).equals(lastToast()));
        String shown = fromServer("type=collaboration&id=c3", null);
        // The saved days value 3 must appear with the field's required attribute still in place.
        assertTrue(shown.contains("name='days' value='3' required"));
    }

    @Test
    public void formItemsDetailOpensItsFlowPage() {
        // open is given the item, its list type and an empty third argument before the detail
        // activity is started through the host.
        CollaborationDetailActivity.open("c3", ListRequestType.ListRequestTypeToDo, "");
        Activity detail = host.start(new Intent(host.current(), CollaborationDetailActivity.class));
        // The detail is ready once it is the current screen and its loading hint has gone, and the
        // 30-second limit covers real background requests.
        host.runUntil(() -> host.current() == detail && !LoadingHint.isShowing(), Duration.ofSeconds(30));
        // the title bar's flow icon opens the page the detail names, and its loading hint goes
        detail.findViewById(R.id.right_icon_holder).performClick();
        // runUntilShown waits for the flow screen to start. The URL that screen loads must be the
        // server address plus the flow path for c3.
        WebViewShowActivity flow = host.runUntilShown(WebViewShowActivity.class, Duration.ofSeconds(30));
        host.runUntil(() -> host.current() == flow && !LoadingHint.isShowing(), Duration.ofSeconds(30));
        assertEquals("http://127.0.0.1:" + server.port() + "/servlet/mobileContentServlet?type=flow&id=c3",
                shadowOf((WebView) flow.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    // ---------------------------------------------------------------- 4. next nodes, send on

    @Test
    public void nextNodesAndPeopleAreChosenAndTheItemLeavesTheToDoList() {
        // The to-do count is taken first, because sending on must lower it by exactly one.
        int before = todoCount();
        FormSendToDisposeActivity dispose = disposeReady("c3", "同意", null, FormRequestType.FormRequestTypeSendDo,
                FormExitRequestType.FormExitRequestTypeSendDo);
        // c3 offers two exits in the spinner. The first is the one whose nodes load at start, and
        // its name is checked.
        assertEquals(2, dispose.nodeSpinnerAdapter.getCount());
        assertEquals("提交部门经理审批", dispose.nodeSpinnerAdapter.getItem(0));
        assertEquals(1, dispose.selectedAdapter.getCount());
        // the node's default handler is chosen at first
        assertEquals("张三", dispose.selectionStore.joinValues(0));
        // The current node lists two people to choose from.
        assertEquals(2, dispose.personListAdapter.getCount());

        // nothing chosen gives the code's own message
        dispose.referenceManager.clearReferences();
        // After the references are cleared, group 0 joins to an empty string, so the send button
        // shows form_send_choose_person instead of sending.
        assertEquals("", dispose.selectionStore.joinValues(0));
        dispose.findViewById(R.id.right_button_holder).performClick();
        assertEquals(dispose.getString(R.string.form_send_choose_person), lastToast());

        // positions mode loads the node's positions
        dispose.sendModeGroup.check(R.id.formPositionRadio);
        // Switching to positions reloads the list with the node's one position, and the test waits
        // until that single row is present.
        runUntil(() -> dispose.getCurrentPersons() != null && dispose.personListAdapter.getCount() == 1);
        assertEquals("工程师", dispose.personListAdapter.getReferenceItem(0).getReferenceItem().getValue());
        // Person mode is restored before a person is chosen.
        dispose.sendModeGroup.check(R.id.formPostRadio);

        // 赵六 is chosen and the form is sent on, back to the tab main screen that was shown last
        dispose.referenceManager.updateItem(1);
        // updateItem(1) picks the second person in the list, so group 0 now joins to that one
        // name.
        assertEquals("赵六", dispose.selectionStore.joinValues(0));
        FEApplication app = (FEApplication) dispose.getApplication();
        // activityState 1 marks the tab main screen as the one shown last. After the send, the app
        // starts FEMainActivity and resets the state to 0, both of which are checked at the end.
        app.activityState = 1;
        dispose.findViewById(R.id.right_button_holder).performClick();
        runUntil(() -> dispose.getString(R.string.send_form_success_toast_txt).equals(lastToast()));
        // The item has left the server's to-do list.
        assertEquals(before - 1, todoCount());
        assertNotNull(nextStarted(FEMainActivity.class));
        assertEquals(0, app.activityState);
    }

    // ---------------------------------------------------------------- 5. opinions

    private FormInputIdeaActivity openIdea(int requestType) {
        // Builds an opinion screen for c3 with the given request type, with c3 also passed as the
        // current flow node.
        Intent intent = new Intent().putExtra("collaborationID", "c3").putExtra("requestTypeValue", requestType)
                .putExtra("currentFlowNodeGUID", "c3");
        return Robolectric.buildActivity(FormInputIdeaActivity.class, intent).setup().get();
    }

    private static void touch(View view, int action, float x, float y) {
        // Builds a one-pointer event at (x, y) with equal down and event times, dispatches it
        // through the view's normal touch path, and then recycles it.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Searches depth-first for the first view of the given type, testing each child before
     * descending into it, and returns null when none is found.
     */
    private static <T extends View> T find(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof ViewGroup) {
                T found = find((ViewGroup) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void confirm(Dialog dialog) {
        // Clicks the first Button found in the dialog's view tree, so it relies on the confirming
        // button coming first in that tree.
        ViewGroup root = (ViewGroup) dialog.getWindow().getDecorView();
        find(root, Button.class).performClick();
    }

    @Test
    public void opinionIsTypedSpokenPickedOrHandwrittenAndSent() throws Exception {
        // The send-on request type shows the bottom bar.
        FormInputIdeaActivity idea = openIdea(FormRequestType.FormRequestTypeSendDo.getValue());
        assertEquals(View.VISIBLE, idea.findViewById(R.id.bottom_layout).getVisibility());

        // keyboard, voice and common words add to the opinion
        idea.ideaEditText.setText("同意");
        // The queued recognizer result is appended to the typed text when the voice button is
        // clicked and the looper runs.
        RecognizerDialog.queueResults(true, "，请尽快");
        idea.voiceHelper.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("同意，请尽快", idea.ideaEditText.getText().toString());
        // The send button here opens a dialog, which is checked only for being present. Choosing a
        // word through the listener then appends that word to the text.
        idea.sendButton.performClick();
        assertNotNull(ShadowDialog.getLatestDialog());
        new FormInputIdeaTextListener(idea).onItemSelected("办理");
        assertEquals("同意，请尽快办理", idea.ideaEditText.getText().toString());

        // handwriting replaces the text box
        ((android.widget.CheckBox) idea.findViewById(R.id.handwritingCheckBox)).setChecked(true);
        // Checking the box switches the screen to handwriting and hides the text box.
        assertTrue(idea.isHandwritten);
        assertEquals(View.GONE, idea.ideaEditText.getVisibility());
        // Nothing lays out the combo in the test, so it is measured and placed at 480x600 by hand
        // to give the slate a size for the touches below.
        idea.handwritingCombo.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        idea.handwritingCombo.layout(0, 0, 480, 600);
        FESlate slate = idea.handwritingCombo.writingView;

        // the tool column: expand, then color, size, pen, interval and undo
        SlateConfigView tools = find(idea.handwritingCombo, SlateConfigView.class);
        // The global-layout callback is fired by hand. The tool column then gets a 60x60 frame at
        // the right edge, from x=420 to x=480.
        tools.getViewTreeObserver().dispatchOnGlobalLayout();
        tools.measure(View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        tools.layout(420, 0, 480, 60);
        ((ViewGroup) tools).getChildAt(0).performClick();
        // Clicking the first child expands the column to six children. Indices 1 to 5 below are
        // undo, interval, color, size and pen.
        assertEquals(6, tools.getChildCount());

        ((ViewGroup) tools).getChildAt(3).performClick();   // color
        // The palette is the first child of the dialog's content, and its private height field
        // sets where the touch lands.
        Dialog colors = ShadowDialog.getLatestDialog();
        View palette = ((ViewGroup) colors.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        int height = ReflectionHelpers.getField(palette, "height");
        long now = SystemClock.uptimeMillis();
        // Lifting at x=1 and half the palette's height picks red; for example, a height of 200
        // puts the touch at y=100.
        palette.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, height / 2, 0));
        assertEquals(android.graphics.Color.RED, slate.getColor());

        ((ViewGroup) tools).getChildAt(4).performClick();   // size
        Dialog size = ShadowDialog.getLatestDialog();
        ((SeekBar) size.findViewById(80000002)).setProgress(100);
        confirm(size);
        // Full progress sets element 1 of the pen parameters, which the assert compares to 10.
        assertEquals(10.0f, slate.getPenParams()[1], 0.001);

        ((ViewGroup) tools).getChildAt(5).performClick();   // pen
        Dialog pens = ShadowDialog.getLatestDialog();
        // The first image button of the pen dialog is clicked to pick a pen, and nothing is
        // asserted about it.
        find((ViewGroup) pens.getWindow().getDecorView(), android.widget.ImageButton.class).performClick();

        ((ViewGroup) tools).getChildAt(2).performClick();   // interval
        Dialog interval = ShadowDialog.getLatestDialog();
        ((SeekBar) interval.findViewById(80000011)).setProgress(100);
        confirm(interval);
        // Full progress on the interval bar sets the slate's interval to 200.
        assertEquals(200, slate.getInterval());

        // a character written and left for the interval goes onto the page; the slate is cleared
        touch(slate, MotionEvent.ACTION_DOWN, 100, 100);
        touch(slate, MotionEvent.ACTION_MOVE, 150, 180);
        touch(slate, MotionEvent.ACTION_UP, 200, 260);
        ((ViewGroup) tools).getChildAt(1).performClick();   // undo
        touch(slate, MotionEvent.ACTION_DOWN, 100, 100);
        touch(slate, MotionEvent.ACTION_MOVE, 150, 180);
        touch(slate, MotionEvent.ACTION_UP, 200, 260);
        // Idling 300 ms, past the interval of 200, lets the delayed handwriting step run, so the
        // slate reports drawing and a stroke x above 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(slate.isDrawing());
        assertTrue(slate.getStrokeX() > 0);

        // sending saves the page and goes on with the handwritten opinion
        idea.findViewById(R.id.right_button_holder).performClick();
        // A handwritten opinion starts the send screen and passes the image through the static
        // sendNodeId as FEHandwrittenGUID=<guid>.
        assertNotNull(nextStarted(FormSendToDisposeActivity.class));
        String guid = ReflectionHelpers.getStaticField(FormSendToDisposeActivity.class, "sendNodeId");
        assertTrue(guid.startsWith("FEHandwrittenGUID="));
        // The png named by that guid must exist in handwrittenFiles under the app's base path.
        File page = new File(cn.telvobex.feoa.collaboration.util.FileUtils.getBasePath() + "/handwrittenFiles",
                guid.substring("FEHandwrittenGUID=".length()) + ".png");
        assertTrue(page.isFile());

        // the dispose screen sends it with the page uploaded
        int before = todoCount();
        // The handwritten guid is given as the suggestion, in place of typed text.
        FormSendToDisposeActivity dispose = disposeReady("c3", guid, null, FormRequestType.FormRequestTypeSendDo,
                FormExitRequestType.FormExitRequestTypeSendDo);
        // on to 赵六 instead of the node's default handler, 张三 himself
        dispose.referenceManager.clearReferences();
        dispose.referenceManager.updateItem(1);
        dispose.findViewById(R.id.right_button_holder).performClick();
        // This path ends with the fe_submit_success toast, not the send_form_success toast of a
        // typed opinion.
        runUntil(() -> dispose.getString(R.string.fe_submit_success).equals(lastToast()));
        assertEquals(before - 1, todoCount());
    }

    @Test
    public void handwrittenOpinionSentAtOnceKeepsItsPage() {
        // The send-on request type is combined with the add-sign deal type.
        Intent intent = new Intent().putExtra("collaborationID", "c3").putExtra("currentFlowNodeGUID", "c3")
                .putExtra("requestTypeValue", FormRequestType.FormRequestTypeSendDo.getValue())
                .putExtra("dealTypeValue", cn.telvobex.android.shared.utility.FormDealType.FormDealTypeAdditional.getValue());
        FormInputIdeaActivity idea = Robolectric.buildActivity(FormInputIdeaActivity.class, intent).setup().get();
        ((android.widget.CheckBox) idea.findViewById(R.id.handwritingCheckBox)).setChecked(true);
        // The same 480x600 layout by hand as above gives the slate a size to draw on.
        idea.handwritingCombo.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        idea.handwritingCombo.layout(0, 0, 480, 600);
        touch(idea.handwritingCombo.writingView, MotionEvent.ACTION_DOWN, 100, 100);
        touch(idea.handwritingCombo.writingView, MotionEvent.ACTION_UP, 200, 260);
        // Idling two seconds lets any delayed handwriting step run before the drawing check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(idea.handwritingCombo.writingView.isDrawing());

        // sent at once (no dispose screen): the reply carries the uploaded page, not a text
        idea.findViewById(R.id.right_button_holder).performClick();
        // Entry 2 of the server's collaborations is read as c3. The same array object is polled,
        // so replies the server appends to it become visible.
        com.google.gson.JsonArray replies = ReflectionHelpers.<com.google.gson.JsonObject>getField(server.server(), "db")
                .getAsJsonArray("collaborations").get(2).getAsJsonObject().getAsJsonArray("replies");
        runUntil(() -> replies.size() > 0);
        com.google.gson.JsonObject reply = replies.get(replies.size() - 1).getAsJsonObject();
        // The newest reply carries exactly one written image.
        assertEquals(1, reply.getAsJsonArray("written").size());
    }

    // ---------------------------------------------------------------- 6. add-sign

    @Test
    public void addSignersAreChosenRemovedAndSent() {
        // With the add-sign request type, the opinion's send button leads to FormAddsignActivity.
        FormInputIdeaActivity idea = openIdea(FormRequestType.FormRequestTypeAdditional.getValue());
        idea.findViewById(R.id.right_button_holder).performClick();
        assertNotNull(nextStarted(FormAddsignActivity.class));
        // The add-sign screen is built separately and reads its state from static fields.
        FormAddsignActivity addsign = Robolectric.buildActivity(FormAddsignActivity.class).setup().get();
        // The root level of the address book loads first.
        runUntil(() -> addsign.personListAdapter.getCount() > 0);

        // nothing chosen: no node to send
        addsign.findViewById(R.id.right_button_holder).performClick();
        // Sending with no signer gives nodehas_not_selected.
        assertEquals(addsign.getString(R.string.nodehas_not_selected), lastToast());

        // into a department, then a person is added, removed and added again
        int department = 0;
        // List positions run one ahead of the adapter index, so department 0 is clicked at
        // position 1.
        addsign.personListView.getRefreshableView().performItemClick(null, department + 1, 0);
        // Waits until the rows are people, which shows that the department has opened.
        runUntil(() -> addsign.personListAdapter.getCount() > 0
                && addsign.personListAdapter.getEntry(0).getAddressBookItem().getType()
                        == cn.telvobex.android.shared.utility.AddressBookItemType.AddressBookItemTypePerson);
        // Position 1 is the first person. A second click reports selected_person_exists and keeps
        // a single entry.
        addsign.personListView.getRefreshableView().performItemClick(null, 1, 0);
        assertEquals(1, addsign.selectedAdapter.getCount());
        addsign.personListView.getRefreshableView().performItemClick(null, 1, 0);
        assertEquals(addsign.getString(R.string.selected_person_exists), lastToast());
        // Removing entry 0 through its listener empties the static selectedItems, and a new click
        // adds the person back.
        new FormAddsignRemoveItemListener(addsign.selectedAdapter, 0).onTrigger();
        assertEquals(0, FormAddsignActivity.selectedItems.size());
        addsign.personListView.getRefreshableView().performItemClick(null, 1, 0);
        assertEquals(1, FormAddsignActivity.selectedItems.size());

        // Sending with one signer ends with the success toast.
        addsign.findViewById(R.id.right_button_holder).performClick();
        runUntil(() -> addsign.getString(R.string.send_form_success_toast_txt).equals(lastToast()));
    }

    @Test
    public void addSignWithNobodyLoadedSaysSo() {
        FormAddsignActivity addsign = Robolectric.buildActivity(FormAddsignActivity.class).setup().get();
        runUntil(() -> addsign.personListAdapter.getCount() > 0);
        // An empty entry list shows notification_no_person_loaded, and the adapter still reports
        // rows afterwards.
        addsign.personListAdapter.setEntries(new ArrayList<AddressBookEntry>());
        assertEquals(addsign.getString(R.string.notification_no_person_loaded), lastToast());
        assertTrue(addsign.personListAdapter.getCount() > 0);
    }

    @Test
    public void addSignSearchShowsItsResultsAgainAfterAPick() {
        FormAddsignActivity addsign = Robolectric.buildActivity(FormAddsignActivity.class).setup().get();
        runUntil(() -> addsign.personListAdapter.getCount() > 0);
        // The search results appear in the position list, which is used only after the search
        // bar's animation has ended.
        addSignSearch(addsign, "王");
        runUntil(() -> !addsign.searchBar.isAnimating() && addsign.positionListAdapter.getCount() > 0);
        // A result is picked, and then a second search is run.
        addsign.positionListView.getRefreshableView().performItemClick(null, 1, 0);
        addSignSearch(addsign, "李");
        runUntil(() -> !addsign.searchBar.isAnimating());
        View window = addsign.positionListView.getRootView();
        // After the pick and the new search, the result window must keep a positive height.
        assertTrue(window.getLayoutParams().height > 0);
    }

    private static void addSignSearch(FormAddsignActivity addsign, String keyword) {
        addsign.searchBar.setKeyword(keyword);
        // The search is fired through the private input's editor action, just as the keyboard's
        // search key would fire it.
        EditText input = ReflectionHelpers.getField(addsign.searchBar, "searchInput");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    // ---------------------------------------------------------------- 7. person choice

    @Test
    public void peopleAreChosenAndReturned() {
        FormPersonChooseActivity choose = Robolectric.buildActivity(FormPersonChooseActivity.class).setup().get();
        runUntil(() -> choose.personAdapter.getCount() > 0);
        // Position 1 opens the first department of the root.
        choose.addressListView.getRefreshableView().performItemClick(null, 1, 0);
        runUntil(() -> choose.personAdapter.getCount() > 0 && choose.personAdapter.getEntry(0).getAddressBookItem().getType()
                == cn.telvobex.android.shared.utility.AddressBookItemType.AddressBookItemTypePerson);
        String name = choose.personAdapter.getEntry(0).getAddressBookItem().getName();
        // The same position now picks the department's first person.
        choose.addressListView.getRefreshableView().performItemClick(null, 1, 0);
        assertEquals(1, choose.selectedPersons.size());
        assertEquals(1, choose.selectedAdapter.getCount());
        // back climbs to the departments
        choose.findViewById(R.id.form_person_back).performClick();
        // Back brings the rows back to departments, which is shown by the first entry no longer
        // being a person.
        runUntil(() -> choose.personAdapter.getCount() > 0 && choose.personAdapter.getEntry(0).getAddressBookItem().getType()
                != cn.telvobex.android.shared.utility.AddressBookItemType.AddressBookItemTypePerson);

        // Confirming finishes the chooser and returns the picks under NewFormChooseNodeData, the
        // key that NewFormActivity reads.
        choose.findViewById(R.id.right_button_holder).performClick();
        assertTrue(choose.isFinishing());
        Intent result = shadowOf(choose).getResultIntent();
        @SuppressWarnings("unchecked")
        ArrayList<ReferenceItem> chosen = (ArrayList<ReferenceItem>) result.getSerializableExtra("NewFormChooseNodeData");
        assertEquals(1, chosen.size());
        assertEquals(name, chosen.get(0).getValue());
    }

    @Test
    public void chooserNamesItsListAndFindsDepartments() {
        FormPersonChooseActivity choose = Robolectric.buildActivity(FormPersonChooseActivity.class).setup().get();
        runUntil(() -> choose.personAdapter.getCount() > 0);
        // The hint shows the list's name at the root and the keyword after a search.
        assertEquals("通讯录", choose.hintText.getText().toString());
        choose.searchView.setKeyword("技术");
        // The search is fired through the private input's search editor action.
        ReflectionHelpers.<android.widget.EditText>getField(choose.searchView, "searchInput")
                .onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // The keyword matches a single department.
        runUntil(() -> choose.personAdapter.getCount() == 1);
        assertEquals("技术部", choose.personAdapter.getEntry(0).getAddressBookItem().getName());
        assertEquals("技术", choose.hintText.getText().toString());
    }

    // ---------------------------------------------------------------- 8. export

    @Test
    public void exportGivesTheFormsExits() {
        // Collects the what code of each message that the manager sends to this main-looper
        // handler.
        List<Integer> messages = new ArrayList<Integer>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(msg.what);
            }
        };
        // After the export reply for ft3, the first message's what is 10, and two exits come back
        // with the second keyed e2.
        FormRequestManager manager = new FormRequestManager(Robolectric.buildActivity(Activity.class).setup().get(), "ft3", handler);
        manager.exportForm(FormExitRequestType.FormExitRequestTypeNew);
        runUntil(() -> !messages.isEmpty());
        assertEquals(Integer.valueOf(10), messages.get(0));
        assertEquals(2, manager.getItems().size());
        assertEquals("e2", manager.getReferenceItems().get(1).getKey());

        // An unknown form key still sends one message, with no exits.
        manager = new FormRequestManager(Robolectric.buildActivity(Activity.class).setup().get(), "nothing", handler);
        manager.exportForm(FormExitRequestType.FormExitRequestTypeNew);
        runUntil(() -> messages.size() == 2);
        assertEquals(0, manager.getItems().size());
    }

    // ---------------------------------------------------------------- 9. meeting board

    @Test
    public void meetingBoardHandsTheChosenRoomBack() {
        Intent intent = new Intent().putExtra("TITLE_DATA_KEY", "会议看板")
                .putExtra("URL_DATA_KEY", "/servlet/mobileContentServlet?type=meetingboard");
        MeetingBoardActivity board = Robolectric.buildActivity(MeetingBoardActivity.class, intent).setup().get();
        WebView web = board.findViewById(R.id.webView);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("type=meetingboard"));
        // The board registers its own controller as androidJS. A chosen room comes in as JSON with
        // id, name and start and end times.
        MeetingBoardActivity.Controller page = (MeetingBoardActivity.Controller) shadowOf(web).getJavascriptInterface("androidJS");
        page.runOnAndroidJavaScript("{\"roomId\":\"r1\",\"roomName\":\"三楼会议室\",\"beginTime\":\"09:00\",\"endTime\":\"10:00\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing a room finishes the board and hands the data back as the MeetingBoardData
        // extra.
        assertTrue(board.isFinishing());
        MeetingBoardData data = (MeetingBoardData) shadowOf(board).getResultIntent().getSerializableExtra("MeetingBoardData");
        // roomName is read by reflection from the returned data object.
        assertEquals("三楼会议室", ReflectionHelpers.getField(data, "roomName"));
        // no other screen than the page load's loading hint
        assertNull(AddressBookTest.nextStarted());
    }
}
