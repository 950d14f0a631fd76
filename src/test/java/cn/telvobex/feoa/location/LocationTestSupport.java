package cn.telvobex.feoa.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.telvobex.android.protocol.entity.ListRequest;
import cn.telvobex.android.protocol.entity.ListResponse;
import cn.telvobex.android.protocol.entity.LoginRequest;
import cn.telvobex.android.protocol.entity.LoginResponse;
import cn.telvobex.android.protocol.entity.base.Response;
import cn.telvobex.android.protocol.model.ListDataItem;
import cn.telvobex.android.shared.utility.ListRequestType;
import cn.telvobex.android.shared.utility.ResponseHandler;
import cn.telvobex.android.shared.utility.ServerRequestUtils;
import cn.telvobex.android.shared.utility.ToastManager;
import cn.telvobex.feoa.AppHost;
import cn.telvobex.feoa.more.TestServer;

/**
 * What the location tests share: the server replacement with a logged-in user, the device's
 * location (Android's LocationManager, as the emulator host sets it), the toasts on screen and
 * the user's reports as the server keeps them.
 */
final class LocationTestSupport {

    /** Tangjiawan, Zhuhai: the POI data of the search stand-in lies around it. */
    static final double LATITUDE = 22.371531;
    static final double LONGITUDE = 113.572377;

    private LocationTestSupport() {
    }

    /** Starts the server replacement, logs zhangsan in and grants the location permission. */
    static TestServer startServer() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        TestServer server = new TestServer();
        final String[] code = {null};
        String password = Base64.getEncoder().encodeToString("123456".getBytes(StandardCharsets.UTF_8));
        ServerRequestUtils.sendRequest(new LoginRequest("zhangsan", password, ""),
                new ResponseHandler<LoginResponse>() {
                    @Override
                    public void onResponse(Response<LoginResponse> response) {
                        code[0] = response.getRspContent().getErrorCode();
                    }
                });
        runUntil(() -> code[0] != null);
        assertEquals("0", code[0]);
        return server;
    }

    /** The device reports a network fix at the given point, in Zhuhai (city code 0756). */
    static void moveTo(double latitude, double longitude) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(20);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Bundle extras = new Bundle();
        extras.putString("citycode", "0756");
        location.setExtras(extras);
        shadowOf(manager).simulateLocation(location);
    }

    /**
     * Runs the main looper, letting its clock go on in small steps (frames, layout), and waits
     * for real background work, until the condition holds.
     */
    static void runUntil(BooleanSupplier condition) {
        TestServer.runUntil(condition, AppHost.WAIT);
    }

    /** Lets pending frames (layout) and posted work run. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** A finger swipes the row at the given position leftwards. */
    static void swipe(ListView list, int position) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        float y = row.getTop() + row.getHeight() / 2f;
        float x = list.getWidth() * 0.8f;
        long t = SystemClock.uptimeMillis();
        float[] xs = {x, x - 60, x - 120, x - 180};
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(t, t + 30 * i, action, xs[i], y, 0);
            list.dispatchTouchEvent(event);
            event.recycle();
        }
        settle();
    }

    /** The first view of the given type under root, or null. */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Texts of the toasts ToastManager shows now. */
    static List<String> toasts() {
        List<String> texts = new ArrayList<String>();
        try {
            Field field = ToastManager.class.getDeclaredField("container");
            field.setAccessible(true);
            ViewGroup container = (ViewGroup) field.get(null);
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                if (child instanceof TextView) {
                    texts.add(((TextView) child).getText().toString());
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return texts;
    }

    /** Waits until a toast with the given text shows. */
    static void waitForToast(String text) {
        runUntil(() -> toasts().contains(text));
    }

    /** Names of the places the user reported, as the server lists them (all months). */
    static List<String> reportedNames() {
        final List<String> names = new ArrayList<String>();
        final boolean[] done = {false};
        ListRequest request = new ListRequest();
        request.setRequestType(ListRequestType.ListRequestTypeLocationHistory);
        request.setPage("1");
        request.setPerPageNums("100");
        ServerRequestUtils.sendRequest(request, new ResponseHandler<ListResponse>() {
            @Override
            public void onResponse(Response<ListResponse> response) {
                int column = -1;
                for (int i = 0; i < response.getRspContent().getTable().getTableSchema().size(); i++) {
                    if ("content".equals(response.getRspContent().getTable().getTableSchema().get(i).getName())) {
                        column = i;
                    }
                }
                for (List<ListDataItem> row : response.getRspContent().getTable().getTableRows()) {
                    names.add(row.get(column).getValue());
                }
                done[0] = true;
            }
        });
        runUntil(() -> done[0]);
        return names;
    }
}
