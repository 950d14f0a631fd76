/*
 * Checks how WqtManagerActivity behaves depending on whether the field-work app's launcher
 * activity is installed, under Robolectric with a ModulesSession around each test. Registering WQT
 * with the shadow package manager makes it present, and the activity must then start it with a
 * query bundle carrying the user name and server address. Without that entry the activity shows a
 * download button whose clicks switch state between 1 and 2 and show or hide the progress bar.
 */
package cn.telvobex.feoa.wqt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.telvobex.feoa.modules.ModulesSession;

/**
 * The field-work app link: started with user and server when installed, else offered for download.
 */
@RunWith(RobolectricTestRunner.class)
public class WqtTest {

    /**
     * Package and class of the launcher activity the manager starts; the installed case registers
     * exactly this component.
     */
    private static final ComponentName WQT = new ComponentName("com.gotopweb.waiqintong.activity",
            "com.gotopweb.waiqintong.activity.WelComeActivity");

    private ModulesSession session;

    @Before
    public void setUp() throws Exception {
        session = new ModulesSession();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void startsInstalledAppWithUserAndServer() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(WQT);
        WqtManagerActivity wqt = Robolectric.buildActivity(WqtManagerActivity.class).setup().get();
        Intent started = shadowOf(wqt).getNextStartedActivity();
        assertEquals(WQT, started.getComponent());
        // User and server travel inside a Bundle under the query extra, not as top-level extras.
        Bundle query = started.getBundleExtra("query");
        assertEquals("张三", query.getString("username"));
        assertEquals("127.0.0.1", query.getString("serverAddress"));
    }

    @Test
    public void offersDownloadWhenNotInstalled() {
        WqtManagerActivity wqt = Robolectric.buildActivity(WqtManagerActivity.class).setup().get();
        assertEquals(1, wqt.state);
        assertEquals("下载安装外勤通", wqt.button.getText().toString());
        assertEquals(View.GONE, wqt.progressBar.getVisibility());

        // The first click moves state to 2 and shows the progress bar; the second returns it to 1
        // with the download text.
        wqt.button.performClick();
        assertEquals(2, wqt.state);
        assertEquals(View.VISIBLE, wqt.progressBar.getVisibility());

        wqt.button.performClick();
        assertEquals(1, wqt.state);
        assertEquals("下载安装外勤通", wqt.button.getText().toString());
    }
}
