/*
 * Immutable holder for a child's four edges and its measured width and height, all set once in the
 * constructor.
 */
package cn.telvobex.android.library.view;

/**
 * TransformLayout记下的子视图原始位置和测量大小。
 */
final class ChildBounds {
    final int left;
    final int top;
    final int right;
    final int bottom;
    final int width;
    final int height;

    ChildBounds(TransformLayout layout, int left, int top, int right, int bottom, int width,
            int height) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.width = width;
        this.height = height;
    }
}
