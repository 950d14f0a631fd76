package cn.telvobex.feoa;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsSpinner;
import android.widget.TabHost;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAdapterView;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.security.Security;
import java.util.Map;

/**
 * The host's part that Android has and Robolectric lacks, for every run (the shadows are named in
 * robolectric.properties, the provider is installed through META-INF/services).
 */
public final class HostShadows implements TestEnvironmentLifecyclePlugin {

    /**
     * Android's key stores include BKS, which the https key store option loads.
     */
    @Override
    public void onSetupApplicationState() {
        // Android's key stores include BKS (its Bouncy Castle provider)
        if (Security.getProvider("BC") == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
        // A device's player plays the audio files it is given (here each lasts ten seconds)
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(10000, 0));
    }

    /**
     * Child activities (LocalActivityManager): Robolectric's package manager does not know the SDK
     * sandbox that Android 15 asks about on each launch.
     */
    @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority",
            isInAndroidSdk = false)
    public static class NoSdkSandbox {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            return false;
        }
    }

    /**
     * Android's TabActivity takes the TabHost of its layout, and its current activity is the
     * current tab's; Robolectric's would make a new TabHost and keep no current activity.
     */
    @Implements(TabActivity.class)
    public static class LayoutTabHost extends AndroidActivityGroup {
        @RealObject
        private TabActivity activity;

        @Implementation
        protected TabHost getTabHost() {
            return activity.findViewById(android.R.id.tabhost);
        }
    }

    /**
     * A device's own apps (dialer, messages, mail, contacts, browser, camera) take the implicit
     * intents that no activity of this app takes; an activity named in an app that isn't installed
     * is still not found, so starting it fails (AppHost checks the activities started).
     */
    @Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
    public static class DeviceApps extends ShadowApplicationPackageManager {
        @Implementation
        protected ResolveInfo resolveActivity(Intent intent, int flags) {
            ResolveInfo found = super.resolveActivity(intent, flags);
            if (found == null && intent.getComponent() == null) {
                found = new ResolveInfo();
                found.activityInfo = new ActivityInfo();
                found.activityInfo.packageName = "android";
                found.activityInfo.name = "android.app.DeviceApp";
            }
            return found;
        }
    }

    /**
     * Android's own current focus: the focused view of the activity's window, which gets its first
     * focusable view when it comes up; Robolectric's is only what a test set. A child activity's
     * finish is its group's (finishFromChild), as on Android.
     */
    @Implements(Activity.class)
    public static class FocusedActivity extends ShadowActivity {
        @RealObject
        private Activity activity;

        @Implementation
        protected View getCurrentFocus() {
            return activity.getWindow().getCurrentFocus();
        }

        @Implementation
        @Override
        protected void finish() {
            Activity group = ReflectionHelpers.getField(activity, "mParent");
            if (group != null) {
                group.finishFromChild(activity);
            } else {
                super.finish();
            }
        }
    }

    /** Android's own ActivityGroup: its current activity is that of its LocalActivityManager. */
    @Implements(ActivityGroup.class)
    public static class AndroidActivityGroup extends FocusedActivity {
    }

    /**
     * Android's own TabHost in place of Robolectric's, which only records the specs: it starts each
     * intent tab's activity (LocalActivityManager) and shows the current one.
     */
    @Implements(TabHost.class)
    public static class AndroidTabHost extends ShadowViewGroup {
    }

    /**
     * Android's own spinner selection: a new selection reaches the listener once the spinner is
     * laid out, not at once as in Robolectric's.
     */
    @Implements(AbsSpinner.class)
    public static class AndroidAbsSpinner extends ShadowAdapterView {
    }

    /** Android's own tab spec, as the TabHost above reads it. */
    @Implements(TabHost.TabSpec.class)
    public static class AndroidTabSpec {
    }

    /**
     * Android finishes each page load with the client's onPageStarted and onPageFinished (not so a
     * script run through a javascript: address).
     */
    @Implements(WebView.class)
    public static class LoadingWebView extends ShadowWebView {
        @Implementation
        @Override
        protected void loadUrl(String url, Map<String, String> headers) {
            if (url != null && url.startsWith("javascript:")) {
                performNoPageLoadClientCallbacks();
            } else {
                performSuccessfulPageLoadClientCallbacks();
            }
            super.loadUrl(url, headers);
        }

        @Implementation
        @Override
        protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType,
                String encoding, String historyUrl) {
            performSuccessfulPageLoadClientCallbacks();
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }
}
