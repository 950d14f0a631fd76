package cn.telvobex.feoa.ninepoint;

/**
 * One cell of the nine-point grid. It keeps its index, the position where the dot bitmap is drawn,
 * and the top-left of the square cell used for hit testing and for the selection ring, whose side
 * is the view's selectedBitmapWidth. target holds the index of the next node in the drawn path;
 * when it equals the node's own index there is no successor, which is how hasTarget ends the chain
 * walk. hitTest uses strict bounds, so a point on the cell edge misses.
 */
final class PointNode {

	final NinePointLineView view;
	private int index;
	private int drawX;
	private int drawY;
	private int target;
	private int top;
	private int left;
	private boolean selected;

	public PointNode(NinePointLineView lineView, int index, int drawX, int drawY, int left, int top) {
		this.view = lineView;
		this.index = index;
		this.target = index;
		this.drawX = drawX;
		this.drawY = drawY;
		this.left = left;
		this.top = top;
	}

	public final void setTarget(int target) {
		this.target = target;
	}

	public final void setSelected(boolean selected) {
		this.selected = selected;
	}

	public final boolean isSelected() {
		return selected;
	}

	public final boolean hitTest(int x, int y) {
		boolean containsX = x > left && x < (left + view.selectedBitmapWidth);
		boolean containsY = y > top && y < (top + view.selectedBitmapWidth);
		return containsX && containsY;
	}

	public final int getIndex() {
		return index;
	}

	public final int getDrawX() {
		return drawX;
	}

	public final int getDrawY() {
		return drawY;
	}

	public final int getLeft() {
		return left;
	}

	public final int getTop() {
		return top;
	}

	public final int getCenterX() {
		return left + view.selectedHalfWidth;
	}

	public final int getCenterY() {
		return top + view.selectedHalfWidth;
	}

	public final boolean hasTarget() {
		return target != index;
	}

	public final int getTarget() {
		return target;
	}

}
