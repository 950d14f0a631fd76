/*
 * Extends the brushes Slate with stroke bookkeeping: both constructors install a TouchListener,
 * beginStroke creates a Stroke whose bitmap and geometry the accessors expose, and endStroke or
 * recycleBitmap close it out. The drawing flag guards the bitmap accessors. It is set by
 * beginStroke and cleared only by recycleBitmap, so getBitmap returns null outside that window.
 * cropBitmap reads and clamps the minX/maxX/minY/maxY bounds, which are kept in screen
 * coordinates.
 */
package cn.telvobex.feoa.form.view.handWritting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.Handler;
import android.util.AttributeSet;

import com.google.android.apps.brushes.Slate;

public class FESlate extends Slate {
	boolean finished = false;
	int interval = 400;
	private float lastX;
	private float lastY;
	StrokeListener listener;
	/**
	 * Min bounds start at the int maximum and max bounds at 0. Until they are narrowed, the crop
	 * in cropBitmap gets a negative width and returns null.
	 */
	float minX = 2147483647F;
	float maxX = 0F;
	float minY = 2147483647F;
	float maxY = 0F;
	private boolean drawing = false;
	private int brushSize;
	Stroke stroke;
	/**
	 * Handler() binds to the looper of the thread that constructs the view; clearTask is created
	 * up front with this slate.
	 */
	Handler handler = new Handler();
	Runnable clearTask = new ClearTask(this);

	public FESlate(Context context) {
		super(context);
		initTouch();
	}
	
	public FESlate(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTouch();
	}

	// Crops the bitmap to the drawn bounds (clamped to this view); very wide results are padded with white above and below.
	static Bitmap cropBitmap(FESlate slate, Bitmap bitmap) {
		int[] location = new int[2];
		slate.getLocationOnScreen(location);
		int left = location[0];
		int right = slate.getWidth() + left;
		int top = location[1];
		int bottom = top + slate.getHeight();
		// Clamping writes back into the slate's fields, so the bounds stay narrowed after this
		// call returns.
		slate.minX = slate.minX < left ? left : slate.minX;
		slate.minY = slate.minY < top ? top : slate.minY;
		slate.maxX = slate.maxX > right ? right : slate.maxX;
		slate.maxY = slate.maxY > bottom ? bottom : slate.maxY;
		// Screen coordinates become offsets inside the view: with the view's left edge at 100,
		// minX 130 and maxX 430, the crop starts at x 30 and is 300 wide.
		int cropX = (int) (slate.minX - left);
		int cropWidth = (int) (slate.maxX - slate.minX);
		int cropY = (int) (slate.minY - top);
		int cropHeight = (int) (slate.maxY - slate.minY);
		Bitmap result;
		if (cropX >= 0 && cropY >= 0 && cropWidth > 0 && cropHeight > 0) {
			Bitmap cropped = Bitmap.createBitmap(bitmap, cropX, cropY, cropWidth, cropHeight);
			// The ratio is taken in double; cropHeight is already positive on this branch, so the
			// division cannot be by zero.
			if ((double) cropWidth / cropHeight > 2.0) {
				// Padding brings the height up to about the width. A 300×100 crop gives padding
				// 150 − 50 = 100, a 300×300 result, and the strokes in rows 100 to 199.
				int padding = (int) (cropWidth / 2.0F - cropHeight / 2);
				result = Bitmap.createBitmap(cropped.getWidth(), cropped.getHeight() + padding * 2, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(result);
				Paint paint = new Paint();
				paint.setColor(Color.WHITE);
				canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
				canvas.drawBitmap(cropped, 0.0F, padding, null);
				// Fill the top and bottom bands white.
				canvas.drawRect(0.0F, 0.0F, result.getWidth(), padding, paint);
				canvas.drawRect(0.0F, result.getHeight() - padding, result.getWidth(), result.getHeight(), paint);
			} else {
				result = cropped;
			}
		} else {
			result = null;
		}
		return result;
	}

	/**
	 * Static helper that marks the given slate finished.
	 */
	static void access$2200(FESlate slate) {
		slate.finished = true;
	}

	private void initTouch() {
		setOnTouchListener(new TouchListener(this));
	}
	
	public final int getInterval(){
		return this.interval;
	}

	@Override
	public final void a(float x, float y) {
	    super.a(x, y);
	    this.lastX = x;
	    this.lastY = y;
	}
	
	public final void setInterval(int interval){
		this.interval = interval;
	}
	
	/**
	 * Each call replaces the current Stroke and sets drawing before begin runs.
	 */
	public final void beginStroke(int first, int second){
		this.stroke = new Stroke(this, first, second, (byte)0);
		this.drawing = true;
		this.stroke.begin();
	}
	
	public final void setListener(StrokeListener strokepublicator){
		this.listener = strokepublicator;
	}
	
	@Override
	public final void b(int size) {
		super.b(size);
		this.brushSize = size;
	}
	
	public final boolean isDrawing(){
		return this.drawing;
	}
	
	/**
	 * Returns null until beginStroke has run, and again after recycleBitmap.
	 */
	public final Bitmap getBitmap(){
		Bitmap bitmap = null;
		if (this.drawing){
			bitmap = this.stroke.bitmap;
		}
		return bitmap;
	}
	
	public final void endStroke(){
		// Needs beginStroke to have run first, because stroke starts out null.
		this.stroke.end();
	}
	
	/**
	 * Frees the written page; the next touch begins a new one.
	 */
	public final void recycleBitmap(){
		if (this.drawing){
			this.stroke.bitmap.recycle();
			this.drawing = false;
		}
	}

	public final int getBrushSize(){
		return this.brushSize;
	}
	
	public final float[] getLastPoint()
	{
	  return new float[] { this.lastX, this.lastY };
	}
	
	/**
	 * Like endStroke, these stroke accessors need a Stroke created by beginStroke.
	 */
	public final int getStrokeX()
	{
	  return this.stroke.strokeX;
	}
	
	public final int getStrokeY()
	{
	  return this.stroke.strokeY;
	}
	
	public final int getStrokeWidth()
	{
	  return this.stroke.strokeWidth;
	}
}
