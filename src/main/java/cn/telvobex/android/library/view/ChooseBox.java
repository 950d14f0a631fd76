/*
 * ImageView that toggles on tap through ChooseBoxClickListener. setChosen keeps the chosen field
 * and the view's selected state in step, so a selector drawable can show the check.
 */
package cn.telvobex.android.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 点击切换选中状态的图片框；选中时处于selected状态，由selector图片显示勾选。
 */
public class ChooseBox extends ImageView {
    boolean chosen;

    public ChooseBox(Context context) {
        this(context, null);
    }

    public ChooseBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new ChooseBoxClickListener(this));
    }

    public final void setChosen(boolean chosen) {
        this.chosen = chosen;
        setSelected(chosen);
    }
}
