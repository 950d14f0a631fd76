/*
 * Checks the first launch: the launcher shows WelcomeScreen, which then moves on by itself to
 * LoginActivity, whose layout must hold both the user name and the password field.
 */
package cn.telvobex.feoa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.telvobex.feoa.auth.login.LoginActivity;
import cn.telvobex.feoa.auth.login.WelcomeScreen;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherReachesLoginScreen() {
        AppHost host = new AppHost();
        assertEquals(WelcomeScreen.class, host.launch().getClass());
        // Waits up to AppHost.WAIT, because the welcome screen leaves only after a delay.
        LoginActivity login = host.runUntilShown(LoginActivity.class, AppHost.WAIT);
        EditText user = login.findViewById(R.id.userName);
        EditText password = login.findViewById(R.id.password);
        assertNotNull(user);
        assertNotNull(password);
    }
}
