/*
 * Drives PoiAroundSearchActivity's AMap map, taken from the fragment with id map. Tests click the
 * activity's buttons, simulate map, marker and info-window taps, and read results from the markers
 * on screen and the info window's text. Searches finish asynchronously, so tests poll with
 * LocationTestSupport.runUntil or wait for a toast from ToastManager. No test server is started
 * here.
 */
package cn.telvobex.feoa.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.telvobex.feoa.R;

import com.amap.api.maps.AMap;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

/** Job 4: companies around a point as map markers; a tap on one shows its details. */
@RunWith(RobolectricTestRunner.class)
public class PoiAroundSearchActivityTest {

    private PoiAroundSearchActivity activity;
    private AMap map;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(PoiAroundSearchActivity.class).setup().get();
        // Each test builds a new activity, so the map is looked up afresh for each test.
        map = ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
    }

    private String infoWindowText() {
        // The info window view is cast to TextView, so the activity must supply a plain TextView
        // for it.
        return ((TextView) map.getInfoWindowView()).getText().toString();
    }

    private Marker marker(String title) {
        for (Marker marker : map.getMapScreenMarkers()) {
            if (title.equals(marker.getTitle())) {
                return marker;
            }
        }
        // Fails with the missing title instead of returning null and causing a
        // NullPointerException later.
        throw new AssertionError("no marker " + title);
    }

    @Test
    public void searchAroundMarksCompaniesAndATapShowsOnesDetails() {
        // Before any search, the info window shows the hint of the initial centre.
        assertTrue(infoWindowText().startsWith("西单为中心点，查其周边"));

        activity.findViewById(R.id.search_around).performClick();
        // More than one marker means the results have arrived, since the centre marker on its own
        // counts as one.
        LocationTestSupport.runUntil(() -> map.getMapScreenMarkers().size() > 1);
        // Companies within 1 km of the centre; the centre marker is cleared.
        assertEquals(7, map.getMapScreenMarkers().size());

        Marker company = marker("珠海港湾信息科技有限公司");
        map.performMarkerClick(company);
        // The info window text is updated by posted work, so it is read only after the looper
        // runs.
        LocationTestSupport.settle();
        assertEquals("珠海港湾信息科技有限公司\n地址：珠海市香洲区唐家湾镇港湾大道科技五路8号"
                + "\n电话：0756-3362001\n类型：公司企业;公司;网络科技公司", infoWindowText());

        // All results are on one page.
        activity.findViewById(R.id.nextpage).performClick();
        // All seven results fit on one page, so asking for the next page gives the no-result
        // toast.
        LocationTestSupport.waitForToast("没有结果");
    }

    @Test
    public void aTapOnANewCentreAfterASearchShowsItsTitle() {
        activity.findViewById(R.id.search_around).performClick();
        LocationTestSupport.runUntil(() -> map.getMapScreenMarkers().size() > 1);
        activity.findViewById(R.id.search_nearby).performClick();
        // The tap places a new centre marker titled "点击选择为中心点", which is then found by that title
        // and tapped.
        map.performMapClick(new LatLng(22.37, 113.57));
        map.performMarkerClick(marker("点击选择为中心点"));
        assertEquals("点击选择为中心点", infoWindowText());
    }

    @Test
    public void noCompanyInTheChosenCitySuggestsTheCitiesThatHaveSome() {
        Spinner cities = activity.findViewById(R.id.city_spinner);
        cities.setSelection(2); // 郑州-0371
        LocationTestSupport.settle();
        activity.findViewById(R.id.search_around).performClick();
        // The toast lists the suggested city's name, area code and city code, each after its
        // label, ending with a newline.
        LocationTestSupport.waitForToast("推荐城市\n城市名称:珠海市城市区号:0756城市编码:440400\n");
    }

    @Test
    public void aNewCentreWithNothingAroundGivesNoResult() {
        activity.findViewById(R.id.search_nearby).performClick();
        map.performMapClick(new LatLng(30.0, 100.0));
        // After a tap far from the POI data, the new centre is the only marker, at index 0.
        Marker centre = map.getMapScreenMarkers().get(0);
        assertEquals("点击选择为中心点", centre.getTitle());
        map.performInfoWindowClick(centre);
        activity.findViewById(R.id.search_around).performClick();
        LocationTestSupport.waitForToast("没有结果");
        // The centre marker is cleared by the search as well, so no marker is left.
        assertEquals(0, map.getMapScreenMarkers().size());
    }
}
