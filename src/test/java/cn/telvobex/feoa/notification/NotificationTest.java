/*
 * Sends JPush-style broadcasts to the app and checks the notifications shown, where a tap leads,
 * the notification settings screen and the boot receiver. setUp stores a user row titled "u1" in
 * UserDatabase; pushes for u1 are shown, while pushes for another user are dropped. push builds
 * the extras JSON and idles the main looper so the receiver runs, and tap sends the content intent
 * and returns the activity it started. A tap opens the email list when the server config has a
 * host, and the login screen with the message attached when it has none.
 */
package cn.telvobex.feoa.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.jpush.android.api.JPushInterface;
import cn.telvobex.android.protocol.model.NotificationMessage;
import cn.telvobex.android.shared.bean.MessageItem;
import cn.telvobex.android.shared.database.UserDatabase;
import cn.telvobex.feoa.FEApplication;
import cn.telvobex.feoa.auth.login.LoginActivity;
import cn.telvobex.feoa.commonality.manager.PreferenceHelper;
import cn.telvobex.feoa.email.EmailListActivity;
import cn.telvobex.feoa.notification.service.BoostStartService;

/**
 * Push messages as the JPush stand-in delivers them, their notifications and where a tap leads;
 * the notification settings; the start at boot.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    private Application app;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The user who last logged in on this device.
        MessageItem user = new MessageItem();
        user.setTitle("u1");
        user.setSummary("zhangsan");
        user.setSendTime("123456");
        new UserDatabase(app).insertUser(user);
    }

    /** A custom message as JPush broadcasts it; the extras carry the item as JSON. */
    private void push(String userId, String type, String id) {
        Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        intent.putExtra(JPushInterface.EXTRA_TITLE, "新邮件");
        intent.putExtra(JPushInterface.EXTRA_MESSAGE, "李四给您发了一封邮件");
        intent.putExtra(JPushInterface.EXTRA_EXTRA,
                "{\"id\":\"" + id + "\",\"msgId\":\"m1\",\"type\":\"" + type + "\",\"userId\":\"" + userId + "\"}");
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a notification: its content intent goes back to the receiver. */
    private Intent tap(Notification notification) throws Exception {
        // The content intent goes back through the receiver, which starts the activity; idling
        // lets that happen before the started intent is read.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void pushShowsNotificationAndTapOpensItem() throws Exception {
        ((FEApplication) app).getServerConfig().setHost("127.0.0.1");
        push("u1", "16", "mail1");

        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("李四给您发了一封邮件", shadowOf(shown.get(0)).getContentText().toString());
        Intent open = tap(shown.get(0));
        assertEquals(EmailListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("0", open.getStringExtra("listType"));
        assertTrue(open.getBooleanExtra("isNotification", false));
    }

    @Test
    public void tapWhenLoggedOutOpensLoginWithMessage() throws Exception {
        push("u1", "16", "mail1");
        Intent open = tap(shadowOf(notifications).getAllNotifications().get(0));
        assertEquals(LoginActivity.class.getName(), open.getComponent().getClassName());
        NotificationMessage message = (NotificationMessage) open.getSerializableExtra("notificationMessage");
        assertEquals("mail1", message.getId());
        assertEquals("u1", message.getUserId());
    }

    @Test
    public void pushForAnotherUserIsDropped() {
        // u2 is not in UserDatabase, so the push shows nothing.
        push("u2", "16", "mail1");
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void eachPushGetsItsOwnNotification() {
        push("u1", "16", "mail1");
        push("u1", "9", "meeting1");
        // Pushes with different ids and types each add a notification rather than replacing the
        // first.
        assertEquals(2, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void settingsTurnPushSoundAndVibrationOnAndOff() {
        NotificationSettingsActivity settings = Robolectric.buildActivity(NotificationSettingsActivity.class)
                .setup().get();
        ListView list = (ListView) settings.getListView().getRefreshableView();
        assertEquals(3, settings.adapter.getCount());
        // The first setting starts marked read, which here matches push being on.
        assertTrue(settings.adapter.getItems().get(0).isRead());

        // The list has a header row, so the first setting is at list position 1.
        list.performItemClick(null, 1, 0);
        // One tap stops push, stores false under NOTIFICATION_SETTING and marks the item unread;
        // the second tap turns push back on.
        assertTrue(JPushInterface.isPushStopped(app));
        assertFalse(PreferenceHelper.getInstance().get("NOTIFICATION_SETTING", true));
        assertFalse(settings.adapter.getItems().get(0).isRead());
        list.performItemClick(null, 1, 0);
        assertFalse(JPushInterface.isPushStopped(app));

        // Positions 2 and 3 are sound and vibration, each stored as false after one tap.
        list.performItemClick(null, 2, 0);
        assertFalse(PreferenceHelper.getInstance().get("NOTIFICATION_SETTING_SOUND", true));
        list.performItemClick(null, 3, 0);
        assertFalse(PreferenceHelper.getInstance().get("NOTIFICATION_SETTING_VIBRATE", true));

        // With sound and vibration off a message comes silently.
        push("u1", "16", "mail1");
        // defaults 0 means the notification applies neither the default sound nor vibration.
        assertEquals(0, shadowOf(notifications).getAllNotifications().get(0).defaults);
    }

    @Test
    public void bootStartsTheService() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(BoostStartService.class.getName(), started.getComponent().getClassName());
        // A null second start shows that the boot broadcast started exactly one service.
        assertNull(shadowOf(app).getNextStartedService());
        // Runs the service with the captured intent (flags 0, start id 1), so that creating and
        // starting it are exercised without throwing.
        Robolectric.buildService(BoostStartService.class, started).create().startCommand(0, 1);
    }
}
