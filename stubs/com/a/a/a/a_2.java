package com.a.a.a;

import android.content.Context;

import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.ResponseHandlerInterface;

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

    /**
     * Each request runs with a context of its own whose lookups fall back to the client's (so the
     * cookie store stays shared): httpclient keeps a request's connection in its context, and with
     * one context for all a request could pick up another's connection after that one was
     * released (ConnectionShutdownException).
     */
    @Override
    protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext,
            HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler,
            Context context) {
        return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest,
                contentType, responseHandler, context);
    }
}
