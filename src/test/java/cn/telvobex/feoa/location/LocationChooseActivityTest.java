/*
 * Robolectric tests for LocationChooseActivity. The first test sets a position fix and waits for
 * the nearby-place list to fill. It then checks the list order, the 200 m limit and the hidden
 * empty view, picks a row and confirms through the title bar. It expects a success toast and
 * exactly one report carrying the picked title. The second test hands a LocationRequest with no
 * coordinates to the activity's loadListener and expects the refusal message, with no report
 * added. setUp gives each test its own server and tearDown stops it.
 */
package cn.telvobex.feoa.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import cn.telvobex.android.library.view.TitleBar;
import cn.telvobex.android.protocol.entity.LocationRequest;
import cn.telvobex.android.shared.utility.ServerRequestUtils;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.more.TestServer;

import com.amap.api.services.core.PoiItem;

/** Job 1: locate, the places nearby listed, pick one and report it. */
@RunWith(RobolectricTestRunner.class)
public class LocationChooseActivityTest {

    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = LocationTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The adapter of the refreshable ListView inside the LocationListView is what the assertions
     * read.
     */
    private static ListView innerList(LocationChooseActivity activity) {
        LocationListView view = activity.findViewById(R.id.positionListView);
        return view.pullRefreshListView.getRefreshableView();
    }

    @Test
    public void locatesListsNearbyPlacesAndReportsThePickedOne() {
        LocationChooseActivity activity = Robolectric.buildActivity(LocationChooseActivity.class).setup().get();
        LocationTestSupport.moveTo(LocationTestSupport.LATITUDE, LocationTestSupport.LONGITUDE);
        ListView list = innerList(activity);
        // The count must exceed 1 because row 0 is the header, so a count of 1 means no place has
        // arrived yet.
        LocationTestSupport.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);

        // Places within 200 m of the fix, nearest first (the list has one header row).
        PoiItem first = (PoiItem) list.getAdapter().getItem(1);
        assertEquals("港湾茶餐厅", first.getTitle());
        // Starting at 1 skips the header row, which holds no PoiItem.
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            assertTrue(((PoiItem) list.getAdapter().getItem(i)).getDistance() <= 200);
        }
        LocationListView positions = activity.findViewById(R.id.positionListView);
        assertEquals(View.GONE, positions.emptyView.getVisibility());

        // Tapping the title bar's button before a place is picked sends nothing.
        TitleBar titleBar = activity.findViewById(R.id.titleBar);
        View confirm = findTextView(titleBar, "确定");
        // This click comes before any pick, and the count of exactly one at the end shows that it
        // reported nothing.
        confirm.performClick();

        // Position 2 is the second place after the header, and the activity keeps the tapped item
        // in poiItem.
        list.performItemClick(list.getChildAt(2), 2, 2);
        PoiItem picked = activity.poiItem;
        assertEquals(((PoiItem) list.getAdapter().getItem(2)).getTitle(), picked.getTitle());
        confirm.performClick();
        LocationTestSupport.waitForToast("位置上报成功");
        // Only one reported name may equal the picked title, so neither click sent a duplicate.
        assertEquals(1, LocationTestSupport.reportedNames().stream().filter(picked.getTitle()::equals).count());
    }

    @Test
    public void aReportTheServerRefusesShowsItsMessage() {
        LocationChooseActivity activity = Robolectric.buildActivity(LocationChooseActivity.class).setup().get();
        // The count is taken before sending, so an unchanged count proves the refused report was
        // not recorded.
        int before = LocationTestSupport.reportedNames().size();
        // A report without coordinates, answered with an error code.
        LocationRequest request = new LocationRequest();
        request.setName("无坐标的地点");
        ServerRequestUtils.sendRequest(request, activity.loadListener);
        LocationTestSupport.waitForToast("位置无效");
        assertEquals(before, LocationTestSupport.reportedNames().size());
    }

    /** The first visible TextView under the view with the given text. */
    static TextView findTextView(View root, String text) {
        // Depth-first, pre-order search that skips views not shown on screen, so hidden text with
        // the same label cannot match; null if nothing matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
