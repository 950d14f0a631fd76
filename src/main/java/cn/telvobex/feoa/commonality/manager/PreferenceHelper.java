/*
 * Process-wide wrapper around one private SharedPreferences file. init must run before
 * getInstance, which otherwise returns null. It keeps the application context, so no activity is
 * held. Values are written through put, which picks the typed editor call by the value's runtime
 * class. They are read back either through the generic get or through the typed getters.
 */
package cn.telvobex.feoa.commonality.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用配置存储, 对SharedPreferences的封装. 在FEApplication.onCreate中初始化.
 */
public final class PreferenceHelper {

    /**
     * 配置文件名称
     */
    private static final String PREFERENCE_NAME = "fework_preferences";

    private static PreferenceHelper instance;

    private final SharedPreferences preferences;

    private PreferenceHelper(Context context) {
        preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 初始化, 须在getInstance之前调用
     */
    public static void init(Context context) {
        // Calling init again replaces the instance with a new one.
        instance = new PreferenceHelper(context.getApplicationContext());
    }

    public static PreferenceHelper getInstance() {
        return instance;
    }

    /**
     * 读取配置. 未保存过该键时返回默认值; 值的类型与保存时的类型相同.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defaultValue) {
        // getAll returns the object with the type it was stored as. The cast is unchecked, so if T
        // differs it throws ClassCastException where the caller uses the value, e.g. when reading
        // an Integer-stored key as String.
        Object value = preferences.getAll().get(key);
        return value == null ? defaultValue : (T) value;
    }

    /**
     * 保存配置, 支持String, Integer, Long, Float与Boolean类型的值
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Null and any other type, such as Double, are stored as a string through toString.
            editor.putString(key, value == null ? null : value.toString());
        }
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public void putInt(String key, int value) {
        put(key, value);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        put(key, value);
    }
}
