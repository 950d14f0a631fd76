/*
 * Robolectric tests of the 常用意见 phrases dialog on the opinion screen of to-do item c1.
 * openOpinionScreen logs in, opens the item's detail and taps the action button to reach
 * FormInputIdeaActivity. openPhrases opens the dialog and waits for its list adapter. The helpers
 * shown and row build fresh rows from the adapter to read the texts, and refresh swaps in the
 * server's answer. One test picks a phrase with a real touch. The other adds, edits and deletes
 * phrases and after each step refreshes to check the server's list.
 */
package cn.telvobex.feoa.commonality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.telvobex.android.shared.utility.ListRequestType;
import cn.telvobex.feoa.AppHost;
import cn.telvobex.feoa.OfficeServerRule;
import cn.telvobex.feoa.FEApplication;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.collaboration.CollabTestSupport;
import cn.telvobex.feoa.collaboration.activity.CollaborationDetailActivity;
import cn.telvobex.feoa.form.FormInputIdeaActivity;

/**
 * 常用意见: from the opinion screen of a to-do item the phrases dialog lists the server's phrases,
 * a tapped one goes into the opinion; added, edited and deleted phrases reach the server.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonPhrasesTest {

    private static final Duration WAIT = AppHost.WAIT;

    @Rule
    public final OfficeServerRule server = new OfficeServerRule();

    private final AppHost host = new AppHost();

    /** Logs in, opens to-do item c1 and taps 处理: the opinion screen. */
    private FormInputIdeaActivity openOpinionScreen() {
        // a new start of the app, then 张三's login; the main screen loads the account's categories
        CollabTestSupport.login(host, server);
        // The categories must be loaded before the detail is opened.
        host.runUntil(() -> ((FEApplication) host.current().getApplication()).getCategories() != null,
                WAIT);
        // The item to open is set statically, so the intent below carries nothing about it.
        CollaborationDetailActivity.open("c1", ListRequestType.ListRequestTypeToDo, "");
        CollaborationDetailActivity detail = (CollaborationDetailActivity) host.start(
                new android.content.Intent(host.current(), CollaborationDetailActivity.class));
        // The action button becomes visible once the detail has loaded, and clicking it reaches
        // the opinion screen.
        host.runUntil(() -> detail.findViewById(R.id.action_button).getVisibility() == View.VISIBLE, WAIT);
        detail.findViewById(R.id.action_button).performClick();
        return host.runUntilShown(FormInputIdeaActivity.class, WAIT);
    }

    /** Taps 常用意见 and waits until the phrases are listed. */
    private AlertDialog openPhrases(FormInputIdeaActivity idea) {
        idea.findViewById(R.id.send_to_other).performClick();
        // Robolectric records the most recently shown AlertDialog, which here is the phrases
        // dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = dialog.findViewById(R.id.referenceListSwipe);
        // A non-null adapter means the phrases have arrived. The check on the current screen makes
        // sure no other screen has come to the front.
        host.runUntil(() -> list.getAdapter() != null && host.current() == idea, WAIT);
        return dialog;
    }

    private static ListView list(AlertDialog dialog) {
        return dialog.findViewById(R.id.referenceListSwipe);
    }

    /** The phrases as the rows show them. */
    private static List<String> shown(AlertDialog dialog) {
        ListView list = list(dialog);
        List<String> texts = new ArrayList<>();
        // Each row is built fresh with no convert view, so the texts come from the adapter's data,
        // not from the rows laid out on screen.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            texts.add(((TextView) row.findViewById(R.id.textView)).getText().toString());
        }
        return texts;
    }

    private static View row(AlertDialog dialog, String text) {
        ListView list = list(dialog);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (text.equals(((TextView) row.findViewById(R.id.textView)).getText().toString())) {
                return row;
            }
        }
        // The failure message lists the phrases actually shown, to make a missing one easy to
        // diagnose.
        throw new AssertionError("no phrase " + text + " in " + shown(dialog));
    }

    /** Taps 刷新 and waits until the list the server answers is shown. */
    private void refresh(AlertDialog dialog, FormInputIdeaActivity idea) {
        // Refreshing installs a new adapter, so checking the adapter's identity tells when the
        // server's answer has arrived.
        ListAdapter before = list(dialog).getAdapter();
        dialog.findViewById(R.id.swipeEnabled).performClick();
        host.runUntil(() -> list(dialog).getAdapter() != before && host.current() == idea, WAIT);
    }

    @Test
    public void phrasesAreListedAndPickedIntoTheOpinion() {
        FormInputIdeaActivity idea = openOpinionScreen();
        AlertDialog dialog = openPhrases(idea);
        assertTrue(dialog.isShowing());
        // the defaults plus 张三's own
        assertEquals(List.of("同意", "已阅", "请尽快处理", "按流程办理"), shown(dialog));
        // defaults can be neither edited nor deleted
        View fixed = row(dialog, "同意");
        // A default phrase has its delete button hidden, while 张三's own phrase shows it.
        assertEquals(View.GONE, fixed.findViewById(R.id.delete).getVisibility());
        assertEquals(View.VISIBLE, row(dialog, "按流程办理").findViewById(R.id.delete).getVisibility());

        // a tap on the row as laid out in the dialog (one with its edit and delete buttons)
        ListView list = list(dialog);
        // Rows built by getView have no layout position, so the row that was laid out is looked up
        // among the ListView's children to get real coordinates.
        View shownRow = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.textView);
            if ("按流程办理".equals(text.getText().toString())) {
                shownRow = list.getChildAt(i);
            }
        }
        // The tap lands a quarter of the way across and halfway down the row. For a row 400 px
        // wide and 80 px high at left 0 and top 160, that is (100, 200).
        float x = shownRow.getLeft() + shownRow.getWidth() / 4f;
        float y = shownRow.getTop() + shownRow.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        // A DOWN followed 50 ms later by an UP at the same point forms a tap for the list's own
        // click handling.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        host.idle(Duration.ofSeconds(1));
        // Picking a phrase closes the dialog and puts the phrase into the opinion field.
        assertFalse(dialog.isShowing());
        assertEquals("按流程办理", ((EditText) idea.findViewById(R.id.flow_idea_et)).getText().toString());
    }

    @Test
    public void addedEditedAndDeletedPhrasesReachTheServer() {
        FormInputIdeaActivity idea = openOpinionScreen();
        AlertDialog dialog = openPhrases(idea);

        // 添加
        dialog.findViewById(R.id.addReference).performClick();
        // Tapping add reveals the input area for a new phrase.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.addReferenceLayout).getVisibility());
        ((EditText) dialog.findViewById(R.id.addReferenceEdit)).setText("情况属实");
        dialog.findViewById(R.id.addReferenceButton).performClick();
        host.runUntil(() -> shown(dialog).contains("情况属实") && host.current() == idea, WAIT);
        dialog.dismiss();

        // listed again by the server on the next opening
        AlertDialog again = openPhrases(idea);
        // The refresh reloads the list from the server, so the check below proves the server
        // stored the phrase.
        refresh(again, idea);
        assertTrue(shown(again).toString(), shown(again).contains("情况属实"));

        // 编辑
        row(again, "情况属实").findViewById(R.id.edit).performClick();
        // The row is built again from the adapter, which keeps the editing state, so the edit
        // layout is now visible.
        View editing = row(again, "情况属实");
        assertEquals(View.VISIBLE, editing.findViewById(R.id.edit_layout).getVisibility());
        ((EditText) editing.findViewById(R.id.editText)).setText("情况属实, 同意");
        editing.findViewById(R.id.save).performClick();
        host.runUntil(() -> shown(again).contains("情况属实, 同意") && host.current() == idea, WAIT);
        refresh(again, idea);
        assertTrue(shown(again).toString(), shown(again).contains("情况属实, 同意"));
        // contains compares whole strings, so "情况属实, 同意" does not count as "情况属实". The old text is
        // truly gone.
        assertFalse(shown(again).contains("情况属实"));

        // 删除
        row(again, "按流程办理").findViewById(R.id.delete).performClick();
        host.runUntil(() -> !shown(again).contains("按流程办理") && host.current() == idea, WAIT);
        refresh(again, idea);
        // After the refresh, the exact server list is the three defaults followed by the edited
        // phrase, and 按流程办理 has been deleted.
        assertEquals(List.of("同意", "已阅", "请尽快处理", "情况属实, 同意"), shown(again));
    }
}
