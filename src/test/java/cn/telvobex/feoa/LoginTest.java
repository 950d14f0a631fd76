/*
 * Drives the login screen through AppHost against the local office server that OfficeServerRule
 * runs for each test. Each test builds its own AppHost and logs in with the rule's port, a user
 * name and a password. Some tests also tick options on the server setting screen, given by their
 * view ids. The outcome is read from shared app state: FEApplication.loggedIn and its user info,
 * ServerRequestUtils.getBaseUrl(), and the last toast recorded by ModulesSession. Server answers
 * arrive asynchronously, so checks that depend on them poll with runUntil up to WAIT rather than
 * asserting at once.
 */
package cn.telvobex.feoa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import cn.telvobex.android.shared.utility.ServerRequestUtils;
import cn.telvobex.feoa.auth.login.LoginActivity;
import cn.telvobex.feoa.auth.login.NetIPSettingActivity;
import cn.telvobex.feoa.commonality.manager.AccountManager;
import cn.telvobex.feoa.modules.ModulesSession;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * One bound for every wait, so all tests allow the same time for asynchronous answers.
     */
    private static final Duration WAIT = AppHost.WAIT;

    @Rule
    public final OfficeServerRule server = new OfficeServerRule();

    @Test
    public void userLogsInFromTheStartAndReachesTheMainScreen() {
        AppHost host = new AppHost();
        Activity main = host.login(server.port(), "zhangsan", "123456");
        assertEquals(FEWorkMainActivity.class, main.getClass());
        FEApplication app = (FEApplication) main.getApplication();
        assertTrue(app.loggedIn);
        assertEquals("张三", app.getUserInfo().getUserName());
    }

    @Test
    public void keyStoreOptionTalksHttpsFromTheConnectionTestOn() throws Exception {
        // The https listener must be up before login, since the connection test already talks
        // https once the key store option is ticked.
        server.server().startHttps(8443);
        AppHost host = new AppHost();
        // the server setting's key store option: the app then talks https
        host.login(server.port(), "zhangsan", "123456", false, R.id.keystore_switch_checkbox);
        // The asserted base URL is the https scheme, the loopback host and the port started above,
        // 8443.
        FEApplication app = (FEApplication) host.current().getApplication();
        assertEquals("https://127.0.0.1:8443", ServerRequestUtils.getBaseUrl());
        // the main screen's module list came over https, with the count of to-do items
        host.runUntil(() -> app.getCategories() != null, WAIT);
        assertEquals(2, AccountManager.getInstance(app).getCategory("事项").getCount());
    }

    @Test
    public void emptyFieldsAndAWrongPasswordKeepTheScreenWithTheCodesMessages() {
        AppHost host = new AppHost();
        host.launch();
        LoginActivity login = host.runUntilShown(LoginActivity.class, WAIT);
        // With no server address set yet, the login button opens the server setting screen instead
        // of logging in.
        host.click(R.id.loginBtn);
        host.runUntilShown(NetIPSettingActivity.class, WAIT);
        // An empty address is rejected with the address hint toast. The port is only checked once
        // an address is given, so the two hints come in this order.
        host.click(R.id.right_button_holder);
        assertEquals(login.getString(R.string.netip_input_hint), ModulesSession.lastToast());
        host.type(R.id.netip_input, "127.0.0.1");
        host.click(R.id.right_button_holder);
        assertEquals(login.getString(R.string.netport_input_hint), ModulesSession.lastToast());
        host.type(R.id.netport_input, server.port());
        host.click(R.id.right_button_holder);
        // Confirming a complete address returns to the same LoginActivity instance, so `login`
        // stays valid for the checks below.
        host.runUntilShown(LoginActivity.class, WAIT);

        // The empty user name is reported before the empty password, and neither reaches the
        // server.
        host.click(R.id.loginBtn);
        assertEquals(login.getString(R.string.login_userisnull), ModulesSession.lastToast());
        host.type(R.id.userName, "zhangsan");
        host.click(R.id.loginBtn);
        assertEquals(login.getString(R.string.login_passwordisnull), ModulesSession.lastToast());
        host.type(R.id.password, "wrong");
        host.click(R.id.loginBtn);
        // The rejection comes back asynchronously, so the test polls for its toast text.
        host.runUntil(() -> "用户名或密码错误".equals(ModulesSession.lastToast()), WAIT);
        // The extra second lets any late move off the screen happen before the test checks that
        // the login screen is still current.
        host.idle(Duration.ofSeconds(1));
        assertEquals(login, host.current());
        assertFalse(((FEApplication) login.getApplication()).loggedIn);
    }

    @Test
    public void rememberedPasswordFillsTheNextStartAndLogsInByItself() {
        // first start: the server setting's remember password and auto login are ticked
        Activity main = new AppHost().login(server.port(), "zhangsan", "123456", true,
                R.id.firstOption, R.id.secondOption);
        assertEquals(FEWorkMainActivity.class, main.getClass());

        // second start: the login screen shows the stored password and logs in by itself
        AppHost again = new AppHost();
        again.launch();
        LoginActivity login = again.runUntilShown(LoginActivity.class, WAIT);
        assertEquals("zhangsan", ((TextView) login.findViewById(R.id.userName)).getText().toString());
        assertEquals("123456", ((TextView) login.findViewById(R.id.password)).getText().toString());
        // The main screen reached here is a new instance, which shows that the automatic login
        // opened it again rather than reusing the earlier one.
        assertNotSame(main, again.runUntilShown(FEWorkMainActivity.class, WAIT));
    }
}
