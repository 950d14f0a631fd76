// Stand-in for the JPush SDK: callback for alias and tag registration. Not the real push service.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int status, String alias, Set<String> tags);
}
