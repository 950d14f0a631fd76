/*
 * Drives the address book screens in Robolectric against a fresh TestServer for each test,
 * checking the module link, the downloaded and cached file, the two-tab page, the department tree,
 * the letter list with its search and the contact details. Before each test, logIn clears the
 * manager singletons, starts the server, sends a real login request, builds the user info by hand
 * and waits for the module list sync. Every wait is a poll with TestServer.runUntil or an AppHost
 * bounded by WAIT. The helpers at the end open each screen and read its rows back as plain
 * strings, so the assertions compare lists of names. nextStarted consumes Robolectric's queue of
 * started activities, so each intent can be checked only once.
 */
package cn.telvobex.feoa.addressbook;

import static cn.telvobex.feoa.AppHost.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.library.utility.download.DownLoadService;
import cn.telvobex.android.library.view.SearchBar;
import cn.telvobex.android.library.view.TitleBar;
import cn.telvobex.android.library.view.addressbooklistview.AddressBookListView;
import cn.telvobex.android.protocol.entity.LoginRequest;
import cn.telvobex.android.protocol.entity.LoginResponse;
import cn.telvobex.android.protocol.entity.base.Response;
import cn.telvobex.android.protocol.model.AddressBookItem;
import cn.telvobex.android.shared.bean.AddressBookBean;
import cn.telvobex.android.shared.database.AddressBookCache;
import cn.telvobex.android.shared.model.user.UserInfo;
import cn.telvobex.android.shared.utility.ResponseHandler;
import cn.telvobex.android.shared.utility.ServerRequestUtils;
import cn.telvobex.feoa.AppHost;
import cn.telvobex.feoa.FEApplication;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.addressbook.activity.AddressBookDetailActivity;
import cn.telvobex.feoa.addressbook.activity.AddressBookListActivity;
import cn.telvobex.feoa.addressbook.activity.AddressBookwithLetterActivity;
import cn.telvobex.feoa.addressbook.activity.TwoStyleAddressbookActivity;
import cn.telvobex.feoa.addressbook.adapter.AddressBookAdapter;
import cn.telvobex.feoa.commonality.bean.CategoryBean;
import cn.telvobex.feoa.commonality.manager.AccountManager;
import cn.telvobex.feoa.commonality.manager.MainDataManager;
import cn.telvobex.feoa.modules.ModulesSession;
import cn.telvobex.feoa.more.TestServer;

/**
 * The address book jobs against the office server replacement: the address book file (module 30),
 * the two-tab page, the department tree, the letter list and the contact details.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressBookTest {

    /**
     * Shares AppHost's time limit, so the polls in this class give up after the same time as the
     * host's own polls.
     */
    private static final Duration WAIT = AppHost.WAIT;

    /**
     * Created in logIn and stopped in stop, so no test sees another test's server; its inner
     * server's port becomes the user's server port.
     */
    private TestServer server;
    /**
     * The Robolectric application cast to the app's own type; tests read its categories and set
     * its user info through it.
     */
    private FEApplication app;

    /**
     * Order matters: the singletons are cleared before getInstance(app) runs below, so the sync
     * binds to this test's application and not to a stale one.
     */
    @Before
    public void logIn() throws Exception {
        // The managers keep the application of the first test that used them.
        ReflectionHelpers.setStaticField(MainDataManager.class, "instance", null);
        ReflectionHelpers.setStaticField(AccountManager.class, "instance", null);
        app = (FEApplication) RuntimeEnvironment.getApplication();
        server = new TestServer();
        Robolectric.buildService(DownLoadService.class).create();

        // A one-element array, because the anonymous handler can only capture an effectively final
        // local; the handler sets it and the poll below reads it.
        final boolean[] done = new boolean[1];
        // The password is sent as Base64 of its UTF-8 bytes; six ASCII bytes encode to eight
        // characters, with no padding.
        String password = Base64.getEncoder().encodeToString("123456".getBytes("UTF-8"));
        // The handler marks done on any response, so the wait ends whether the login succeeds or
        // fails; the login result is not checked here.
        ServerRequestUtils.sendRequest(new LoginRequest("zhangsan", password, ""),
                new ResponseHandler<LoginResponse>() {
                    @Override
                    public void onResponse(Response<LoginResponse> response) {
                        done[0] = true;
                    }
                });
        TestServer.runUntil(() -> done[0], WAIT);
        // The user info is built by hand instead of from the login response, pointing at the
        // loopback address and this test server's port.
        UserInfo user = new UserInfo();
        user.setServerAddress("127.0.0.1");
        user.setServerPort(String.valueOf(server.server.getPort()));
        app.setUserInfo(user);
        // The flag is set directly, as the real login screen is not used in this test class.
        app.loggedIn = true;
        // The module list, as the main screen loads it: module 30 links the address book file.
        MainDataManager.getInstance(app).startSync();
        // Categories turn non-null only when the sync has finished, so every test can read them
        // without waiting again.
        TestServer.runUntil(() -> app.getCategories() != null, WAIT);
    }

    @After
    public void stop() {
        // Runs after each test, success or failure, so the next logIn can start its own server.
        server.stop();
    }

    // ------------------------------------------------------------ job 1: the address book file

    @Test
    public void moduleThirtyLinksTheAddressBookFile() {
        // Keeps the last category with id 30 if there were several; stays null if there is none,
        // which fails the assertion below.
        CategoryBean sync = null;
        for (CategoryBean category : app.getCategories()) {
            if (category.getId() == 30) {
                sync = category;
            }
        }
        assertNotNull(sync);
        assertEquals("/servlet/mobileAttachmentServlet?addressBook=1", sync.getUrl());
    }

    @Test
    public void addressBookFileIsDownloadedDecryptedAndCached() {
        AddressBookwithLetterActivity activity = openLetterList();
        // Seven rows: the letter headers L, W and Z interleaved with the four people, each header
        // before the names filed under it; Z holds two people.
        assertEquals(Arrays.asList("L", "李四", "W", "王五", "Z", "张三", "赵六"), rows(activity));
        // The cache keeps the downloaded people, with their details.
        AddressBookCache cache = new AddressBookCache(app);
        // The cache list includes the header rows as the screen does: L at 0, its person at 1, W
        // at 2, its person at 3, Z at 4, so index 5 is the first person under Z.
        AddressBookBean zhangsan = cache.getAddressBookList().get(5);
        assertEquals("张三", zhangsan.getName());
        assertEquals("8001", zhangsan.getTel());
        assertEquals("13800000001", zhangsan.getPhone());
        assertEquals("zhangsan@telvobex.cn", zhangsan.getEmail());
        assertEquals("开发组", zhangsan.getDepartmentName());
        assertEquals("工程师", zhangsan.getPosition());
        // Each test opens its own cache instance and closes it after reading.
        cache.close();
    }

    @Test
    public void refreshDownloadsTheFileAgain() {
        AddressBookwithLetterActivity activity = openLetterList();
        // The cache is emptied; only a new download fills it again.
        AddressBookCache cache = new AddressBookCache(app);
        // Saving null stands for an empty list here, so any rows seen afterwards come from the new
        // download.
        cache.saveList(null);
        cache.close();
        activity.downloadAgain();
        View progress = activity.findViewById(R.id.progress);
        // Checked right after the call, before any looper work runs, so the progress view is shown
        // synchronously when the download starts.
        assertEquals(View.VISIBLE, progress.getVisibility());
        TestServer.runUntil(() -> progress.getVisibility() == View.GONE, WAIT);
        // The same seven rows as the first download, counting headers.
        assertEquals(7, rows(activity).size());
    }

    // ------------------------------------------------------------ job 2: the two tabs

    @Test
    public void twoTabsSwitchByTabAndBySwipe() {
        // setup() moves the activity through create, start, resume and making it visible, so its
        // pages exist at once.
        ActivityController<TwoStyleAddressbookActivity> screen =
                Robolectric.buildActivity(TwoStyleAddressbookActivity.class).setup();
        TwoStyleAddressbookActivity activity = screen.get();
        TabHost tabs = activity.findViewById(R.id.tabHost);
        ViewPager pager = activity.findViewById(R.id.vPager);
        // Tabs and pages are kept in step: one tab per page.
        assertEquals(2, tabs.getTabWidget().getTabCount());
        assertEquals(2, pager.getAdapter().getCount());
        // Page 0 is the letter list, page 1 the department tree.
        assertNotNull(pager.getChildAt(0).findViewById(R.id.fe_letter_list));
        assertNotNull(pager.getChildAt(1).findViewById(R.id.addressbook_listview));

        // The labels sit above the pages; a tap on one shows its page.
        TextView department = (TextView) findText(tabs, "机构");
        // Each array receives the x and y window coordinates of its view; index 1 is the top edge.
        int[] label = new int[2];
        int[] page = new int[2];
        department.getLocationInWindow(label);
        pager.getLocationInWindow(page);
        // The label's bottom must not pass the pager's top; a label at y 100 with height 40 needs
        // the pager to start at 140 or below.
        assertTrue(label[1] + department.getHeight() <= page[1]);
        // The label is at least one text line tall, so its text is not cut off.
        assertTrue(department.getHeight() >= department.getLineHeight());
        // The tap goes through the window's touch dispatch, so hit testing as well as the tab's
        // listener is exercised.
        tap(activity, department);
        assertEquals(1, pager.getCurrentItem());
        tap(activity, findText(tabs, "人员"));
        assertEquals(0, pager.getCurrentItem());
        // A swipe is stood in for by setting the pager's page; the tab host must follow it.
        pager.setCurrentItem(1);
        assertEquals(1, tabs.getCurrentTab());

        // Keys go to the department tree: back climbs out of an opened department.
        AddressBookListView tree = pager.getChildAt(1).findViewById(R.id.addressbook_listview);
        // The top level has three departments. Position 2 with id 1 is the second department,
        // because row 0 of the inner list is the pull header.
        TestServer.runUntil(() -> tree.getListAdapter().getCount() == 3, WAIT);
        tree.s().performItemClick(null, 2, 1);
        TestServer.runUntil(() -> tree.getListAdapter().getCount() == 2, WAIT);
        // The key goes to the activity, not to the tree, so this checks that the activity hands it
        // on; the count is asserted at once, without waiting.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(3, tree.getListAdapter().getCount());
        // on the top level back closes the address book, a screen of its own
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        // both pages live until it is closed, and closing it closes them
        Activity letters = (Activity) pager.getChildAt(0).findViewById(android.R.id.content).getContext();
        Activity departments = (Activity) pager.getChildAt(1).findViewById(android.R.id.content).getContext();
        assertFalse(letters.isDestroyed() || departments.isDestroyed());
        // The controller drives the outer screen through pause, stop and destroy, as the system
        // would after it finishes.
        screen.pause().stop().destroy();
        assertTrue(letters.isDestroyed());
        assertTrue(departments.isDestroyed());
    }

    @Test
    public void departmentTabTapDrawsTheDepartmentPage() {
        // AppHost runs the main looper as a device would, so posted work and drawing go on between
        // polls.
        AppHost host = new AppHost();
        TwoStyleAddressbookActivity activity = (TwoStyleAddressbookActivity) host.start(
                new Intent(app, TwoStyleAddressbookActivity.class));
        ViewPager pager = activity.findViewById(R.id.vPager);
        // Waits for both pages to be attached and laid out, so the tap below has real coordinates
        // to hit.
        host.runUntil(() -> pager.getChildCount() == 2 && pager.isLaidOut(), WAIT);
        tap(activity, findText(activity.findViewById(R.id.tabHost), "机构"));
        // the pager scrolls on while the window is drawn, to the department page
        host.runUntil(() -> pager.getScrollX() == pager.getChildAt(1).getLeft(), WAIT);
    }

    @Test
    public void departmentAnsweredBeforeItsLoadingHintComesUpLeavesNoHint() {
        AppHost host = new AppHost();
        TwoStyleAddressbookActivity activity = (TwoStyleAddressbookActivity) host.start(
                new Intent(app, TwoStyleAddressbookActivity.class));
        ViewPager pager = activity.findViewById(R.id.vPager);
        // host.current() equal to the activity means no other screen, such as a loading hint, is
        // on top of it.
        host.runUntil(() -> pager.getChildCount() == 2 && host.current() == activity, WAIT);
        AddressBookListView tree = pager.getChildAt(1).findViewById(R.id.addressbook_listview);
        host.runUntil(() -> tree.getListAdapter().getCount() == 3, WAIT);
        // 技术部 asks for the loading hint; its answer is handled before the hint comes up
        tree.s().performItemClick(null, 2, 1);
        // The department's answer is awaited first; the host then runs until the activity is back
        // in front, after which no hint may remain.
        TestServer.runUntil(() -> tree.getListAdapter().getCount() == 2, WAIT);
        host.runUntil(() -> host.current() == activity, WAIT);
        assertFalse(LoadingHint.isShowing());
    }

    @Test
    public void titleIconDownloadsTheAddressBookAgain() {
        TwoStyleAddressbookActivity activity =
                Robolectric.buildActivity(TwoStyleAddressbookActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.vPager);
        View letterPage = pager.getChildAt(0);
        ListView letterList = letterPage.findViewById(R.id.fe_addressbook__list);
        // Seven rows, headers included, mean the first download has finished before the title icon
        // is tapped.
        TestServer.runUntil(() -> letterList.getAdapter().getCount() == 7, WAIT);

        View progress = letterPage.findViewById(R.id.progress);
        TitleBar titleBar = activity.findViewById(R.id.fe_title_view);
        // The click goes to the holder on the right of the title bar, which carries the listener
        // rather than the icon itself.
        titleBar.findViewById(R.id.right_icon_holder).performClick();
        // Shown synchronously by the click, before the looper runs the download.
        assertEquals(View.VISIBLE, progress.getVisibility());
        TestServer.runUntil(() -> progress.getVisibility() == View.GONE, WAIT);
    }

    @Test
    public void syncedFileLeavesNoLoadingHintAndItsContactsSaveTheirJobTitle() {
        AppHost host = new AppHost();
        TwoStyleAddressbookActivity activity = (TwoStyleAddressbookActivity) host.start(
                new Intent(app, TwoStyleAddressbookActivity.class));
        ViewPager pager = activity.findViewById(R.id.vPager);
        host.runUntil(() -> pager.getChildCount() > 0, WAIT);
        ListView letterList = pager.getChildAt(0).findViewById(R.id.fe_addressbook__list);
        // Waits both for the rows and for the last toast, recorded by ModulesSession, to be the
        // sync success text.
        host.runUntil(() -> letterList.getAdapter().getCount() == 7 && "同步成功".equals(ModulesSession.lastToast()), WAIT);
        // One more idle second gives a late loading hint time to come up before checking that the
        // activity is still in front.
        host.idle(Duration.ofSeconds(1));
        assertEquals(activity, host.current());

        // Position 1 is the first person, the row under the first header.
        letterList.performItemClick(null, 1, 1);
        AddressBookDetailActivity details = host.runUntilShown(AddressBookDetailActivity.class, WAIT);
        assertEquals("李四", text(details, R.id.addressbook_details_name));
        details.findViewById(R.id.addressbook_detail_add_contact).performClick();
        // peekNextStartedActivity reads the insert intent without removing it from the queue.
        assertEquals("总经理", shadowOf(app).peekNextStartedActivity().getStringExtra(ContactsContract.Intents.Insert.JOB_TITLE));
    }

    // ------------------------------------------------------------ job 3: the department tree

    @Test
    public void departmentsOpenIntoTheirPeople() {
        AddressBookListActivity activity = openDepartmentList();
        assertEquals(Arrays.asList("总经办", "技术部", "市场部"), names(activity));

        // Index 1 is the second department; the helper adds one for the pull header.
        click(activity, 1);
        TestServer.runUntil(() -> names(activity).contains("赵六"), WAIT);
        assertEquals(Arrays.asList("开发组", "赵六"), names(activity));
        assertEquals("技术部", title(activity));

        // Back climbs to the top level without a request.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Arrays.asList("总经办", "技术部", "市场部"), names(activity));
        assertEquals("通讯录", title(activity));
    }

    @Test
    public void personOpensDetails() {
        AddressBookListActivity activity = openDepartmentList();
        // The first department opens into its people; the person's row then takes index 0.
        click(activity, 0);
        TestServer.runUntil(() -> names(activity).contains("李四"), WAIT);
        click(activity, 0);
        Intent details = nextStarted();
        assertEquals(AddressBookDetailActivity.class.getName(), details.getComponent().getClassName());
        // The detail screen gets the whole item as a serializable extra under "personalInfo".
        assertEquals("李四", ((AddressBookItem) details.getSerializableExtra("personalInfo")).getName());
    }

    @Test
    public void pullToRefreshLoadsAgainAndReloadsAfterAnError() {
        AddressBookListActivity activity = openDepartmentList();
        AddressBookListView list = activity.findViewById(R.id.addressbook_listview);

        // The server is away: the load fails and the list is empty.
        ServerRequestUtils.setBaseUrl("http://127.0.0.1:1");
        // setRefreshing starts the same load a pull gesture would.
        list.setRefreshing();
        TestServer.runUntil(() -> names(activity).isEmpty(), WAIT);

        // Back again: pulling reloads the departments.
        ServerRequestUtils.setBaseUrl(server.baseUrl());
        list.setRefreshing();
        TestServer.runUntil(() -> names(activity).size() == 3, WAIT);
    }

    // ------------------------------------------------------------ job 4: letters and search

    @Test
    public void letterBarJumpsToTheLetterAndShowsItsPeople() {
        AddressBookwithLetterActivity activity = openLetterList();
        View letterBar = activity.findViewById(R.id.fe_letter_list);
        ListView list = activity.findViewById(R.id.fe_addressbook__list);
        // The bar shows ☆, A … Z, # in equal rows; "W" is row 23 of 28.
        float y = letterBar.getHeight() * (23 + 0.5f) / 28;
        long now = SystemClock.uptimeMillis();
        letterBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));

        // Runs the work the touch posted, such as the list jump and the popup update.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Position 2 is the W header: L at 0, its person at 1, W at 2.
        assertEquals(2, list.getSelectedItemPosition());
        // popupView is a private field of the activity, read by reflection.
        View popup = ReflectionHelpers.getField(activity, "popupView");
        assertEquals(View.VISIBLE, popup.getVisibility());
        assertEquals("W", ((TextView) popup.findViewById(R.id.addressbook_temp)).getText().toString());
        ListView popupList = popup.findViewById(R.id.temp_list);
        assertEquals(1, popupList.getAdapter().getCount());
        assertEquals("王五", popupList.getAdapter().getItem(0));

        // The popup hides itself three seconds after the last choice.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.GONE, popup.getVisibility());
    }

    @Test
    public void letterRowOpensTheContactsDetails() {
        AddressBookwithLetterActivity activity = openLetterList();
        ListView list = activity.findViewById(R.id.fe_addressbook__list);
        // Headers open nothing.
        list.performItemClick(null, 0, 0);
        assertNull(nextStarted());
        // Position 5 is the first person under Z, as in the cache list.
        list.performItemClick(null, 5, 5);
        Intent details = nextStarted();
        assertEquals("letter", details.getStringExtra("from"));
        assertEquals("张三", ((AddressBookBean) details.getSerializableExtra("addressbook")).getName());
    }

    @Test
    public void searchFindsPeopleByKeyword() {
        AddressBookListActivity activity = openDepartmentList();
        search(activity, "王");
        TestServer.runUntil(() -> names(activity).equals(Arrays.asList("王五")), WAIT);
        // During a search the title shows the keyword instead of the screen name.
        assertEquals("王", title(activity));
        // Back leaves the search.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Arrays.asList("总经办", "技术部", "市场部"), names(activity));
    }

    @Test
    public void backAfterASecondSearchReturnsToTheDepartments() {
        AddressBookListActivity activity = openDepartmentList();
        search(activity, "王");
        TestServer.runUntil(() -> names(activity).equals(Arrays.asList("王五")), WAIT);
        // A second search made while the first one's results are shown.
        search(activity, "李");
        TestServer.runUntil(() -> names(activity).equals(Arrays.asList("李四")), WAIT);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Arrays.asList("总经办", "技术部", "市场部"), names(activity));
    }

    @Test
    public void emptySearchOnlyAsksForAKeyword() {
        AddressBookListActivity activity = openDepartmentList();
        // An empty keyword leaves the department rows unchanged and only shows a toast.
        search(activity, "");
        assertEquals(Arrays.asList("总经办", "技术部", "市场部"), names(activity));
        assertEquals("请输入搜索关键字", ModulesSession.lastToast());
    }

    @Test
    public void lettersGroupByPinyinInitial() {
        AddressBookCache cache = new AddressBookCache(app);
        // Only names are set; the cache sorts the people and adds the header rows itself.
        cache.saveList(Arrays.asList(bean("赵六"), bean("Alice"), bean("阿明"), bean("007"), bean("张三")));
        List<String> rows = new ArrayList<>();
        for (AddressBookBean row : cache.getAddressBookList()) {
            rows.add(row.getIsChar() ? row.getCharType() : row.getName());
        }
        // Within a letter by full pinyin; what starts with no letter goes last, under #.
        assertEquals(Arrays.asList("A", "Alice", "阿明", "Z", "张三", "赵六", "#", "007"), rows);
        // The index maps both headers and names to row positions: A at 0, its two names at 1 and
        // 2, Z at 3, so the second Z name sits at 5.
        assertEquals(Integer.valueOf(3), cache.getIndex().get("Z"));
        assertEquals(Integer.valueOf(5), cache.getIndex().get("赵六"));
        // The letter map lists the names under each letter in row order.
        assertEquals(Arrays.asList("张三", "赵六"), cache.getLetter().get("Z"));
        cache.close();
    }

    // ------------------------------------------------------------ job 5: details

    @Test
    public void detailsCallMessageMailAndSave() {
        AddressBookDetailActivity activity = openDetails();
        assertEquals("张三", text(activity, R.id.addressbook_details_name));
        assertEquals("开发组", text(activity, R.id.addressbook_details_department));
        assertEquals("工程师", text(activity, R.id.addressbook_details_position));

        activity.findViewById(R.id.addressbook_details_call_tel_button).performClick();
        Intent call = nextStarted();
        // The call button dials the tel field, while the SMS button below uses the phone field.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:8001", call.getDataString());

        activity.findViewById(R.id.addressbook_details_sms_button).performClick();
        Intent sms = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13800000001", sms.getDataString());

        activity.findViewById(R.id.addressbook_details_email_button).performClick();
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // EXTRA_EMAIL carries an array of addresses; the one address is at index 0.
        assertEquals("zhangsan@telvobex.cn", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // Not yet among the phone's contacts: the insert screen opens at once.
        activity.findViewById(R.id.addressbook_detail_add_contact).performClick();
        Intent insert = nextStarted();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals("张三", insert.getStringExtra(ContactsContract.Intents.Insert.NAME));
        // The mobile number goes in as the secondary phone of the new contact.
        assertEquals("13800000001", insert.getStringExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE));
    }

    @Test
    public void existingContactAsksBeforeSaving() {
        // Registers PhoneContacts under the contacts authority, so the detail screen's lookup
        // finds a contact with the same name.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        AddressBookDetailActivity activity = openDetails();

        activity.findViewById(R.id.addressbook_detail_add_contact).performClick();
        // With a same-name contact present, the click starts nothing and shows a question dialog
        // instead.
        assertNull(nextStarted());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("手机通讯录中已有同名联系人，是否仍要保存？",
                shadowOf(dialog).getMessage().toString());
        // The negative button closes the dialog and still starts nothing.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(nextStarted());

        activity.findViewById(R.id.addressbook_detail_add_contact).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_INSERT, nextStarted().getAction());
    }

    @Test
    public void listRowDialsThePersonsTel() {
        AddressBookListActivity activity = openDepartmentList();
        click(activity, 1);
        TestServer.runUntil(() -> names(activity).contains("赵六"), WAIT);
        // s() is the inner ListView of the pull-to-refresh view; the looper is idled so its rows
        // are laid out as child views.
        ListView inner = ((AddressBookListView) activity.findViewById(R.id.addressbook_listview)).s();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View row = null;
        // Keeps the last child row whose name view matches; header or other rows without that view
        // are skipped.
        for (int i = 0; i < inner.getChildCount(); i++) {
            TextView name = inner.getChildAt(i).findViewById(R.id.addressbook_textview);
            if (name != null && "赵六".contentEquals(name.getText())) {
                row = inner.getChildAt(i);
            }
        }
        assertNotNull(row);
        row.findViewById(R.id.addressbook_call).performClick();
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // Each person row has its own call button, which dials that person's tel field.
        assertEquals("tel:8004", call.getDataString());
    }

    // ------------------------------------------------------------ helpers

    /** A finger's tap at the middle of the view, through the activity's window. */
    public static void tap(Activity activity, View view) {
        // The array receives the view's window position; a 200 by 40 view at (20, 100) is tapped
        // at (120, 120).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // DOWN and UP at the same point 50 ms apart make a click for the view's own touch
        // handling; the idle then runs what the click posted.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Drags the page down until the view, which went up out of sight with it, is at its top. */
    public static void dragBackIntoView(android.widget.ScrollView page, View view) {
        int[] at = new int[2];
        int[] top = new int[2];
        view.getLocationInWindow(at);
        page.getLocationInWindow(top);
        // Math.min keeps the scroll at zero or upward: a view at y 50 under a page top at 150
        // gives scrollBy(0, -100), while a view already below the top leaves the page where it is.
        page.scrollBy(0, Math.min(0, at[1] - top[1]));
    }

    /** The next activity the app started, passing over the loading hint. */
    public static Intent nextStarted() {
        // getNextStartedActivity removes each intent it returns, so loading-hint intents are
        // dropped and every call consumes what it returns.
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && intent.getComponent() != null
                && intent.getComponent().getClassName().endsWith(".LoadingHint"));
        return intent;
    }

    /** A contacts provider that knows one phone contact, 张三. */
    public static final class PhoneContacts extends ContentProvider {
        /**
         * Returning true makes the provider usable once Robolectric sets it up.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * The cursor has one _ID column and one row, id 7, when the first selection argument
         * equals the name; any other query gets an empty cursor.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Phone._ID});
            if (args != null && "张三".equals(args[0])) {
                cursor.addRow(new Object[] {7});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * The write methods change nothing and report no URI and no rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * setup() starts the screen's download; the wait ends at seven rows, and the progress view
     * must then be gone.
     */
    private AddressBookwithLetterActivity openLetterList() {
        AddressBookwithLetterActivity activity =
                Robolectric.buildActivity(AddressBookwithLetterActivity.class).setup().get();
        TestServer.runUntil(() -> rows(activity).size() == 7, WAIT);
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
        return activity;
    }

    /**
     * Header rows give their letter, person rows their name, matching what the list shows.
     */
    private static List<String> rows(AddressBookwithLetterActivity activity) {
        ListView list = activity.findViewById(R.id.fe_addressbook__list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            AddressBookBean bean = (AddressBookBean) list.getAdapter().getItem(i);
            rows.add(bean.getIsChar() ? bean.getCharType() : bean.getName());
        }
        return rows;
    }

    /**
     * The screen is ready once the three top-level departments are shown.
     */
    private AddressBookListActivity openDepartmentList() {
        AddressBookListActivity activity =
                Robolectric.buildActivity(AddressBookListActivity.class).setup().get();
        TestServer.runUntil(() -> names(activity).size() == 3, WAIT);
        return activity;
    }

    /**
     * Reads the names straight from the adapter's entries, departments and people alike, without
     * relying on laid-out views.
     */
    private static List<String> names(AddressBookListActivity activity) {
        AddressBookListView list = activity.findViewById(R.id.addressbook_listview);
        AddressBookAdapter adapter = (AddressBookAdapter) list.getListAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(adapter.getEntry(i).getAddressBookItem().getName());
        }
        return names;
    }

    /** Taps a row of the department list (the list's first row is the pull header). */
    private static void click(AddressBookListActivity activity, int position) {
        ListView inner = ((AddressBookListView) activity.findViewById(R.id.addressbook_listview)).s();
        // Skips the pull header: click(activity, 1) becomes performItemClick(null, 2, 1).
        inner.performItemClick(null, position + 1, position);
    }

    private static String title(AddressBookListActivity activity) {
        TitleBar titleBar = activity.findViewById(R.id.addressbook_list_title_bar);
        return ((TextView) titleBar.findViewById(R.id.caption)).getText().toString();
    }

    private static void search(AddressBookListActivity activity, String keyword) {
        SearchBar searchBar = activity.findViewById(R.id.addressbook_search_bar);
        // The keyword is set, then the private input field fires the search action, as the
        // keyboard's search key would.
        searchBar.setKeyword(keyword);
        EditText input = ReflectionHelpers.getField(searchBar, "searchInput");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private AddressBookDetailActivity openDetails() {
        // The item carries the same details as the first person under Z in the downloaded file;
        // "from" says the screen was opened from a person entry.
        AddressBookItem item = new AddressBookItem();
        item.setName("张三");
        item.setTel("8001");
        item.setPhone("13800000001");
        item.setEmail("zhangsan@telvobex.cn");
        item.setDepartmentName("开发组");
        item.setPosition("工程师");
        item.setImageHref("/servlet/mobileAttachmentServlet?image=avatar.png");
        Intent intent = new Intent(app, AddressBookDetailActivity.class);
        intent.putExtra("from", "position");
        intent.putExtra("personalInfo", item);
        return Robolectric.buildActivity(AddressBookDetailActivity.class, intent).setup().get();
    }

    private static String text(AddressBookDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Only the name is set; the cache's sorting and grouping go by it.
     */
    private static AddressBookBean bean(String name) {
        AddressBookBean bean = new AddressBookBean();
        bean.setName(name);
        return bean;
    }
}
