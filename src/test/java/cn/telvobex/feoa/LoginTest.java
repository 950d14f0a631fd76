package cn.telvobex.feoa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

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
}
