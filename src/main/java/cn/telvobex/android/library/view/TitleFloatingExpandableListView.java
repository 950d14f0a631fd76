/*
 * Expandable list that draws a pinned copy of a group header over its top edge. The adapter must
 * be a HeaderAdapter, and its getFirstIndex value picks the header state: 0 hides it, 1 pins it at
 * the top, and 2 pushes it up by the first row's overlap. onScroll and onLayout feed that value
 * into updateFloatingView, which positions floatingView, and dispatchDraw then paints it with a
 * divider below. A press and release inside the header toggles the first visible group, using
 * getLastIndex to choose collapse or expand.
 */
package cn.telvobex.android.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import cn.telvobex.android.library.utility.ScreenUtil;

/**
 * 支持上下悬浮的ExpandableListView
 */
public class TitleFloatingExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener, ExpandableListView.OnGroupClickListener {

    /**
     * This is the same object as the superclass adapter, held as a HeaderAdapter for its index
     * queries; it is null until setAdapter is called.
     */
    private HeaderAdapter adapter;

    /**
     * While this is null, every floating step is skipped and the list behaves normally.
     */
    private View floatingView;
    /**
     * The measured size from onMeasure also serves as the hit area for touches on the header.
     */
    private int floatingWidth;
    private int floatingHeight;
    /**
     * This flag gates both drawing the header and catching touches on it.
     */
    private boolean floatingVisible;
    /**
     * These record where the last ACTION_DOWN landed, to be compared with the ACTION_UP.
     */
    private float downX, downY;
    /**
     * It starts at -1 so the first state onLayout sees counts as a change.
     */
    private int lastGroupState = -1;

    public TitleFloatingExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        registerListeners();
    }

    public TitleFloatingExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerListeners();
    }

    /**
     * Both constructors call this, making the view its own scroll and group-click listener.
     */
    private void registerListeners() {
        this.setOnScrollListener(this);// 必须设置监听器，且重写其中的方法
        setOnGroupClickListener(this);
    }

    private void updateFloatingView() {
        // With no header, no adapter or no groups, floatingVisible keeps its previous value.
        if (floatingView == null || adapter == null || (((ExpandableListAdapter) adapter).getGroupCount() == 0))// 此时还没有数据
        {
            return;
        }

        switch (adapter.getFirstIndex()) {
            case 0:
                floatingVisible = false;
                break;
            case 1:
                // The layout call is skipped when the header already sits at the top.
                if (floatingView.getTop() != 0) {
                    floatingView.layout(0, 0, floatingWidth, floatingHeight);
                }
                floatingVisible = true;
                break;
            case 2:
                // 本行准备上移的距离
                int offset = 0;
                int h = floatingView.getHeight();
                // 本行距顶部的距离
                int bottom = getChildAt(0).getBottom();
                // Example: with a 60-px header and the first row's bottom at 45, offset is -15 and
                // the header spans -15 to 45; a bottom at 80 leaves offset 0.
                if (bottom < h) {
                    offset = bottom - h;
                }
                if (floatingView.getTop() != offset) {
                    floatingView.layout(0, offset, floatingWidth, offset + floatingHeight);
                }
                floatingVisible = true;
                break;
            // Any other value leaves the header as it was.
            default:
                break;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // Drawing after the rows lets the header and its divider cover them.
        if (floatingVisible == true && !this.getExpandableListAdapter().isEmpty()) {
            Drawable lineDrawable = getDivider();
            // The divider spans the header's width just below it, as tall as its intrinsic height.
            lineDrawable.setBounds(floatingView.getLeft(), floatingView.getHeight() + floatingView.getTop(),
                    floatingView.getRight(), floatingView.getHeight() + floatingView.getTop()
                            + lineDrawable.getIntrinsicHeight());
            lineDrawable.draw(canvas);

            drawChild(canvas, floatingView, getDrawingTime());// 绘制悬浮的组
        }
    }// dispatchDraw

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // With no pinned header, every touch goes through the list's normal dispatch.
        if (floatingVisible == false) {
            return super.dispatchTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = event.getX();
                this.downY = event.getY();
                // Returning true for a press inside the header keeps it from the row beneath,
                // while the rest of the gesture still comes here.
                if (downX <= floatingWidth && downY <= floatingHeight) {
                    return true;// 悬浮组范围内的按下由本控件处理
                }
                break;
            case MotionEvent.ACTION_UP:
                float eventX = event.getX();
                float eventY = event.getY();

                // 距上次DOWN的距离
                float extraX = Math.abs(eventX - downX);
                float extraY = Math.abs(eventY - downY);

                if (eventX <= floatingWidth && eventY <= floatingHeight) {
                    // Drift since the press must stay within the header's size; for example, a
                    // 300×60 header allows up to 300 px across and 60 px down.
                    if (extraX <= floatingWidth && extraY <= floatingHeight) {
                        if (floatingView != null) {
                            // The first visible row's group is the one toggled.
                            long pos = getExpandableListPosition(this.getFirstVisiblePosition());
                            int groupPos = getPackedPositionGroup(pos);
                            HeaderAdapter InnerAdapter = adapter;

                            int lastIndex = InnerAdapter.getLastIndex();
                            // A getLastIndex of 1 collapses the group; any other value expands it.
                            if (lastIndex == 1) {
                                collapseGroup(groupPos);
                            } else {
                                expandGroup(groupPos);// 默认展开
                            }
                            setSelectedGroup(groupPos);
                        }
                        // Consuming the up means the list sees no click from it.
                        return true;
                    }// Up && down
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        HeaderAdapter InnerAdapter = adapter;
        int lastIndex = InnerAdapter.getLastIndex();

        // Here 0 expands and 1 collapses, and other values do nothing; returning true always
        // blocks the list's own toggling.
        if (lastIndex == 0) {
            parent.expandGroup(groupPosition);
            parent.setSelectedGroup(groupPosition);
        } else if (lastIndex == 1) {
            parent.collapseGroup(groupPosition);
        }

        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        long pos = getExpandableListPosition(this.getFirstVisiblePosition());
        int groupPos = getPackedPositionGroup(pos);
        int childPos = getPackedPositionChild(pos);

        // Without an adapter the state equals lastGroupState, so no reset happens.
        int currState = adapter != null ? adapter.getFirstIndex() : lastGroupState;
        // On a state change the header goes back to the top before updateFloatingView applies any
        // offset.
        if (floatingView != null && adapter != null && currState != lastGroupState) {
            lastGroupState = currState;
            floatingView.layout(0, 0, floatingWidth, floatingHeight);
        }

        updateFloatingView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (floatingView != null) {
            // The header is measured with the list's own specs, and its size feeds layout and
            // touch hit tests.
            measureChild(floatingView, widthMeasureSpec, heightMeasureSpec);
            floatingWidth = floatingView.getMeasuredWidth();
            floatingHeight = floatingView.getMeasuredHeight();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        long pos = getExpandableListPosition(firstVisibleItem);
        int groupPos = getPackedPositionGroup(pos);
        int childPos = getPackedPositionChild(pos);
        // Every scroll step re-evaluates the header state.
        updateFloatingView();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // The cast throws ClassCastException for any adapter that is not a HeaderAdapter.
        this.adapter = (HeaderAdapter) adapter;
    }

    @Override
    public void startLayoutAnimation() {
        super.startLayoutAnimation();
        if (floatingView != null) {
            // The header gets the same animation as the rows.
            floatingView.startAnimation(getLayoutAnimation().getAnimation());
        }
    }
}
