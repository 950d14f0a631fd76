/*
 * Checks that a CHECK_VERSION_ACTION broadcast to FEMainActivity shows an update dialog only when
 * the preset update response carries one. newVersionIsShown sets a response with a version and
 * notes before building the activity, and tearDown puts back the response that
 * noUpdateShowsNoDialog relies on, so tests do not leak an update into each other.
 */
package cn.telvobex.feoa.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.telvobex.feoa.FEMainActivity;

/**
 * The update check: the main screen asks the Umeng update stand-in when CHECK_VERSION_ACTION
 * arrives, and shows an update only when there is one.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @After
    public void tearDown() {
        com.umeng.b.b_2.setUpdateResponse(2, null);
    }

    private static void checkVersion(FEMainActivity main) {
        // The broadcast is delivered on the main looper, so idling runs the receiver and shows any
        // dialog before the test looks.
        main.sendBroadcast(new Intent("CHECK_VERSION_ACTION"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newVersionIsShown() {
        com.umeng.b.b_2.setUpdateResponse(0, new com.umeng.b.f("2.0", "修复若干问题"));
        FEMainActivity main = Robolectric.buildActivity(FEMainActivity.class).setup().get();
        checkVersion(main);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog message puts the version and the notes on separate lines.
        assertEquals("2.0\n修复若干问题",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void noUpdateShowsNoDialog() {
        FEMainActivity main = Robolectric.buildActivity(FEMainActivity.class).setup().get();
        checkVersion(main);
        // A null latest dialog means no dialog was shown at all during this test.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
