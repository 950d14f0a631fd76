// Stand-in for the Umeng update SDK (obfuscated name kept): description of an available update.
// Not the real update service.
package com.umeng.b;

public final class f {
    public final String version;
    public final String updateLog;

    public f(String version, String updateLog) {
        this.version = version;
        this.updateLog = updateLog;
    }

    @Override
    public String toString() {
        return "f{version=" + version + ", updateLog=" + updateLog + "}";
    }
}
