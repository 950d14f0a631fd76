// Stand-in for the iFlytek speech SDK: one piece of recognized text. Not the real speech service.
package com.iflytek.speech;

public class RecognizerResult {
    public String text;

    public RecognizerResult(String text) {
        this.text = text;
    }
}
