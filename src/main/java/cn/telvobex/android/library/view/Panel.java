/*
 * A drawer whose two children are a handle and a content view, reordered at inflate time to suit
 * the edge the panel sits on. A touch listener on the handle and a gesture detector move the state
 * through the PanelState values. After a touch, settle picks the end to reach and the step
 * direction, then animateStep moves one step per 16 ms frame until finish records that end. Motion
 * is drawn only by translating the canvas in dispatchDraw, while open or closed is made real by
 * showing or hiding the content.
 */
package cn.telvobex.android.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.widget.LinearLayout;

import cn.telvobex.fework.R;

/**
 * 抽屉面板：由把手(handle)和内容(content)两个子视图组成，点击把手切换展开/收起，
 * 拖动把手跟随手指，松手或快速滑动后以动画移到一端。position为面板贴靠的边：
 * 0上、1下、2左、3右；上下时竖直排列。
 */
public class Panel extends LinearLayout {
    static final int TOP = 0;
    static final int LEFT = 2;

    final int position;
    final int orientation;
    private final int handleId;
    private final int contentId;
    private final Drawable openedHandle;
    private final Drawable closedHandle;
    private final int duration;
    private View handle;
    private View content;
    private boolean open = true;

    /**
     * Starts as READY; scheduleClose turns any state other than TRACKING or FLYING into CLICK, and
     * settle reads CLICK as a toggle rather than a snap to the nearer end.
     */
    PanelState state = PanelState.READY;
    /** 竖直方向的移动范围(内容高度) */
    float rangeX;
    /** 水平方向的移动范围(内容宽度) */
    float rangeY;
    /** 绘制时整个面板的偏移，0为展开 */
    float contentOffsetX;
    float contentOffsetY;
    float curX, curY, prevX, prevY, curTime, prevTime;
    float velocity;
    /**
     * Signed pixels added to the offset each frame, set by settle to plus or minus stepSize.
     */
    float step;
    float stepSize;
    long startTime, nextTime, downTime, releaseTime;
    boolean locked;
    boolean bringToFrontOnTouch = true;

    /**
     * Receives the frame messages with what 1000 that animateStep queues; resetTracking also drops
     * any pending 1000 and 2000.
     */
    final PanelHandler handler = new PanelHandler(this, (byte) 0);
    private final PanelGestureListener gestureListener = new PanelGestureListener(this);
    final GestureDetector gestureDetector;

    public Panel(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Panel);
        // Defaults are a 750 ms slide and position 1, the bottom edge; a missing handle or content
        // id reads as 0.
        duration = a.getInteger(R.styleable.Panel_animationDuration, 750);
        position = a.getInteger(R.styleable.Panel_position, 1);
        handleId = a.getResourceId(R.styleable.Panel_handle, 0);
        contentId = a.getResourceId(R.styleable.Panel_content, 0);
        openedHandle = a.getDrawable(R.styleable.Panel_openedHandle);
        closedHandle = a.getDrawable(R.styleable.Panel_closedHandle);
        a.recycle();
        // Top and bottom panels stack their children vertically, left and right ones horizontally,
        // and offset() and setOffset follow the same axis.
        orientation = position == TOP || position == 1 ? VERTICAL : HORIZONTAL;
        setOrientation(orientation);
        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setIsLongpressEnabled(false);
    }

    static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /** 收起时所在的偏移 */
    private float closedOffset() {
        float range = orientation == VERTICAL ? rangeX : rangeY;
        // Top and left panels hide toward negative offsets, bottom and right toward positive ones:
        // with 300 px of content a bottom panel returns 300 and a top panel returns -300.
        return position == TOP || position == LEFT ? -range : range;
    }

    private float offset() {
        return orientation == VERTICAL ? contentOffsetY : contentOffsetX;
    }

    private void setOffset(float offset) {
        if (orientation == VERTICAL) {
            contentOffsetY = offset;
        } else {
            contentOffsetX = offset;
        }
    }

    /** 按下把手：收起的面板先显示内容，从收起的位置开始跟随 */
    final void resetTracking() {
        // Dropping queued messages 1000 and 2000 keeps a frame already scheduled by animateStep
        // from moving the panel during the new touch.
        handler.removeMessages(1000);
        handler.removeMessages(2000);
        state = PanelState.READY;
        // A closed panel has its content GONE at offset 0, so the content is shown and jumped to
        // the closed offset; it then stays drawn past the edge until the drag pulls it out, and
        // the gesture listener starts from that same offset.
        if (!open) {
            content.setVisibility(VISIBLE);
            float start = closedOffset();
            setOffset(start);
            gestureListener.offsetX = start;
            gestureListener.offsetY = start;
        }
    }

    /** 松手：没有拖动过就是点击 */
    final void scheduleClose() {
        // A press that never reached TRACKING or FLYING counts as a tap.
        if (state != PanelState.TRACKING && state != PanelState.FLYING) {
            state = PanelState.CLICK;
        }
    }

    static void startFling(Panel panel) {
        panel.content.setVisibility(VISIBLE);
        panel.state = PanelState.ABOUT_TO_ANIMATE;
    }

    /** 决定动画方向：点击时切换，拖动后回到较近的一端 */
    static void settle(Panel panel) {
        float closed = panel.closedOffset();
        boolean toOpen;
        if (panel.state == PanelState.CLICK) {
            toOpen = !panel.open;
        } else {
            // After a drag the nearer end wins: with closed at 300 and offset 120, 120 < 150, so
            // the panel opens; at 200 it closes.
            toOpen = Math.abs(panel.offset()) < Math.abs(closed) / 2;
        }
        float target = toOpen ? 0 : closed;
        // The step sign points toward the target. For a bottom panel (closed 300), opening targets
        // 0, which is not max(0, 300), so the step is -stepSize. For a top panel (closed -300),
        // opening targets 0, which equals max(0, -300), so the step is +stepSize.
        panel.step = target == Math.max(0, closed) ? panel.stepSize : -panel.stepSize;
        panel.startTime = SystemClock.uptimeMillis();
        // nextTime starts at the current uptime and animateStep adds 16 per frame, so frames are
        // queued on an absolute schedule.
        panel.nextTime = panel.startTime;
    }

    /** 移动一帧(16毫秒)，到达一端时结束 */
    static void animateStep(Panel panel) {
        panel.state = PanelState.ANIMATING;
        float closed = panel.closedOffset();
        float min = Math.min(0, closed);
        float max = Math.max(0, closed);
        float offset = panel.offset() + panel.step;
        // Reaching or passing either end clamps the final position to that end, so the offset
        // never leaves the span from min(0, closed) to max(0, closed).
        if (offset <= min || offset >= max) {
            panel.finish(offset <= min ? min : max);
            return;
        }
        panel.setOffset(offset);
        panel.invalidate();
        panel.nextTime += 16;
        panel.handler.sendMessageAtTime(panel.handler.obtainMessage(1000), panel.nextTime);
    }

    private void finish(float offset) {
        // The panel counts as open only when the slide ended at 0. Both offsets go back to 0
        // because hiding the content, not the translation, is what keeps a closed panel closed.
        open = offset == 0;
        contentOffsetX = 0;
        contentOffsetY = 0;
        content.setVisibility(open ? VISIBLE : GONE);
        Drawable background = open ? openedHandle : closedHandle;
        // A missing drawable leaves the handle's current background.
        if (background != null) {
            handle.setBackgroundDrawable(background);
        }
        state = PanelState.READY;
        invalidate();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both ids must match views inside this panel, since the lines below call methods on both
        // without null checks.
        handle = findViewById(handleId);
        content = findViewById(contentId);
        // 把手和内容的先后按贴靠的边排：贴上边或左边时内容在前
        removeView(handle);
        removeView(content);
        if (position == TOP || position == LEFT) {
            addView(content);
            addView(handle);
        } else {
            addView(handle);
            addView(content);
        }
        handle.setOnTouchListener(new PanelTouchListener(this));
        if (openedHandle != null) {
            handle.setBackgroundDrawable(openedHandle);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Sizes are re-read only while the content is shown, so a closed panel keeps the last
        // measured range and can slide back by that distance.
        if (content.getVisibility() != GONE) {
            rangeX = content.getHeight();
            rangeY = content.getWidth();
        }
        float range = orientation == VERTICAL ? rangeX : rangeY;
        // Pixels per 16 ms frame, so that a full slide takes about duration ms: 300 px over 750 ms
        // gives 6.4 px, about 47 frames. The floor of 1 px keeps a slide moving even before the
        // range is known.
        stepSize = Math.max(1f, range * 16f / duration);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        // Every child moves together by the current offset while layout positions stay untouched,
        // so drags and slides need only a redraw.
        canvas.translate(contentOffsetX, contentOffsetY);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
