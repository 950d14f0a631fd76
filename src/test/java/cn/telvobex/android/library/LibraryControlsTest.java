/*
 * Puts each library control into a bare Robolectric activity and drives it with synthetic touches,
 * clicks and clock advances. Listener callbacks are recorded as strings in events, and each test
 * compares the whole list, which checks both order and count. show sets the content view at a
 * given size and runs the main looper, so layout has happened before sizes are read. touch and tap
 * send events straight to the view. The cipher test waits for background work through
 * AppHost.runUntil, which runs the looper until a condition holds.
 */
package cn.telvobex.android.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SimpleExpandableListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import cn.telvobex.android.library.utility.AudioPlayer;
import cn.telvobex.android.library.utility.crypto.FileCipher;
import cn.telvobex.android.library.utility.crypto.ProgressListener;
import cn.telvobex.android.library.view.ArcMenu;
import cn.telvobex.android.library.view.FloatingWindowView;
import cn.telvobex.android.library.view.HeaderAdapter;
import cn.telvobex.android.library.view.PullToRefreshTitleFloatingExpandableListView;
import cn.telvobex.android.library.view.RockerView;
import cn.telvobex.android.library.view.TitleFloatingExpandableListView;
import cn.telvobex.android.library.view.TransformLayout;
import cn.telvobex.android.library.view.UpNextActionListener;
import cn.telvobex.android.library.view.UpNextButton;
import cn.telvobex.feoa.AppHost;
import cn.telvobex.feoa.FEApplication;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.collaboration.util.FileUtils;

/** The library controls no screen uses yet, each put in an activity and used as a caller would. */
@RunWith(RobolectricTestRunner.class)
public class LibraryControlsTest {

    private static final int WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;
    private Activity activity;
    /**
     * JUnit builds a new test instance for each test method, so every test starts with an empty
     * list.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        // setup() takes the activity through create, start, resume and visible, so content views
        // set later are attached to a window.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private <T extends View> T show(T view, int width, int height) {
        activity.setContentView(view, new ViewGroup.LayoutParams(width, height));
        // Runs the tasks that are due now, including the pending layout pass. Widths and child
        // positions are valid after this.
        idle(0);
        return view;
    }

    private static void idle(long millis) {
        // Moves Robolectric's main-looper clock forward by millis and runs everything due in that
        // time; idle(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void touch(View view, int action, float x, float y) {
        // Down and event time are 0 and meta state is 0. The coordinates are in the view's own
        // space, because the event goes straight to that view.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        // View posts its click on the up event, so the looper has to run before listeners have
        // fired.
        idle(0);
    }

    @Test
    public void rockerPushedRightStepsRightUntilReleased() {
        RockerView rocker = new RockerView(activity);
        // Steps are rounded, so float deltas can be compared as strings.
        rocker.setListener((dx, dy) -> events.add(Math.round(dx) + "," + Math.round(dy)));
        show(rocker, WRAP, WRAP);
        int x = rocker.getWidth() / 2;
        int y = rocker.getHeight() / 2;
        touch(rocker, MotionEvent.ACTION_DOWN, x, y);
        touch(rocker, MotionEvent.ACTION_MOVE, rocker.getWidth(), y);
        idle(60);
        touch(rocker, MotionEvent.ACTION_UP, rocker.getWidth(), y);
        idle(100);
        // A push to the right edge, held for 60 ms and then released, must give exactly two steps
        // of (10, 0), with nothing more after the release.
        assertEquals(Arrays.asList("10,0", "10,0"), events);
    }

    @Test
    public void transformLayoutInsetsItsChild() {
        TransformLayout layout = new TransformLayout(activity);
        View child = new View(activity);
        layout.addView(child);
        show(layout, 300, 200);
        // Set after layout: the child moves 40 px right and its width becomes 300 - 40 = 260,
        // while the height stays full.
        layout.setLeftInset(40);
        assertEquals(40, child.getLeft());
        assertEquals(260, child.getWidth());
        assertEquals(200, child.getHeight());
        // a wider layout insets its child from the new bounds
        layout.getLayoutParams().width = 400;
        layout.requestLayout();
        idle(0);
        assertEquals(40, child.getLeft());
        assertEquals(360, child.getWidth());

        // an inset set before the first layout is applied by it
        TransformLayout early = new TransformLayout(activity);
        View inside = new View(activity);
        early.addView(inside);
        early.setLeftInset(40);
        show(early, 300, 200);
        assertEquals(40, inside.getLeft());
        assertEquals(260, inside.getWidth());
    }

    @Test
    public void floatingWindowFollowsTheFingerAndLeaves() {
        FloatingWindowView window = new FloatingWindowView(activity);
        // show() attaches the view to a window itself; the test only checks that it is attached.
        window.show();
        idle(0);
        assertTrue(window.isAttachedToWindow());
        touch(window, MotionEvent.ACTION_DOWN, 10, 10);
        touch(window, MotionEvent.ACTION_MOVE, 200, 300);
        touch(window, MotionEvent.ACTION_UP, 200, 300);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
        // the grabbed point stays under the finger (25 px of status bar off the raw y)
        assertEquals(190, params.x);
        assertEquals(265, params.y);
        window.dismiss();
        idle(0);
        assertFalse(window.isAttachedToWindow());
    }

    @Test
    public void titleFloatingListOpensAndClosesGroupsOnClick() {
        PullToRefreshTitleFloatingExpandableListView pull = new PullToRefreshTitleFloatingExpandableListView(activity);
        TitleFloatingExpandableListView list = pull.getRefreshableView();
        // One group with two members, each map filling text1 through the "name" key.
        List<Map<String, String>> groups = Collections.singletonList(Collections.singletonMap("name", "开发组"));
        List<List<Map<String, String>>> members = Collections.singletonList(
                Arrays.asList(Collections.singletonMap("name", "张三"), Collections.singletonMap("name", "李四")));
        class Groups extends SimpleExpandableListAdapter implements HeaderAdapter {
            Groups() {
                super(activity, groups, android.R.layout.simple_expandable_list_item_1, new String[] {"name"},
                        new int[] {android.R.id.text1}, members, android.R.layout.simple_list_item_1,
                        new String[] {"name"}, new int[] {android.R.id.text1});
            }

            public int getFirstIndex() {
                return 0;
            }

            public int getLastIndex() {
                // The last index depends on whether the group is open: 1 when it is expanded, 0
                // when it is closed.
                return list.isGroupExpanded(0) ? 1 : 0;
            }
        }
        list.setAdapter(new Groups());
        show(pull, 300, 400);
        // Flat position 0 is the group header. Clicking it expands the group, so the list shows
        // the header plus two members, 3 children in all.
        list.performItemClick(list.getChildAt(0), 0, 0);
        idle(0);
        assertEquals(3, list.getChildCount());
        // A second click on the header collapses the group again.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertFalse(list.isGroupExpanded(0));
    }

    @Test
    public void arcMenuOpensOnATapAndClosesAfterAChoice() {
        ArcMenu menu = new ArcMenu(activity);
        View write = new View(activity);
        View sign = new View(activity);
        menu.addItem(write, view -> events.add("write"));
        // An item can be added without a listener; tapping it then records nothing.
        menu.addItem(sign, null);
        show(menu, 300, 300);
        View button = menu.findViewById(R.id.button);
        // Taps the centre of the button, which the test takes to sit in the menu's bottom-right
        // corner.
        tap(menu, 300 - button.getWidth() / 2, 300 - button.getHeight() / 2);
        // A second of clock time for the menu to open before the item is expected to be visible.
        idle(1000);
        assertEquals(View.VISIBLE, write.getVisibility());

        // Choosing an item runs its listener, and the menu is expected to close again within a
        // second.
        write.performClick();
        assertEquals(Arrays.asList("write"), events);
        idle(1000);
        assertEquals(View.INVISIBLE, write.getVisibility());
    }

    @Test
    public void upNextButtonAnswersTapsOnlyWhileEnabled() {
        UpNextButton button = new UpNextButton(activity);
        button.setListener(new UpNextActionListener() {
            public void onConfirm() {
                events.add("back");
            }

            public void onDismiss() {
                events.add("next");
            }
        });
        show(button, WRAP, WRAP);
        View back = button.getChildAt(0);
        View next = button.getChildAt(1);
        // Taps one pixel inside each child: child 1 triggers onDismiss ("next") and child 0
        // triggers onConfirm ("back").
        tap(button, next.getLeft() + 1, 1);
        tap(button, back.getLeft() + 1, 1);
        button.setBackEnabled(false);
        // With back disabled this tap must add nothing, so the list stays at two entries.
        tap(button, back.getLeft() + 1, 1);
        assertEquals(Arrays.asList("next", "back"), events);
    }

    @Test
    public void audioPlayerTicksWhilePlayingAndACallPausesIt() throws Exception {
        String path = "/sdcard/会议录音.mp3";
        assertTrue(AudioPlayer.isAudioFile(path));
        // Registers a 10000 ms clip with no prepare delay in ShadowMediaPlayer, so prepare and
        // start work without a real file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(10000, 0));
        AudioPlayer player = new AudioPlayer();
        player.setPlaybackListener((state, seconds) -> events.add(state + "@" + seconds));
        player.setDataSource(path);
        player.prepare();
        player.start();
        // 2.5 s of clock should give ticks with state 2 at seconds 0, 1 and 2.
        idle(2500);
        TelephonyManager phone = (TelephonyManager) FEApplication.getContext().getSystemService("phone");
        // A ringing call must pause the player at once, with no looper run in between. It then
        // reports state 1 at second 2.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(player.isPlaying());
        assertEquals(Arrays.asList("2@0", "2@1", "2@2", "1@2"), events);
    }

    @Test
    public void fileCipherEncryptsAFileAndDecryptsItBack() throws Exception {
        File plain = new File(activity.getCacheDir(), "计划.txt");
        Files.write(plain.toPath(), "第一季度计划：招聘两名工程师".getBytes(StandardCharsets.UTF_8));
        new FileCipher().encrypt(plain.getPath());
        // The encrypted copy is expected under the same name in FileUtils.getEncryptDir().
        File secret = new File(FileUtils.getEncryptDir(), plain.getName());
        AppHost host = new AppHost();
        // Encryption runs in the background; runUntil spins the main looper until the file reads
        // as encrypted, or gives up after AppHost.WAIT (one minute).
        host.runUntil(() -> FileCipher.isEncrypted(secret.getPath()), AppHost.WAIT);

        // A one-slot array lets the anonymous listener hand back the file, since captured locals
        // must be effectively final.
        File[] result = new File[1];
        FileCipher cipher = new FileCipher();
        cipher.setListener(new ProgressListener() {
            public void onProgress(int progress) {
            }

            public void onFailed() {
            }

            public void onComplete(File file) {
                result[0] = file;
            }
        });
        cipher.decrypt(secret.getPath());
        host.runUntil(() -> result[0] != null, AppHost.WAIT);
        // Decryption writes to FileUtils.getFileDir() under the original name, and the content
        // must come back as the same UTF-8 text.
        assertEquals(new File(FileUtils.getFileDir(), plain.getName()), result[0]);
        assertEquals("第一季度计划：招聘两名工程师", new String(Files.readAllBytes(result[0].toPath()), StandardCharsets.UTF_8));
    }
}
