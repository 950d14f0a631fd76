package cn.telvobex.feoa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host's part under Robolectric: starts the manifest's launcher activity as Android does and
 * starts each activity the app asks for, while the app's own code goes on.
 */
public final class AppHost {

    private Activity current;

    /** Starts the activity that the manifest names as launcher. */
    public Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        return start(main);
    }

    /** Starts the activity an intent names and makes it the current one. */
    public Activity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(
                    intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(type, intent).setup();
            current = controller.get();
            return current;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Creates and starts each service the app asked for, as Android does. */
    private void startServices() {
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends android.app.Service> type = (Class<? extends android.app.Service>)
                        Class.forName(service.getComponent().getClassName());
                Robolectric.buildService(type, service).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The activity now in front. */
    public Activity current() {
        return current;
    }

    /**
     * Lets the main looper run (clock and real background work) until the condition holds,
     * starting each activity the current one asks for; fails after the timeout.
     */
    public void runUntil(BooleanSupplier condition, Duration timeout) {
        long end = System.currentTimeMillis() + timeout.toMillis();
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = current == null ? null
                    : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                start(next);
            }
            startServices();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; current activity: " + current);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Clicks a view of the current activity, as a user's tap does. */
    public void click(int id) {
        current.findViewById(id).performClick();
    }

    /** Types text into an edit field of the current activity. */
    public void type(int id, String text) {
        ((android.widget.EditText) current.findViewById(id)).setText(text);
    }

    /**
     * From the start as a user goes: the welcome screen, the login screen, the server setting
     * (opened by the first login tap while no server is set), then user name and password.
     * Returns the screen the login leads to.
     */
    public Activity login(String port, String user, String password) {
        launch();
        runUntilShown(cn.telvobex.feoa.auth.login.LoginActivity.class, Duration.ofSeconds(10));
        Activity login = current;
        click(R.id.loginBtn);
        runUntilShown(cn.telvobex.feoa.auth.login.NetIPSettingActivity.class, Duration.ofSeconds(5));
        type(R.id.netip_input, "127.0.0.1");
        type(R.id.netport_input, port);
        click(R.id.right_button_holder);
        runUntil(() -> current.isFinishing(), Duration.ofSeconds(10));
        current = login;
        type(R.id.userName, user);
        type(R.id.password, password);
        click(R.id.loginBtn);
        runUntil(() -> current != login, Duration.ofSeconds(15));
        return current;
    }

    /** Runs until the current activity is of the given class. */
    public <T extends Activity> T runUntilShown(Class<T> type, Duration timeout) {
        runUntil(() -> type.isInstance(current), timeout);
        return type.cast(current);
    }
}
