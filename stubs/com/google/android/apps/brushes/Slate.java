// Replacement for the Brushes drawing library's Slate view: not the original; written from the app's calls.
package com.google.android.apps.brushes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawing surface: touch strokes are drawn into a bitmap with the current colour, pen size and
 * pen type. Strokes are kept so the last one can be undone.
 */
public class Slate extends View {
    /** Pen type 0 varies the width with pressure; 1 is solid; 2 and 3 are translucent. */
    private static final int TYPE_FOUNTAIN = 0;

    private final List<SlateStroke> strokes = new ArrayList<SlateStroke>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SlateStroke current;
    private Bitmap bitmap;
    private Canvas bitmapCanvas;
    private int color = Color.BLACK;
    private int penType = TYPE_FOUNTAIN;
    private float minWidth = 2.0F;
    private float maxWidth = 8.0F;

    /** One stroke: its settings and its points as x, y, width triples. */
    private static final class SlateStroke {
        final int color;
        final int alpha;
        final List<float[]> points = new ArrayList<float[]>();

        SlateStroke(int color, int alpha) {
            this.color = color;
            this.alpha = alpha;
        }
    }

    public Slate(Context context) {
        this(context, null);
    }

    public Slate(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    /** Sets the pen's smallest and largest stroke width, in pixels. */
    public void a(float min, float max) {
        minWidth = min;
        maxWidth = max;
    }

    /** Sets the pen width to size pixels. */
    public void b(int size) {
        a(size, size);
    }

    /** Sets the pen type (0 to 3). */
    public void c(int type) {
        penType = type;
    }

    /** The pen's smallest and largest width. */
    public float[] getPenParams() {
        return new float[] {minWidth, maxWidth};
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    /** Removes the last stroke. */
    public void undo() {
        if (!strokes.isEmpty()) {
            strokes.remove(strokes.size() - 1);
            redraw();
        }
    }

    /** Removes all strokes. */
    public void clear() {
        strokes.clear();
        redraw();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmapCanvas = new Canvas(bitmap);
            redraw();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            int alpha = penType == 2 ? 0x80 : penType == 3 ? 0x40 : 0xFF;
            current = new SlateStroke(color, alpha);
            strokes.add(current);
            addPoint(event.getX(), event.getY(), event.getPressure());
            return true;
        case MotionEvent.ACTION_MOVE:
            if (current != null) {
                for (int h = 0; h < event.getHistorySize(); h++) {
                    addPoint(event.getHistoricalX(h), event.getHistoricalY(h), event.getHistoricalPressure(h));
                }
                addPoint(event.getX(), event.getY(), event.getPressure());
            }
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (current != null) {
                addPoint(event.getX(), event.getY(), event.getPressure());
                current = null;
            }
            return true;
        default:
            return true;
        }
    }

    private void addPoint(float x, float y, float pressure) {
        float width = maxWidth;
        if (penType == TYPE_FOUNTAIN) {
            width = minWidth + (maxWidth - minWidth) * Math.max(0.0F, Math.min(1.0F, pressure));
        }
        current.points.add(new float[] {x, y, width});
        int n = current.points.size();
        drawSegment(current, n - 2, n - 1);
        invalidate();
    }

    private void drawSegment(SlateStroke stroke, int from, int to) {
        if (bitmapCanvas == null) {
            return;
        }
        float[] end = stroke.points.get(to);
        float[] start = from >= 0 ? stroke.points.get(from) : end;
        paint.setColor(stroke.color);
        paint.setAlpha(stroke.alpha);
        paint.setStrokeWidth(end[2]);
        if (start == end) {
            bitmapCanvas.drawPoint(end[0], end[1], paint);
        } else {
            bitmapCanvas.drawLine(start[0], start[1], end[0], end[1], paint);
        }
    }

    private void redraw() {
        if (bitmap != null) {
            bitmap.eraseColor(Color.TRANSPARENT);
            for (SlateStroke stroke : strokes) {
                for (int p = 0; p < stroke.points.size(); p++) {
                    drawSegment(stroke, p - 1, p);
                }
            }
        }
        invalidate();
    }
}
