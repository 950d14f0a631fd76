/*
 * Draws a vertical strip of index letters and reports which one the finger is over.
 * dispatchTouchEvent maps the touch height to an entry of letters, records it in selectedIndex and
 * notifies the LetterListener. onDraw paints each entry in an equal slot, highlights the selected
 * one and shades the strip while it is pressed.
 */
package cn.telvobex.feoa.addressbook.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.telvobex.android.library.utility.ScreenUtil;

public class FELetterListView extends View {
	/**
	 * There are 28 entries: a star, A to Z, then #. Both the touch mapping and the slot height
	 * divide by this length.
	 */
	String[] letters = { "☆", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
			"U", "V", "W", "X", "Y", "Z", "#" };
	LetterListener listener;
	int selectedIndex = -1;
	Paint paint = new Paint();
	boolean pressed = false;

	public FELetterListView(Context context) {
		super(context);
	}

	public FELetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FELetterListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void setListener(LetterListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();
		final int oldSelectedIndex = selectedIndex;
		final LetterListener listener = this.listener;
		// The height is split evenly. With a height of 560, y = 100 gives 100 / 560 * 28 = 5,
		// which is E. A touch just above the view truncates toward zero and still selects the
		// star. Touches further above, or below the view, fall out of range and are ignored.
		final int letterIndex = (int) (y / getHeight() * letters.length);
		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			pressed = true;

			if (oldSelectedIndex != letterIndex) {
				// Without a listener, the selection and the highlight are not updated either.
				if (listener != null) {
					if (letterIndex >= 0 && letterIndex < letters.length) {
						listener.onLetterSelected(letters[letterIndex]);
						selectedIndex = letterIndex;
						invalidate();
					}
				}
			}
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			pressed = false;
			selectedIndex = -1;

			invalidate();
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			if (oldSelectedIndex != letterIndex) {
				if (listener != null) {
					if (letterIndex >= 0 && letterIndex < letters.length) {
						listener.onLetterSelected(letters[letterIndex]);
						selectedIndex = letterIndex;
						invalidate();
					}
				}
			}
			break;
		}
		}
		return true;
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		if (pressed) {
			canvas.drawColor(Color.parseColor("#40000000"));
		}

		final int height = getHeight();
		final int width = getWidth();
		final int singleHeight = height / letters.length;

		float x = 0;
		float y = 0;

		for (int i = 0; i < letters.length; i++) {
			paint.setColor(Color.WHITE);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setAntiAlias(true);

			if (ScreenUtil.getScreenWidth() <= 320) {
				paint.setTextSize(15);
			} else {
				paint.setTextSize(30);
			}

			if (i == selectedIndex) {
				paint.setColor(Color.parseColor("#3399ff"));
				paint.setFakeBoldText(true);
			}

			x = width / 2 - paint.measureText(letters[i]) / 2;
			// Each baseline sits at the bottom of its slot. With a height of 560, slots are 20 px
			// high and the star's baseline is at 20.
			y = singleHeight * i + singleHeight;
			canvas.drawText(letters[i], x, y, paint);
			paint.reset();// 重置画笔
		}

		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

}
