package cn.telvobex.feoa.more;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.telvobex.android.shared.utility.ServerRequestUtils;
import cn.telvobex.feoa.AppHost;
import officeserver.OfficeServer;

/**
 * The office server replacement on a loopback port, with the app's requests pointed at it.
 */
public final class TestServer {

    public final OfficeServer server = new OfficeServer();

    public TestServer() throws Exception {
        server.start(0);
        ServerRequestUtils.setBaseUrl(baseUrl());
        // A fresh session for each test, as the login screen sets it.
        ServerRequestUtils.setClientHandler(new com.a.a.a.h(RuntimeEnvironment.getApplication()));
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getPort();
    }

    /** Address of a file the server serves, e.g. file("id=a1"). */
    public String file(String query) {
        return baseUrl() + OfficeServer.FILES + "?" + query;
    }

    public void stop() {
        server.stop();
    }

    /** Runs the main looper (and real background work) until the condition holds. */
    public static void runUntil(BooleanSupplier condition, Duration timeout) {
        new AppHost().runUntil(condition, timeout);
    }
}
