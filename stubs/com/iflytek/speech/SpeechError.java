// Stand-in for the iFlytek speech SDK: error that ends a recognition. Not the real speech service.
package com.iflytek.speech;

public class SpeechError extends Exception {
    private static final long serialVersionUID = 1L;

    private final int errorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
