package cn.telvobex.feoa.form.view.handWritting;

import android.graphics.Bitmap;

/**
 * Told each time a written character has been added to the slate's page.
 */
public interface StrokeListener {
	void onStrokeChanged(Bitmap page);
}
