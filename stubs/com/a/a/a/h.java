package com.a.a.a;

import android.content.Context;

import com.loopj.android.http.PersistentCookieStore;

/**
 * Thin class under the name the app uses for android-async-http's persistent cookie store.
 */
public class h extends PersistentCookieStore {

    public h(Context context) {
        super(context);
    }
}
