package cn.telvobex.feoa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.Picture;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.telvobex.feoa.auth.login.LoginActivity;
import cn.telvobex.feoa.auth.login.NetIPSettingActivity;
import cn.telvobex.feoa.commonality.manager.AccountManager;
import cn.telvobex.feoa.commonality.manager.MainDataManager;

/**
 * The host's part under Robolectric, as Android does it: starts the manifest's launcher activity,
 * starts each activity and service the app asks for, keeps the back stack (the one below comes back
 * when the top finishes, with its result), while the app's own code goes on.
 */
public final class AppHost {

    /** The ceiling of a wait on a busy machine (a wait that holds returns at once). */
    public static final Duration WAIT = Duration.ofMinutes(1);

    /** One started activity and who asked for it with which request code. */
    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final Activity caller;
        final int requestCode;
        boolean covered;
        /** Results of those it started that finished meanwhile, delivered when it comes back. */
        final List<Runnable> results = new ArrayList<>();

        Entry(ActivityController<? extends Activity> controller, Intent intent, Activity caller,
                int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.caller = caller;
            this.requestCode = requestCode;
        }
    }

    private final List<Entry> stack = new ArrayList<>();

    /** An activity only for reading what was started (the log is the same for all). */
    private Activity probe;

    private boolean hosting;

    /**
     * Starts hosting (on the first activity this host starts): from then on the host starts what
     * the app asks for. A host that only waits leaves that to its test.
     */
    private void host() {
        if (hosting) {
            return;
        }
        hosting = true;
        // As on a device, an activity that no installed app holds can't be started.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // As Android does, an activity asked for while another is being brought up starts right
        // after that one is resumed (once its onResume has returned), before the messages queued
        // meanwhile are handled.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityResumed(Activity activity) {
                        if (entryOf(activity) != null) {
                            new Handler(Looper.getMainLooper()).postAtFrontOfQueue(AppHost.this::startAskedFor);
                        }
                    }

                    @Override
                    public void onActivityCreated(Activity activity, Bundle state) {
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle state) {
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                    }
                });
    }

    private Activity probe() {
        if (probe == null) {
            probe = Robolectric.buildActivity(Activity.class).get();
        }
        return probe;
    }

    /**
     * Makes this host start what the app asks for while it waits, also for activities a test
     * built itself.
     */
    public AppHost serving() {
        host();
        return this;
    }

    /**
     * Starts the activity that the manifest names as launcher, as a new start of the app: the
     * singletons that keep the application of their first use (one per process on a device) are
     * dropped.
     */
    public Activity launch() {
        ReflectionHelpers.setStaticField(AccountManager.class, "instance", null);
        ReflectionHelpers.setStaticField(MainDataManager.class, "instance", null);
        ReflectionHelpers.setStaticField(HomeInitialActivity.class, "handler", null);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        return start(main, null, -1);
    }

    /** Starts the activity an intent names on top of the stack. */
    public Activity start(Intent intent) {
        return start(intent, null, -1);
    }

    private Activity start(Intent intent, Activity caller, int requestCode) {
        host();
        Entry existing = null;
        for (Entry entry : stack) {
            if (!entry.controller.get().isFinishing()
                    && entry.controller.get().getClass().getName().equals(
                            intent.getComponent().getClassName())) {
                existing = entry;
            }
        }
        int flags = intent.getFlags();
        for (Entry entry : stack) {
            if ((flags & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0 && existing == null
                    && entry.controller.get().isFinishing() && entry.controller.get().getClass().getName()
                            .equals(intent.getComponent().getClassName())) {
                // Asked for while that one still ran (Robolectric runs queued messages while it
                // brings one up, before the host sees the ask): Android brought it to front then.
                return entry.controller.get();
            }
        }
        if (existing != null && (flags & (Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                | Intent.FLAG_ACTIVITY_CLEAR_TOP)) != 0) {
            // The running one comes to the front instead of a new one: brought forward, or with
            // those above it finished.
            int at = stack.indexOf(existing);
            if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
                for (Entry above : new ArrayList<>(stack.subList(at + 1, stack.size()))) {
                    above.controller.get().finish();
                    destroy(above);
                    stack.remove(above);
                }
            } else if (at != stack.size() - 1) {
                stack.get(stack.size() - 1).controller.pause();
                stack.remove(existing);
                stack.add(existing);
            }
            existing.controller.newIntent(intent);
            if (existing.covered) {
                existing.controller.restart();
            }
            existing.controller.resume();
            return existing.controller.get();
        }
        Entry below = stack.isEmpty() || current().isFinishing() ? null : stack.get(stack.size() - 1);
        if (below != null) {
            below.controller.pause();
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(
                    intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(type, intent);
            stack.add(new Entry(controller, intent, caller, requestCode));
            controller.create().start().postCreate(null).resume();
            show(controller.get());
            controller.topActivityResumed(true);
            // The one below stops only when the new one covers it.
            if (below != null) {
                below.covered = !translucent(controller.get());
                if (below.covered) {
                    below.controller.stop();
                }
            }
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Shows the activity's window as Robolectric's visible() does, but leaves the queued messages
     * to the host's loop, which serves what each of them asks for before the next one runs (as
     * Android takes each start at once).
     */
    private static void show(Activity activity) {
        activity.getWindow().getAttributes().type = WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
        ReflectionHelpers.setField(Activity.class, activity, "mDecor", activity.getWindow().getDecorView());
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "makeVisible");
    }

    /** The first text view or button under the given view whose text is the given one. */
    public static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The activity now in front. */
    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** Presses the back key on the activity in front. */
    public void back() {
        current().onBackPressed();
    }

    /** Clicks a view of the current activity, as a user's tap does. */
    public void click(int id) {
        current().findViewById(id).performClick();
    }

    /** Types text into an edit field of the current activity. */
    public void type(int id, String text) {
        ((EditText) current().findViewById(id)).setText(text);
    }

    /**
     * From the start as a user goes: the welcome screen, the login screen, the server setting
     * (opened by the first login tap while no server is set), then user name and password.
     * Returns the screen the login leads to.
     */
    public Activity login(String port, String user, String password) {
        return login(port, user, password, true);
    }

    /**
     * As above; with {@code settle} it waits until the screen the login leads to is in front
     * (past the loading hints over it). The options given (check boxes of the server setting,
     * such as remember password) are ticked there.
     */
    public Activity login(String port, String user, String password, boolean settle, int... options) {
        launch();
        Activity login = runUntilShown(LoginActivity.class, WAIT);
        click(R.id.loginBtn);
        runUntilShown(NetIPSettingActivity.class, WAIT);
        type(R.id.netip_input, "127.0.0.1");
        type(R.id.netport_input, port);
        for (int option : options) {
            click(option);
        }
        click(R.id.right_button_holder);
        runUntilShown(LoginActivity.class, WAIT);
        type(R.id.userName, user);
        type(R.id.password, password);
        click(R.id.loginBtn);
        runUntil(() -> current() != login && !(settle && translucent(current())), WAIT);
        return current();
    }

    /**
     * Lets the main looper run (clock and real background work) until the condition holds, while
     * the host starts what the app asks for; fails after the timeout.
     */
    public void runUntil(BooleanSupplier condition, Duration timeout) {
        runUntil(condition, timeout, false);
    }

    /** As above; with {@code quiet} the timeout ends the wait without failing. */
    public void runUntil(BooleanSupplier condition, Duration timeout, boolean quiet) {
        long end = System.currentTimeMillis() + timeout.toMillis();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (true) {
            // One task at a time, so that what the app asks for is served between its messages.
            serve();
            while (!looper.isIdle()) {
                looper.runOneTask();
                serve();
            }
            looper.idleFor(Duration.ofMillis(10));
            serve();
            draw();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                if (quiet) {
                    return;
                }
                throw new AssertionError("timed out; current activity: " + current());
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Runs until the current activity is of the given class. */
    public <T extends Activity> T runUntilShown(Class<T> type, Duration timeout) {
        runUntil(() -> type.isInstance(current()), timeout);
        return type.cast(current());
    }

    /** The running activity of the given class, also one under a loading hint; null without one. */
    public <T extends Activity> T running(Class<T> type) {
        for (Entry entry : stack) {
            if (type.isInstance(entry.controller.get()) && !entry.controller.get().isFinishing()) {
                return type.cast(entry.controller.get());
            }
        }
        return null;
    }

    /** Lets the app's own code run for a while, whatever it does. */
    public void idle(Duration time) {
        runUntil(() -> false, time, true);
    }

    /** Does what Android does for the app's requests: activities, finishes and services. */
    private void serve() {
        if (!hosting) {
            return;
        }
        startAskedFor();
        while (!stack.isEmpty() && current().isFinishing()) {
            Entry top = stack.remove(stack.size() - 1);
            Activity finished = top.controller.get();
            if (!finished.isDestroyed()) {
                top.controller.pause().stop().destroy();
            }
            stack.removeIf(entry -> entry.controller.get().isFinishing()
                    && result(entry) && destroy(entry));
            result(top);
            if (!stack.isEmpty()) {
                Entry back = stack.get(stack.size() - 1);
                back.results.forEach(Runnable::run);
                back.results.clear();
                if (back.covered) {
                    back.controller.restart();
                }
                back.controller.resume();
            }
        }
        // As Android does, a finished activity is destroyed wherever it stands, not only on top.
        stack.removeIf(entry -> entry.controller.get().isFinishing() && result(entry) && destroy(entry));
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(
                        service.getComponent().getClassName());
                Robolectric.buildService(type, service).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Draws the shown window where it was invalidated, as a device's frame does (scrollers, such
     * as a pager's smooth scroll, move on while drawing).
     */
    private void draw() {
        View window = current() == null ? null : current().getWindow().getDecorView();
        if (window != null && window.isDirty() && window.getWidth() > 0) {
            // the frame's time, which the views' animations go by
            ReflectionHelpers.setField(ReflectionHelpers.getField(window, "mAttachInfo"), "mDrawingTime",
                    android.os.SystemClock.uptimeMillis());
            window.draw(new Picture().beginRecording(window.getWidth(), window.getHeight()));
        }
    }

    /** Starts the activities the app asked for. */
    private void startAskedFor() {
        // Every start is logged twice, with and without its request code: take both together.
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(probe()).getNextStartedActivityForResult()) != null) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // An intent that names no activity goes to the one whose intent filter takes it (a
            // device's own app where none of this app's does, HostShadows.DeviceApps).
            Intent intent = started.intent;
            if (intent.getComponent() == null) {
                ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager()
                        .resolveActivity(intent, 0);
                intent = new Intent(intent).setClassName(found.activityInfo.packageName,
                        found.activityInfo.name);
            }
            if (ours(intent)) {
                start(intent, current(), started.requestCode);
            }
        }
    }

    /** Whether the intent names an activity of this app (others are another app's to start). */
    private static boolean ours(Intent intent) {
        return RuntimeEnvironment.getApplication().getPackageName()
                .equals(intent.getComponent().getPackageName());
    }

    private static boolean translucent(Activity activity) {
        TypedArray style = activity.obtainStyledAttributes(
                new int[] {android.R.attr.windowIsTranslucent});
        boolean translucent = style.getBoolean(0, false);
        style.recycle();
        return translucent;
    }

    /** Keeps a finished activity's result for the one that asked for it, as Android does. */
    private boolean result(Entry finished) {
        Entry caller = entryOf(finished.caller);
        if (caller != null && finished.requestCode >= 0) {
            ShadowActivity shadow = shadowOf(finished.controller.get());
            int code = shadow.getResultCode();
            Intent data = shadow.getResultIntent();
            caller.results.add(() -> shadowOf(finished.caller).receiveResult(finished.intent, code, data));
        }
        return true;
    }

    private static boolean destroy(Entry entry) {
        if (!entry.controller.get().isDestroyed()) {
            entry.controller.pause().stop().destroy();
        }
        return true;
    }

    private Entry entryOf(Activity activity) {
        for (Entry entry : stack) {
            if (entry.controller.get() == activity) {
                return entry;
            }
        }
        return null;
    }
}
