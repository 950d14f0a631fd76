/*
 * Action codes -1, 0, 1, 3 and 4. No constant has code 2, so looking up 2 returns null.
 */
package cn.telvobex.android.shared.utility;

public enum JsActionType {
    JSActionTypeError(-1),
    JSActionTypeCheck(0),
    JSActionTypeSend(1),
    JSActionTypeSearch(3),
    JSActionTypeGetData(4);

    int value;

    JsActionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
