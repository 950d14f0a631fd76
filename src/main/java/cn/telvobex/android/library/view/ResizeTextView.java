/*
 * Shrinks the text size so the widest line fits the inner width, never above the size last set and
 * never below 10 sp. Changes to text, size or width each trigger a refit.
 */
package cn.telvobex.android.library.view;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 文字放不下时自动缩小字号的TextView：设定的字号为上限，按最宽的一行缩到刚好放下，
 * 但不小于10sp。
 */
public class ResizeTextView extends TextView {
    /** 设定的字号(像素) */
    private float preferredSize;

    public ResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The size from XML is the first upper limit.
        preferredSize = getTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // Each explicit size becomes the new upper limit before refitting.
        preferredSize = getTextSize();
        fit(getWidth());
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fit(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A change in height alone cannot change the fit.
        if (w != oldw) {
            fit(w);
        }
    }

    private void fit(int width) {
        int available = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
        // Skips when the width is not known yet (0 before the first layout) or when no size is
        // set.
        if (available <= 0 || preferredSize <= 0) {
            return;
        }
        // Measures on a copy set to the preferred size, so the live paint is not changed by the
        // measuring.
        TextPaint paint = new TextPaint(getPaint());
        paint.setTextSize(preferredSize);
        float widest = 0;
        for (String line : getText().toString().split("\n")) {
            widest = Math.max(widest, paint.measureText(line));
        }
        float size = preferredSize;
        if (widest > available) {
            float minSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                    getResources().getDisplayMetrics());
            size = Math.max(minSize, preferredSize * available / widest);
        }
        if (size != getTextSize()) {
            // Calls the superclass directly so that preferredSize keeps the upper limit and the
            // override does not refit again.
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
