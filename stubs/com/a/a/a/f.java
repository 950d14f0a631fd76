package com.a.a.a;

import android.os.Message;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.http.Header;

import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Thin class under the name the app uses for android-async-http's response handler: the library's
 * onSuccess and onFailure give the response as text to onSuccess(String) and
 * onFailure(Throwable, String), which hand on to a(String) and a(Throwable, String),
 * which the app's handlers override; the message members hand on to the library's handleMessage,
 * sendMessage and obtainMessage, and c/b deliver a success or failure through the handler.
 */
public class f extends AsyncHttpResponseHandler {

    /** The app's own message code for upload progress, with an Integer as its object. */
    private static final int APP_PROGRESS = 4;

    /**
     * Handlers of requests under way. The library's message handler holds its handler only
     * weakly, so without this an answer may be dropped when the handler is collected first.
     */
    private static final Set<f> IN_FLIGHT = Collections.synchronizedSet(new HashSet<f>());

    /** Keeps this handler until its request has finished. */
    final void hold() {
        IN_FLIGHT.add(this);
    }

    @Override
    public void onFinish() {
        IN_FLIGHT.remove(this);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] body) {
        onSuccess(text(body));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
        onFailure(error, text(body));
    }

    /** The response body as text in the handler's charset, or null. */
    private String text(byte[] body) {
        return body == null ? null : new String(body, Charset.forName(getCharset()));
    }

    public void onSuccess(String content) {
        a(content);
    }

    public void onFailure(Throwable error, String content) {
        a(error, content);
    }

    public void a(String content) {
    }

    public void a(Throwable error, String content) {
    }

    @Override
    protected void handleMessage(Message message) {
        if (message.what == APP_PROGRESS && message.obj instanceof Object[]) {
            // the library's own progress message, which shares the app's code
            super.handleMessage(message);
        } else {
            a(message);
        }
    }

    /** Handles a message; the library handles its own codes, not the app's progress code. */
    protected void a(Message message) {
        if (message.what != APP_PROGRESS) {
            super.handleMessage(message);
        }
    }

    protected Message a(int what, Object obj) {
        return obtainMessage(what, obj);
    }

    protected void b(Message message) {
        sendMessage(message);
    }

    /** Delivers a success with the given response text. */
    public void c(String response) {
        sendSuccessMessage(200, null, response == null ? null : response.getBytes());
    }

    /** Delivers a failure. */
    public void b(Throwable error, String content) {
        sendFailureMessage(0, null, content == null ? null : content.getBytes(), error);
    }
}
