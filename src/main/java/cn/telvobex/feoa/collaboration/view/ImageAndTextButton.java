/*
 * Wraps Button so callers set the label and the drawable shown above it by resource ID.
 */
package cn.telvobex.feoa.collaboration.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 上图下文的按钮, 如添加附件界面的文件、录音、拍照按钮
 */
public class ImageAndTextButton extends Button {

    public ImageAndTextButton(Context context) {
        super(context);
    }

    public ImageAndTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setButtonText(String text) {
        setText(text);
    }

    /**
     * 设置文字上方的图标
     */
    public void setButtonIcon(int resId) {
        // Only the top slot is set and the other three are cleared; passing 0 removes the icon.
        setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }
}
