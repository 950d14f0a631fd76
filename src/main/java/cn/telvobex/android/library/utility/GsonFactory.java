/*
 * Builds a fresh Gson with default settings on each call.
 */
package cn.telvobex.android.library.utility;

public final class GsonFactory {

    public static com.google.gson.Gson newGson() {
        return new com.google.gson.GsonBuilder().create();
    }
}
