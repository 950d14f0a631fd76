// Stand-in for the iFlytek speech SDK: recognition settings. Not the real speech service.
package com.iflytek.speech;

public final class SpeechConfig {
    private SpeechConfig() {
    }

    public enum RATE {
        rate16k
    }
}
