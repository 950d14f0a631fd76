/*
 * Checks swipe-to-delete in WithConfirmActivity after startServer logs in. The activity is built,
 * the device gets a simulated fix at the Tangjiawan point, and the test waits for nearby companies
 * to fill the list. It then swipes the first row and taps its delete button. It expects a toast
 * naming position 0, one item fewer, and the former second item now first.
 */
package cn.telvobex.feoa.location;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.telvobex.feoa.R;
import cn.telvobex.feoa.location.slide.WithConfirmActivity;
import cn.telvobex.feoa.more.TestServer;

import com.amap.api.services.core.PoiItem;

/** Job 2: companies nearby, removed by swipe and confirmed with the delete button. */
@RunWith(RobolectricTestRunner.class)
public class WithConfirmActivityTest {

    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = LocationTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void swipeThenDeleteRemovesTheCompany() {
        WithConfirmActivity activity = Robolectric.buildActivity(WithConfirmActivity.class).setup().get();
        // The fix is simulated only after the activity is set up.
        LocationTestSupport.moveTo(LocationTestSupport.LATITUDE, LocationTestSupport.LONGITUDE);
        ListView list = activity.findViewById(R.id.list_with_confirm);
        // Row views must exist as well as data, because swipe reads the first row's position and
        // height.
        LocationTestSupport.runUntil(() -> list.getAdapter().getCount() > 0 && list.getChildCount() > 0);
        int count = list.getAdapter().getCount();
        // Reading item 1 needs at least two results near the point.
        String second = ((PoiItem) list.getAdapter().getItem(1)).getTitle();

        LocationTestSupport.swipe(list, 0);
        list.getChildAt(0).findViewById(R.id.slide_delete_btn).performClick();
        LocationTestSupport.settle();

        assertEquals("0 has been deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(count - 1, list.getAdapter().getCount());
        assertEquals(second, ((PoiItem) list.getAdapter().getItem(0)).getTitle());
    }
}
