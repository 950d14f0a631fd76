// Stand-in for the Umeng feedback SDK (obfuscated name kept): how new replies are announced. Not
// the real feedback service.
package com.umeng.fb;

public enum a_2 {
    NotificationBar
}
