package com.a.a.a;

import java.io.File;
import java.io.FileNotFoundException;

import com.loopj.android.http.RequestParams;

/**
 * Thin class under the name the app uses for android-async-http's request parameters.
 */
public class i extends RequestParams {

    public void a(String key, String value) {
        put(key, value);
    }

    public void a(String key, File file) throws FileNotFoundException {
        put(key, file);
    }
}
