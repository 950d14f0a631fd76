package cn.telvobex.feoa.form.view.handWritting;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Runs when the pen has rested for the slate's interval: the character is cropped from the slate
 * and added to the page, the listener is told, and the slate is cleared for the next character.
 */
final class ClearTask implements Runnable {
	final FESlate slate;

	ClearTask(FESlate slate) {
		this.slate = slate;
	}

	@Override
	public final void run() {
		if (slate.getWidth() > 0 && slate.getHeight() > 0 && slate.isDrawing() && !slate.finished) {
			Bitmap full = Bitmap.createBitmap(slate.getWidth(), slate.getHeight(), Bitmap.Config.ARGB_8888);
			slate.draw(new Canvas(full));
			Bitmap character = FESlate.cropBitmap(slate, full);
			if (character != null) {
				slate.stroke.append(character);
				if (slate.listener != null) {
					slate.listener.onStrokeChanged(slate.getBitmap());
				}
			}
		}
		slate.clear();
		slate.minX = Integer.MAX_VALUE;
		slate.maxX = 0F;
		slate.minY = Integer.MAX_VALUE;
		slate.maxY = 0F;
	}
}
