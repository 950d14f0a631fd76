package com.a.a.a;

import org.apache.http.client.CookieStore;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.conn.ssl.SSLSocketFactory;

import com.loopj.android.http.AsyncHttpClient;

/**
 * Thin class under the name the app uses for android-async-http's client: each member hands on to
 * {@link AsyncHttpClient} of the served library.
 */
public class a_2 extends AsyncHttpClient {

    /** The cookie store the client uses, or null. */
    public CookieStore a() {
        return (CookieStore) getHttpContext().getAttribute(ClientContext.COOKIE_STORE);
    }

    /** POST with form parameters. */
    public void a(String url, i params, f handler) {
        handler.hold();
        post(url, params, handler);
    }

    public void a(h cookieStore) {
        setCookieStore(cookieStore);
    }

    public void a(SSLSocketFactory factory) {
        setSSLSocketFactory(factory);
    }
}
