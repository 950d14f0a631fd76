package cn.telvobex.feoa;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import cn.telvobex.feoa.auth.login.LoginActivity;
import officeserver.OfficeServer;

/**
 * Starts the app as a device would (not a test: run it with {@code mvn -q test -Dtest=Start}):
 * starts the office server replacement, launches the manifest's launcher activity, lets the app's
 * own code go on, sets the server and logs in as a user does (zhangsan), prints which activity shows
 * and its visible texts, and writes pictures of the screens to target/start-login.png and
 * target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        OfficeServer server = new OfficeServer();
        server.start(0);
        try {
            AppHost host = new AppHost();
            host.launch();
            LoginActivity login = host.runUntilShown(LoginActivity.class, AppHost.WAIT);
            // drawn once its window is laid out, as the screen shows it
            host.runUntil(() -> login.getWindow().getDecorView().isLaidOut(), AppHost.WAIT);
            show(login, "target/start-login.png");
            host.login(String.valueOf(server.getPort()), "zhangsan", "123456");
            host.runUntil(() -> host.current() instanceof FEWorkMainActivity, AppHost.WAIT, true);
            host.idle(Duration.ofSeconds(2));
            passGuide(host);
            host.runUntil(() -> host.current() instanceof FEWorkMainActivity, AppHost.WAIT, true);
            host.idle(Duration.ofSeconds(2));
            show(host.current(), "target/start.png");
        } finally {
            server.stop();
        }
    }

    /** On the first run the guide pages show: leaf to the last one and tap its button. */
    private static void passGuide(AppHost host) {
        ViewPager guide = host.current().findViewById(R.id.guide_pager);
        if (guide == null || guide.getVisibility() != View.VISIBLE || guide.getAdapter() == null) {
            return;
        }
        guide.setCurrentItem(guide.getAdapter().getCount() - 1);
        host.idle(Duration.ofSeconds(1));
        for (int i = 0; i < guide.getChildCount(); i++) {
            View enter = guide.getChildAt(i).findViewById(R.id.enter_btn);
            if (enter != null && enter.getVisibility() == View.VISIBLE) {
                enter.performClick();
                host.idle(Duration.ofSeconds(1));
                return;
            }
        }
    }

    static void show(Activity activity, String file) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("Showing: " + activity.getClass().getName());
        printTexts(root);
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File(file);
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Picture: " + out.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : (text.getHint() == null ? "" : "[" + text.getHint() + "]");
            if (!shown.isEmpty()) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
