/*
 * Custom view for the color dialog. It measures to the fixed size the dialog gives it and draws
 * twelve color cells, four per row. It outlines the cell whose color equals dialog.colorIndex. On
 * a finger lift it maps the touch point to a cell and reports that cell's color through
 * dialog.callback.
 */
package cn.telvobex.feoa.form.view.handWritting;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Palette of pen colors in a 4x3 grid; the dialog's current color is outlined. Tapping a cell
 * hands its color to the dialog's listener and closes the dialog.
 */
final class ColorPickView extends View {
	private static final int COLUMNS = 4;
	private static final int[] COLORS = {Color.BLACK, Color.DKGRAY, Color.GRAY, Color.WHITE, Color.RED, 0xFFFF8000,
			Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, 0xFF800080, Color.MAGENTA};

	final ColorPickerDialog dialog;
	private final int height;
	private final int width;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	ColorPickView(ColorPickerDialog dialog, Context context, int height, int width) {
		super(context);
		this.dialog = dialog;
		this.height = height;
		this.width = width;
	}

	private int cellWidth() {
		return width / COLUMNS;
	}

	private int cellHeight() {
		// Rows are COLORS.length / COLUMNS = 3, so a height of 300 gives 100px cells; integer
		// division leaves any remainder pixels unused.
		return height / (COLORS.length / COLUMNS);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The measure specs are ignored; the view always takes its constructor size.
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (int i = 0; i < COLORS.length; i++) {
			int left = (i % COLUMNS) * cellWidth();
			int top = (i / COLUMNS) * cellHeight();
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(COLORS[i]);
			// The fill is inset 4px and the 4px-wide outline is inset 2px, so the outline covers
			// the gap around the fill.
			canvas.drawRect(left + 4, top + 4, left + cellWidth() - 4, top + cellHeight() - 4, paint);
			if (COLORS[i] == dialog.colorIndex) {
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(4);
				paint.setColor(Color.LTGRAY);
				canvas.drawRect(left + 2, top + 2, left + cellWidth() - 2, top + cellHeight() - 2, paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Touches are clamped into the grid. With 100px cells, a lift at (250, 150) picks
			// column 2, row 1, which is index 6.
			int column = Math.min(COLUMNS - 1, Math.max(0, (int) event.getX() / cellWidth()));
			int row = Math.min(COLORS.length / COLUMNS - 1, Math.max(0, (int) event.getY() / cellHeight()));
			dialog.callback.onColorSelected(COLORS[row * COLUMNS + column]);
			dialog.dismiss();
		}
		// Returning true keeps the gesture, so that ACTION_UP arrives.
		return true;
	}
}
