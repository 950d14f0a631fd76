/*
 * Draws a pattern on NinePointLineView by sending touch events at node centres, then reads the
 * chosen nodes back from its sequence. The view is given 300 by 400 and laid out before any touch,
 * so the node centres are set. A DOWN at the first node, a MOVE over every node and an UP at the
 * last give the digits in order, and a new DOWN empties the sequence.
 */
package cn.telvobex.feoa.ninepoint;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NinePointLineViewTest {

    private static void touch(NinePointLineView view, int action, int node) {
        PointNode at = view.nodes[node];
        // Down time and event time are both 0 and meta state is 0; only the action and the node's
        // centre matter.
        MotionEvent event = MotionEvent.obtain(0, 0, action, at.getCenterX(), at.getCenterY(), 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void drawnPatternIsReadBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NinePointLineView view = new NinePointLineView(activity, null);
        activity.setContentView(view, new ViewGroup.LayoutParams(300, 400));
        shadowOf(Looper.getMainLooper()).idle();

        // a Z: top row, the diagonal back, bottom row
        int[] pattern = {0, 1, 2, 4, 6, 7, 8};
        touch(view, MotionEvent.ACTION_DOWN, pattern[0]);
        // The moves include node 0 again after the DOWN, and the expected "0124678" shows it is
        // not recorded twice.
        for (int node : pattern) {
            touch(view, MotionEvent.ACTION_MOVE, node);
        }
        touch(view, MotionEvent.ACTION_UP, 8);
        assertEquals("0124678", view.sequence.toString());

        // the next touch clears it for a new pattern
        touch(view, MotionEvent.ACTION_DOWN, 4);
        assertEquals("", view.sequence.toString());
    }
}
