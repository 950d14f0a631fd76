/*
 * Process-wide key/value store. getInstance lazily builds the single instance under a lock, and
 * callers share values by string key until clear empties the store for everyone.
 */
package cn.telvobex.feoa.collaboration.util;

import java.util.HashMap;

/**
 * 界面间共享数据的内存缓存(单例), 如各页面间传递的附件数据 "attachmentData"
 */
public final class CacheManager {

    private static CacheManager instance;

    private final HashMap<String, Object> cache = new HashMap<String, Object>();

    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    public boolean containsKey(String key) {
        return cache.containsKey(key);
    }

    /**
     * Returns null both for an absent key and for a stored null; containsKey tells the two apart.
     */
    public Object get(String key) {
        return cache.get(key);
    }

    public void put(String key, Object value) {
        cache.put(key, value);
    }

    public void clear() {
        cache.clear();
    }
}
