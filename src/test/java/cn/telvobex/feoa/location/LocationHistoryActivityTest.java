/*
 * Checks the monthly location history screen against the test server. Each test first files
 * reports through LocationSubmitClickListener.report, waiting for every one to be accepted, then
 * builds LocationHistoryActivity and polls the main looper until the list or the month label shows
 * them. The first test compares the month label, the date title and the list rows with the two
 * places reported, then steps back one month and expects a count of zero. The second files eleven
 * reports and checks the pull-to-refresh list's mode once the label reads eleven.
 */
package cn.telvobex.feoa.location;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import cn.telvobex.android.library.view.pulltorefreshlistview.FEPullToRefreshListView;
import cn.telvobex.android.protocol.entity.base.BaseResponse;
import cn.telvobex.android.protocol.entity.base.Response;
import cn.telvobex.android.shared.utility.ResponseHandler;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.more.TestServer;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** Job 3: the user's earlier reports of a month, with their count. */
@RunWith(RobolectricTestRunner.class)
public class LocationHistoryActivityTest {

    /**
     * Started before each test by LocationTestSupport.startServer, which also logs zhangsan in,
     * and stopped after each test.
     */
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = LocationTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void report(String name, String address) {
        // A one-element array lets the anonymous handler set the flag, because a captured local
        // must be effectively final.
        final boolean[] done = {false};
        // The POI id and point stay fixed for every report. Only the name and address vary, and
        // those are the two texts the history rows show.
        LocationSubmitClickListener.report(new PoiItem("p", new LatLonPoint(22.3719, 113.5729), name, address),
                new ResponseHandler<BaseResponse>() {
                    @Override
                    public void onResponse(Response<BaseResponse> response) {
                        // Only error code "0" ends the wait. Any other code leaves the flag false,
                        // so runUntil keeps polling.
                        done[0] = "0".equals(response.getRspContent().getErrorCode());
                    }
                });
        // The server answers asynchronously, so each report is accepted before the next one starts
        // or the activity is built.
        LocationTestSupport.runUntil(() -> done[0]);
    }

    @Test
    public void showsThisMonthsReportsWithTheirCountAndStepsToTheMonthBefore() {
        report("港湾茶餐厅", "珠海市香洲区唐家湾镇港湾大道10号首层");
        report("唐家湾生活超市", "珠海市香洲区唐家湾镇港湾大道12号");
        // The expected labels are built from the current date as two-digit month and four-digit
        // year; a month of 03 expects "03月考勤:2次".
        Calendar now = Calendar.getInstance();
        String month = new SimpleDateFormat("MM").format(now.getTime());
        String year = new SimpleDateFormat("yyyy").format(now.getTime());

        LocationHistoryActivity activity = Robolectric.buildActivity(LocationHistoryActivity.class).setup().get();
        ListView list = LocationTestSupport.find(activity.findViewById(R.id.location_history_list), ListView.class);
        TextView monthLabel = activity.findViewById(R.id.location_history_month);
        // The wait is on laid-out children, not on the adapter count, because getChildAt below
        // needs the four row views to exist.
        LocationTestSupport.runUntil(() -> list.getChildCount() >= 4);

        assertEquals(month + "月考勤:2次", monthLabel.getText().toString());
        assertEquals(year + "年" + month + "月", ((TextView) activity.findViewById(R.id.history_date_title)).getText().toString());
        // The list: its own empty header row, the month's title row, then the reports, newest first.
        TextView title = list.getChildAt(1).findViewById(R.id.list_month);
        assertEquals(year + "年" + month + "月", title.getText().toString());
        Set<String> places = new HashSet<String>();
        // Indexes 2 and 3 skip the header and title rows. A set compares the two places without
        // depending on which one counts as newer.
        for (int i = 2; i < 4; i++) {
            places.add(((TextView) list.getChildAt(i).findViewById(R.id.connect)).getText() + " / "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.address)).getText());
        }
        assertEquals(new HashSet<String>(Arrays.asList("港湾茶餐厅 / 珠海市香洲区唐家湾镇港湾大道10号首层",
                "唐家湾生活超市 / 珠海市香洲区唐家湾镇港湾大道12号")), places);

        activity.findViewById(R.id.history_prev_button).performClick();
        // Calendar carries the step across the year boundary, so a current month of 01 expects 12
        // here.
        now.add(Calendar.MONTH, -1);
        String before = new SimpleDateFormat("MM").format(now.getTime());
        // Both the suffix and the new month prefix are required, so the label still showing the
        // current month cannot end the wait.
        LocationTestSupport.runUntil(() -> monthLabel.getText().toString().endsWith("次")
                && monthLabel.getText().toString().startsWith(before));
        assertEquals(before + "月考勤:0次", monthLabel.getText().toString());
        // With no reports in the earlier month, only a single entry is left and no report rows.
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void eleventhReportOfAMonthCanStillBePulledUp() {
        // Eleven reports, one more than the first page holds.
        for (int i = 1; i <= 11; i++) {
            report("港湾茶餐厅" + i, "珠海市香洲区唐家湾镇港湾大道" + i + "号");
        }
        LocationHistoryActivity activity = Robolectric.buildActivity(LocationHistoryActivity.class).setup().get();
        TextView monthLabel = activity.findViewById(R.id.location_history_month);
        // Waiting for ":11次" means the count covers all eleven reports before the list is
        // inspected.
        LocationTestSupport.runUntil(() -> monthLabel.getText().toString().endsWith(":11次"));
        // the first page: the month's title row and ten reports; the eleventh is one pull-up away
        FEPullToRefreshListView pull = LocationTestSupport.find(activity.findViewById(R.id.location_history_list),
                FEPullToRefreshListView.class);
        // In the pull-to-refresh library, Mode.BOTH allows pulling from the start and from the
        // end.
        assertEquals(PullToRefreshBase.Mode.BOTH, pull.r());
    }
}
