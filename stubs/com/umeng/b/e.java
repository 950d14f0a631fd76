// Stand-in for the Umeng update SDK (obfuscated name kept): listener for the outcome of an update
// check. Not the real update service.
package com.umeng.b;

public interface e {
    /**
     * @param updateStatus 0 update available, 1 no update, 2 no Wi-Fi, 3 timeout
     * @param updateInfo   the update, or null when there is none
     */
    void a(int updateStatus, f updateInfo);
}
