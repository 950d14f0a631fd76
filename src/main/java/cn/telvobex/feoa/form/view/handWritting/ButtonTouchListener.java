/*
 * Tints an ImageButton's drawable with one color matrix while a finger is down and with another
 * once the touch ends or is cancelled. It returns false, so the touch is not consumed and the
 * button's normal click handling still runs.
 */
package cn.telvobex.feoa.form.view.handWritting;

import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

/** Sets the color effect of the button when it is pressed/released. */
final class ButtonTouchListener implements View.OnTouchListener {
			final SlateConfigView view;
			private final float[] pressedFilter;
			private final float[] releasedFilter;
			
			ButtonTouchListener(SlateConfigView view, float[] pressed, float[] released) {
				this.view = view;
				this.pressedFilter = pressed;
				this.releasedFilter = released;
			}
			
			@Override
			public boolean onTouch(View layout, MotionEvent event) {
				if(layout instanceof ImageButton) {
					ImageButton button = (ImageButton)layout;
					// Views that are not ImageButtons, and buttons without a drawable, are left
					// untouched and the event passes on.
					if(button.getDrawable() == null)
						return false;
					Drawable drawable = button.getDrawable();
					// Other actions, such as ACTION_MOVE, keep whatever filter is already set.
					if(event.getAction() == MotionEvent.ACTION_DOWN)
						drawable.setColorFilter(new ColorMatrixColorFilter(pressedFilter));
					else if(event.getAction() == MotionEvent.ACTION_UP
							|| event.getAction() == MotionEvent.ACTION_CANCEL)
						drawable.setColorFilter(new ColorMatrixColorFilter(releasedFilter));
					button.setImageDrawable(drawable);
				}
				return false;
			}
		}
