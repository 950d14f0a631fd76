package cn.telvobex.feoa.form.view.handWritting;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * The handwritten page: each character cropped from the slate is scaled to one line's height and
 * appended at (strokeX, strokeY); a full line wraps to the next, and a full page finishes the
 * slate.
 */
final class Stroke {
	/** Lines on a page */
	private static final int LINES = 6;

	final FESlate slate;
	private final int width;
	private final int height;
	Bitmap bitmap;
	int strokeX;
	int strokeY;
	/** Line height; characters are scaled to it */
	int strokeWidth;

	Stroke(FESlate slate, int width, int height, byte unused) {
		this.slate = slate;
		this.width = width;
		this.height = height;
	}

	/** Starts an empty page. */
	void begin() {
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		strokeX = 0;
		strokeY = 0;
		strokeWidth = height / LINES;
	}

	/** Appends one character, e.g. a 100x200 crop on 50px lines takes 25px of the line. */
	void append(Bitmap character) {
		int charWidth = character.getWidth() * strokeWidth / character.getHeight();
		if (strokeX + charWidth > width) {
			strokeX = 0;
			strokeY += strokeWidth;
		}
		if (strokeY + strokeWidth > height) {
			FESlate.access$2200(slate);
			return;
		}
		new Canvas(bitmap).drawBitmap(character, null,
				new Rect(strokeX, strokeY, strokeX + charWidth, strokeY + strokeWidth), null);
		strokeX += charWidth;
	}

	/** Trims the page to the lines written so far. */
	void end() {
		int used = Math.min(height, strokeY + strokeWidth);
		if (used > 0 && used < height) {
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, used);
		}
	}
}
