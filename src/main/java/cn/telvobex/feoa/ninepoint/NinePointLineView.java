/*
 * Draws a path through a 3x3 grid of nodes and writes the touched order as text at the top.
 * onMeasure lays out nine PointNode objects in a square area at the bottom of the view.
 * onTouchEvent selects nodes as the finger passes over them, appends each index to sequence and
 * links the previous node to the new one through its target. onDraw draws the text and the live
 * segment from the last selected node to the finger. It then walks the target chain from lastNode
 * to draw the connecting lines and the node bitmaps. Once a gesture ends, the next touch event
 * clears the pattern before a new one can start.
 */
package cn.telvobex.feoa.ninepoint;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.telvobex.feoa.R;

/**
 * 画线屏幕
 */

public class NinePointLineView extends View {

	/**
	 * height and width are set in onMeasure; the grid occupies the bottom width-by-width square,
	 * from y = height - width down.
	 */
	int height;

	Paint linePaint = new Paint();
	Paint textPaint = new Paint();
	Paint highlightPaint = new Paint();
	Bitmap nodeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lock_dot);
	/**
	 * Half the dot width, used to centre the smaller dot inside a selection-sized cell.
	 */
	int nodeHalfWidth = nodeBitmap.getWidth() / 2;
	Bitmap selectedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.btn_radio_on_holo_light);
	/**
	 * Cell size for both layout and hitTest, taken from the selection ring bitmap.
	 */
	int selectedBitmapWidth = selectedBitmap.getWidth();
	int selectedHalfWidth = selectedBitmapWidth / 2;
	int touchX;
	int touchY;

	/**
	 * Centre of the most recently selected node; zero means there is no live segment to draw.
	 */
	private int lineStartX = 0;
	private int lineStartY = 0;

	PointNode[] nodes = new PointNode[9];

	/**
	 * First selected node of the current pattern, where the line chain starts.
	 */
	PointNode lastNode = null;

	boolean resetPending = false;
	/**
	 * Node indices stored as single digits 0 to 8, so the last character minus '0' gives the
	 * previous index back.
	 */
	StringBuffer sequence = new StringBuffer();
	int width;

	public NinePointLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 设置本控件的背景色，为灰色
		setBackgroundColor(Color.GRAY);
		linePaint.setColor(Color.GRAY);
		linePaint.setStrokeWidth(nodeBitmap.getWidth());
		linePaint.setAntiAlias(true);
		linePaint.setStrokeCap(Paint.Cap.ROUND);
		textPaint.setTextSize(30);
		textPaint.setAntiAlias(true);
		textPaint.setTypeface(Typeface.MONOSPACE);

		highlightPaint.setColor(Color.WHITE);
		// The white highlight is 5 px narrower than the gray line drawn under it, which leaves a
		// gray edge on each side.
		highlightPaint.setStrokeWidth(nodeBitmap.getWidth() - 5);
		highlightPaint.setAntiAlias(true);
		highlightPaint.setStrokeCap(Paint.Cap.ROUND);
	}

	/**
	 * 将节点画到布局上
	 */
	private void drawNodes(Canvas canvas) {
		if (lastNode != null) {
			PointNode node = lastNode;
			// Follows target links starting at the first selected node; a node whose
			// target is itself ends the chain.
			while (node.hasTarget()) {
				int currentIndex = node.getTarget();
				drawLine(canvas, node.getCenterX(), node.getCenterY(), nodes[currentIndex].getCenterX(),
						nodes[currentIndex].getCenterY());
				node = nodes[currentIndex];
			}
		}

		// For each node, the selection ring is drawn at the cell's top-left, then the dot over it
		// at its own offset.
		for (PointNode nodeDraw : nodes) {
			if (nodeDraw.isSelected()) {
				canvas.drawBitmap(selectedBitmap, nodeDraw.getLeft(), nodeDraw.getTop(), null);
			}
			canvas.drawBitmap(nodeBitmap, nodeDraw.getDrawX(), nodeDraw.getDrawY(), null);
		}
	}

	private void drawLine(Canvas canvas, float x1, float y1, float x2, float y2) {
		canvas.drawLine(x1, y1, x2, y2, linePaint);
		canvas.drawLine(x1, y1, x2, y2, highlightPaint);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		canvas.drawText("用户的滑动顺序：" + sequence, 0, 40, textPaint);

		// The segment is skipped when any coordinate is zero, so a finger exactly on x = 0 or y =
		// 0 draws no live line.
		if (touchX != 0 && touchY != 0 && lineStartX != 0 && lineStartY != 0) {
			drawLine(canvas, lineStartX, lineStartY, touchX, touchY);
		}

		drawNodes(canvas);
		super.onDraw(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The grid follows the size being measured; nodes stay null while it is zero.
		width = MeasureSpec.getSize(widthMeasureSpec);
		height = MeasureSpec.getSize(heightMeasureSpec);

		if (width != 0 && height != 0) {
			PointNode[] nodes = this.nodes;
			int count = nodes.length;
			// Three cells and four equal gaps span the width; if the width is 720 and the cell is
			// 120, each gap is (720 - 360) / 4 = 90, and rows step down by 120 + 90 = 210.
			int spaceX = (width - (selectedBitmapWidth * 3)) / 4;
			int spaceY = spaceX;

			int drawX = (selectedHalfWidth + spaceX) - nodeHalfWidth;
			int drawY = (selectedHalfWidth + (height - width) + spaceY) - (nodeHalfWidth);

			int left = spaceX;
			int top = (height - width) + spaceY;

			for (int index = 0; index < count; index++) {
				// Indices 3 and 6 start the second and third rows, returning to the left gap.
				if (index == 3 || index == 6) {
					top = top + selectedBitmapWidth + spaceY;
					drawX = (selectedHalfWidth + spaceX) - nodeHalfWidth;
					drawY = drawY + selectedBitmapWidth + spaceY;
					left = spaceX;
				}

				// Nodes are rebuilt on every measure with a nonzero size, so selection and targets
				// start fresh each time.
				nodes[index] = new PointNode(this, index, drawX, drawY, left, top);

				drawX += selectedBitmapWidth + spaceX;
				left += selectedBitmapWidth + spaceX;
			}
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The first event after ACTION_UP or ACTION_CANCEL only clears the last pattern. Returning false drops the
		// rest of that gesture, so a new touch is needed to draw.
		if (resetPending) {
			for (PointNode nodeItem : nodes) {
				nodeItem.setSelected(false);
				// Pointing a node's target at its own index removes its link from the chain.
				nodeItem.setTarget(nodeItem.getIndex());
			}
			sequence.delete(0, sequence.length());
			resetPending = false;
			invalidate();
			return false;
		}

		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Zeroing these hides the live segment in onDraw.
			lineStartX = lineStartY = touchX = touchY = 0;
			resetPending = true;

			invalidate();
			break;
		case MotionEvent.ACTION_DOWN:
			int downX = (int) (event.getX());
			int downY = (int) (event.getY());
			// Only the first node hit is selected; if none is hit, sequence stays empty and the
			// first node reached by a move becomes lastNode.
			for (PointNode c : nodes) {
				if (c.hitTest(downX, downY)) {
					c.setSelected(true);
					lastNode = c;
					lineStartX = c.getCenterX();
					lineStartY = c.getCenterY();
					sequence.append(c.getIndex());

					break;
				}
			}
			// Repaints only the square grid area at the bottom.
			invalidate(0, height - width, width, height);
			break;
		case MotionEvent.ACTION_MOVE:
			touchX = (int) event.getX();
			touchY = (int) event.getY();
			for (PointNode c : nodes) {
				// Already selected nodes are skipped, so each index appears at most once in
				// sequence.
				if (c.hitTest(touchX, touchY) && !c.isSelected()) {
					c.setSelected(true);
					lineStartX = c.getCenterX();
					lineStartY = c.getCenterY();
					int len = sequence.length();
					if (len != 0) {
						// 将上一个选中节点的目标指向当前节点
						int before = sequence.charAt(len - 1) - '0';
						nodes[before].setTarget(c.getIndex());
					} else {
						lastNode = c;
					}
					sequence.append(c.getIndex());
					break;
				}
			}
			invalidate(0, height - width, width, height);
			break;
		}
		return true;
	}
}
