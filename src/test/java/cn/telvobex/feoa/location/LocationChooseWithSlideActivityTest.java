/*
 * Robolectric tests for LocationChooseWithSlideActivity. setUp registers the attendance-history
 * category, starts the activity and sets a fix. It waits until the swipe list has adapter items
 * and laid-out child rows, because the tests read rows through getChildAt. The tests check
 * distance order, the 500 m limit and one map marker per place. They also swipe a row open to show
 * its delete button, delete rows down to an empty list, and check that tapping a closed row
 * reports its place while tapping an open row only closes it.
 */
package cn.telvobex.feoa.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.telvobex.android.shared.utility.ListRequestType;
import cn.telvobex.feoa.FEApplication;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.commonality.bean.CategoryBean;
import cn.telvobex.feoa.more.TestServer;

import com.amap.api.maps.SupportMapFragment;
import com.amap.api.services.core.PoiItem;

/** Job 2: the places nearby in the swipe list; remove one by swipe and its delete button, report one. */
@RunWith(RobolectricTestRunner.class)
public class LocationChooseWithSlideActivityTest {

    private TestServer server;
    private LocationChooseWithSlideActivity activity;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        server = LocationTestSupport.startServer();
        // The main screen's modules, as after login: 22 is the attendance history.
        ((FEApplication) RuntimeEnvironment.getApplication()).setCategories(Collections.singletonList(
                new CategoryBean(22, "历史考勤", "", 0, LocationHistoryActivity.class,
                        ListRequestType.ListRequestTypeLocationHistory)));
        activity = Robolectric.buildActivity(LocationChooseWithSlideActivity.class).setup().get();
        LocationTestSupport.moveTo(LocationTestSupport.LATITUDE, LocationTestSupport.LONGITUDE);
        list = activity.findViewById(R.id.swipe_list_view);
        // Both counts are needed because a filled adapter may not yet have laid out any rows for
        // getChildAt.
        LocationTestSupport.runUntil(() -> list.getAdapter().getCount() > 0 && list.getChildCount() > 0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Snapshot of the adapter's titles in order, compared before and after a deletion.
     */
    private List<String> titles() {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((PoiItem) list.getAdapter().getItem(i)).getTitle());
        }
        return titles;
    }

    @Test
    public void listsCompaniesNearbyAndMarksThemOnTheMap() {
        List<String> titles = titles();
        assertEquals("珠海港湾信息科技有限公司", titles.get(0));
        // Starting at -1 lets a first distance of 0 pass; each later distance must be at least the
        // previous one.
        int last = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            int distance = ((PoiItem) list.getAdapter().getItem(i)).getDistance();
            assertTrue(distance >= last && distance <= 500);
            last = distance;
        }
        SupportMapFragment map = (SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map);
        assertEquals(titles.size(), map.getMap().getMapScreenMarkers().size());
        assertNotNull(map.getMap().getMyLocation());
    }

    @Test
    public void swipeAndDeleteRemovesThePlaceThenATapReportsAnother() {
        List<String> titles = titles();
        LocationTestSupport.swipe(list, 0);
        // An open row shows its place's title in slide_text, here the first place's.
        TextView confirmText = list.getChildAt(0).findViewById(R.id.slide_text);
        assertEquals(titles.get(0), confirmText.getText().toString());

        list.getChildAt(0).findViewById(R.id.slide_delete_btn).performClick();
        LocationTestSupport.settle();
        // Deleting row 0 must leave exactly the old list minus its first title, order unchanged.
        assertEquals(titles.subList(1, titles.size()), titles());
        // The row that moves into slot 0 comes in closed, without a delete button.
        assertNull(list.getChildAt(0).findViewById(R.id.slide_delete_btn));

        // Slot 0 now holds the former second place, titles.get(1), so that is the name expected in
        // the reports.
        list.performItemClick(list.getChildAt(0), 0, 0);
        LocationTestSupport.waitForToast("位置上报成功");
        assertTrue(LocationTestSupport.reportedNames().contains(titles.get(1)));
    }

    @Test
    public void aTapOnAnOpenRowOnlyClosesIt() {
        int reports = LocationTestSupport.reportedNames().size();
        LocationTestSupport.swipe(list, 1);
        assertNotNull(list.getChildAt(1).findViewById(R.id.slide_delete_btn));
        // The tap lands on the row opened just above, so it should close the row and send nothing.
        list.performItemClick(list.getChildAt(1), 1, 1);
        LocationTestSupport.settle();
        assertNull(list.getChildAt(1).findViewById(R.id.slide_delete_btn));
        assertEquals(reports, LocationTestSupport.reportedNames().size());
    }

    @Test
    public void removingTheLastPlaceLeavesAnEmptyList() {
        int count = list.getAdapter().getCount();
        // The count is read once because the adapter shrinks on each deletion, and row 0 is always
        // removed.
        for (int i = 0; i < count; i++) {
            LocationTestSupport.swipe(list, 0);
            list.getChildAt(0).findViewById(R.id.slide_delete_btn).performClick();
            LocationTestSupport.settle();
        }
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, list.getChildCount());
        // Emptying the list must not close the activity.
        assertFalse(activity.isFinishing());
    }
}
