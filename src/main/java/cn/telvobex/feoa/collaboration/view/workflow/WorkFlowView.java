/*
 * Scrollable editor for a workflow tree. setFlow builds the nodes from a Flow through
 * FlowTreeBuilder into static fields shared by every instance (nodes, rootNode, selectedNode),
 * creates the indicator arrow, the delete button and a floating drag avatar on the activity's
 * decor view, and posts a layout pass. A caller starts a drag with startDrag; dispatchTouchEvent
 * keeps the floating avatar beside the finger within the view's bounds, and on release
 * onTouchEvent attaches the dragged node under the selected node, lays the tree out again and
 * posts the drop runnables. commitFlow writes the tree back into the Flow and remembers it, so a
 * later setFlow with that same Flow keeps the edited tree.
 */
package cn.telvobex.feoa.collaboration.view.workflow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telvobex.android.library.component.ResourceUtil;
import cn.telvobex.android.library.utility.AnimationUtil;
import cn.telvobex.android.library.utility.DisplayDimens;
import cn.telvobex.android.library.utility.Logger;
import cn.telvobex.android.library.utility.ScreenUtil;
import cn.telvobex.android.library.utility.animation.OvershootInterpolator2;
import cn.telvobex.android.library.view.OmnidirectionalScrollView;
import cn.telvobex.android.library.view.TipPopupWindow;
import cn.telvobex.android.protocol.model.Flow;
import cn.telvobex.android.shared.utility.AddressBookItemType;
import cn.telvobex.android.shared.utility.ToastManager;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.collaboration.view.Avatar;

import java.util.ArrayList;
import java.util.List;

public class WorkFlowView extends OmnidirectionalScrollView {

    /**
     * Top-left of the floating drag avatar in raw screen coordinates, recomputed on every touch
     * event.
     */
    private int dragX, dragY;
    /**
     * Bounds the drag avatar is clamped to, filled once by onLayout while all four are still zero.
     */
    private int minX, minY, maxX, maxY;
    WorkFlowListener listener;

    /**
     * Static, so shared by every instance; nodes detached by deleteNode stay in it, and layout and
     * isTreeChanged skip them because their parent is null.
     */
    static List<FlowNode2> nodes = new ArrayList<>();
    private Runnable layoutTask;
    ImageView indicator;
    ImageView deleteButton;
    View connectorLine;
    RelativeLayout.LayoutParams connectorParams;
    static FlowNode2 rootNode;
    /**
     * The node a drop attaches to and the indicator points at; reset to the root whenever setFlow
     * rebuilds the tree.
     */
    static FlowNode2 selectedNode;
    private Flow flow;
    /**
     * Flow last returned by commitFlow; setFlow rebuilds the tree only for a different Flow.
     */
    private static Flow lastFlow;


    static int dragOffsetX, dragOffsetY;
    static int paddingX, paddingY;
    Avatar dragAvatar;

    private boolean scrollEnabled = true;
    FlowNode2 currentNode;

    static int avatarSize;
    static int lineSize;

    //放手后是否正在出掉落动画
    boolean dropping;



    public WorkFlowView(Context context) {
        this(context, null);
    }

    public WorkFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);

        AnimationSet set = new AnimationSet(true);
        ScaleAnimation animation = new ScaleAnimation(0f, 1.0f, 0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        set.addAnimation(animation);
        // Only the scale animation is kept: it grows the drag avatar from nothing about its centre
        // when a drag starts.
        showAnimation = animation;

        // Starts true, so long presses may show the delete button until setSelected(false).
        selected = true;

        // setFlow posts this task and setSpacing runs it directly.
        this.layoutTask = new LayoutRunnable(this);

        dragOffsetX = dragOffsetY = DisplayDimens.dp(25);
        paddingX = paddingY = DisplayDimens.dp(10);

        avatarSize = ScreenUtil.dpToPx(45);
        lineSize = ScreenUtil.dpToPx(40); //40DP

        // The arrow's intrinsic size lets moveAvatar centre the indicator on a node.
        iconHeight = getResources().getDrawable(R.drawable.flow_arrow).getIntrinsicHeight();
        iconWidth = getResources().getDrawable(R.drawable.flow_arrow).getIntrinsicWidth();

        showAnimation.setInterpolator(new OvershootInterpolator2());
        container = new RelativeLayout(context);
        addView(container);

        LinearLayout circle = new LinearLayout(getContext());
        circle.setGravity(Gravity.CENTER);

        hintText = new TextView(getContext());
        hintText.setTextColor(Color.WHITE);
        hintText.setGravity(Gravity.CENTER);
        circle.addView(hintText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        this.popup = new TipPopupWindow(circle);
        this.popup.skipAnimationOnDismiss();
        this.popup.setInteractive(false);

        container.setWillNotCacheDrawing(true);
        container.setDrawingCacheEnabled(false);

        // The first focus gain sizes the container to this view and records its screen position.
        firstFocus = true;
    }

    public WorkFlowView(Flow flow, String flowId, Context context) {
        this(context, null);
        setFlow(flow, flowId);
    }

    // 删除结点：根结点时清空其全部子结点，否则把该结点从父结点下移除
    void deleteNode(FlowNode2 node) {
        // For the root, every descendant loses its parent link and the root keeps no children, and
        // the selection stays as it was. For any other node the parent becomes selected before its
        // subtree is cut off, so the layout pass can send the indicator back to a node still in
        // the tree.
        if (node.getParent() == null) {
            for (FlowNode2 child : node.getChildren()) {
                child.setParent(null);
                detachRecursive(child);
            }
            node.getChildren().clear();
        } else {
            selectedNode = node.getParent();
            node.getParent().getChildren().remove(node);
            node.setParent(null);
            detachRecursive(node);
        }
        // Detached nodes remain in nodes with null parents, so this pass leaves them out.
        WorkFlowLayout.layoutNodes(this);
    }


    /**
     * Clears parent links through the whole subtree, children first.
     */
    private void detachRecursive(FlowNode2 node) {

        if (node.getChildren() != null || node.getChildren().size() != 0 ) {
            for (FlowNode2 n : node.getChildren()) {
                detachRecursive(n);
            }
        }
        node.setParent(null);

    }

    /**
     * Confirm true shows the dropped node's own avatar again; onTouchEvent hid it while the drag
     * avatar stood in for it.
     */
    void hideDragAvatar(final boolean Confirm) {
        this.dragAvatar.startAnimation(this.hideAnimation);
        this.dragAvatar.setVisibility(View.INVISIBLE);
        if (Confirm) {
            this.currentNode.getAvatar().setVisibility(VISIBLE);
        }

    }

    private int[] windowLocation = new int[2];

    private FrameLayout.LayoutParams dragParams;

    private FrameLayout decorView;

    private boolean firstFocus;

    RelativeLayout container;
    private Animation hideAnimation = AnimationUtil.createFadeOutAnimation(300);

    private ScaleAnimation showAnimation;

    /**
     * Count of nodes at the last tree build, which isTreeChanged compares against.
     */
    private static int nodeCount;

    /**
     * Counts the root plus every node that has a parent and compares this with the count from the
     * last build; only counts are compared, so edits that add and remove the same number of nodes
     * report no change.
     */
    public static boolean isTreeChanged() {
        int newNodeCount = 0;
        for (FlowNode2 n : nodes) {
            if (n.getParent() == null && n != rootNode) {
                continue;
            }
            newNodeCount++;
        }
        return nodeCount != newNodeCount;
    }

    /**
     * Cancels any pending posted layout and runs layoutTask at once with the new left spacing.
     */
    public final void setSpacing(int spacing) {
        handler.removeCallbacks(this.layoutTask);
        WorkFlowLayout.spacing = spacing;
        this.layoutTask.run();
    }

    AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
    boolean animating = false;

    int iconHeight;
    int iconWidth;

    // 移动到node坐标
    final void moveAvatar(int x, int y) {

        // moveAvatar alternates through animating. When it is false, the indicator gets a 300 ms
        // translate by the offset from its current margins, and a DragRunnable with the target is
        // posted for the same delay. When it is true, the flag is cleared and the margins are set
        // at once. In both cases half the icon size is taken off, so the arrow's centre lands on
        // (x, y).
        indicator.clearAnimation();
        Logger.trace();

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) indicator.getLayoutParams();

        // selectUserNode sets the flag before calling, so its move is immediate rather than
        // animated.
        if (animating) {
            animating = false;
            lp.setMargins(x - iconWidth / 2, y - iconHeight / 2, 0, 0);
            indicator.setLayoutParams(lp);
        } else {
            AnimationUtil.translateView(indicator, 300, x - lp.leftMargin - iconWidth / 2, y - lp.topMargin - iconHeight / 2, new DecelerateInterpolator(1.7f));
            animating = true;
            handler.postDelayed(new DragRunnable(this, lp, x, y), 300);
        }
    }

    /**
     * Static, so tasks posted by every instance share one queue, and removeCallbacks in setSpacing
     * sees them all.
     */
    private static Handler handler = new Handler();

    int[] tmpLocation = new int[2];

    boolean selected;

    /**
     * When true, existed and locked nodes answer taps, long presses and drags with a toast.
     */
    boolean readOnly = false;

    private TextView hintText;

    private TipPopupWindow popup;

    /**
     * Shows selectedNode's title rather than anything taken from the anchor. A title longer than 8
     * characters is split after the eighth, so a 12-character title becomes 8 characters, a line
     * break, then 4.
     */
    final void showPopup(View from) {
        String text = selectedNode.getTitle();
        if (text != null && text.length() > 8) {
            text = new StringBuilder(String.valueOf(text.substring(0, 8))).append("\n").append(text.substring(8, text.length())).toString();
        }

        hintText.setText(text);
        // The text has changed, so the popup must measure again before it shows.
        popup.markMeasureDirty();
        popup.showAtAnchor(from);
    }

    /**
     * Must run before the view lays out or takes touches, because it creates the indicator, delete
     * button, connector line and drag avatar that the layout pass and touch handlers use.
     */
    public final void setFlow(Flow flow, String flowId) {
        this.flow = flow;
        this.flowKey = flowId;
        this.indicator = new ImageView(getContext());
        this.deleteButton = new ImageView(getContext());

        // A new or different Flow rebuilds the static tree and resets the selection to the root;
        // the Flow committed most recently keeps the existing tree and its edits.
        if (lastFlow == null || lastFlow != flow) {
            rootNode = new FlowNode2();
            selectedNode = rootNode;
            nodes = FlowTreeBuilder.buildNodes(flow, rootNode, flowId);
            nodeCount = nodes.size();
        }
        indicator.setImageResource(R.drawable.flow_arrow);

        this.deleteButton.setImageResource(R.drawable.cancel_button);
        this.deleteButton.setPadding(5, 5, 5, 5);
        this.deleteButton.setVisibility(View.GONE);
        this.deleteButton.setOnClickListener(new CancelClickListener(this));

        connectorLine = new View(getContext());
        int dp = DisplayDimens.dp(40);
        connectorLine.setLayoutParams(new RelativeLayout.LayoutParams(dp, 5));
        connectorParams = (RelativeLayout.LayoutParams) connectorLine.getLayoutParams();

        // Remove a drag avatar left by an earlier setFlow call before creating a new one, so
        // repeated calls do not stack avatars on the decor view.
        if (dragAvatar != null && dragAvatar.getParent() instanceof ViewGroup) {
            ((ViewGroup) dragAvatar.getParent()).removeView(dragAvatar);
        }
        dragAvatar = new Avatar(getContext());
        dragAvatar.setBackgroundDrawable(ResourceUtil.getDrawable2(R.drawable.flow_avatar));
        int minWidth = DisplayDimens.dp(60);
        ViewGroup.LayoutParams avatarParams = dragAvatar.getLayoutParams();
        avatarParams.width = minWidth;
        dragAvatar.setMinimumWidth(minWidth);
        dragAvatar.setLayoutParams(avatarParams);
        dragAvatar.setPadding(DisplayDimens.dp(3), DisplayDimens.dp(3), DisplayDimens.dp(3), DisplayDimens.dp(3));
        dragAvatar.setIconVisible();
        dragAvatar.setup();
        dragAvatar.setVisibility(View.INVISIBLE);
        dragAvatar.setName("你");
        dragAvatar.setItemType(AddressBookItemType.AddressBookItemTypePerson);

        // Requires the context to be an Activity; on the decor view the drag avatar can draw over
        // everything and follow raw screen coordinates.
        decorView = (FrameLayout) ((Activity) getContext()).getWindow().getDecorView();
        decorView.addView(dragAvatar);
        dragParams = (FrameLayout.LayoutParams) dragAvatar.getLayoutParams();
        // Top-left gravity makes the margins map straight to decor view coordinates.
        dragParams.gravity = Gravity.TOP | Gravity.LEFT;

        // The first layout waits 20 ms instead of running inline.
        handler.postDelayed(this.layoutTask, 20);

    }

    private String flowKey;

    public final void startDrag(FlowNode2 data) {
        // The read-only check looks at selectedNode, the drop target, not at data; calls made
        // during a drop animation are ignored.
        if ((selectedNode.getState() == NodeStatus.existed || selectedNode.getState() == NodeStatus.locked) && readOnly) {

            ToastManager.show(getResources().getString(R.string.readonly_flow_repeat));
        } else {
            if (!dropping) {
                currentNode = data;
                dragAvatar.startAnimation(this.showAnimation);

                dragAvatar.setName(currentNode.getTitle());
                dragAvatar.setItemType(currentNode.getItemType());
                dragAvatar.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void setListener(WorkFlowListener listener) {
        this.listener = listener;
    }

    // 只读
    public final void setLocked(boolean readonly) {
        this.readOnly = readonly;
    }

    /**
     * Writes the edited tree into the Flow given to setFlow and records it as lastFlow.
     */
    public final Flow commitFlow() {
        FlowTreeBuilder.applyTree(rootNode, flow);
        lastFlow = flow;
        return flow;
    }

    private boolean touchBlocked;


    public final void setTouchBlocked(boolean touchBlocked) {
        this.touchBlocked = touchBlocked;
    }

    /**
     * Selects the first node in list order whose state is user and moves the indicator to it
     * without a slide; does nothing if no node matches.
     */
    public final void selectUserNode() {

        for (FlowNode2 node : nodes) {

            if (node.getState() == NodeStatus.user) {
                animating = true;
                selectedNode = node;
                moveAvatar(node.getPosX(), node.getPosY());
                break;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Place the avatar up and to the left of the finger, offset by one and a half times its
        // size.
        dragX = (int) (ev.getRawX() - dragAvatar.getWidth() * 1.5);
        dragY = (int) (ev.getRawY() - dragAvatar.getHeight() * 1.5);

        // Clamp so the whole avatar stays inside the bounds onLayout recorded; with maxX 1080 and
        // an avatar 160 px wide, dragX is capped at 920.
        if (dragX < minX) {
            dragX = minX;
        }
        if (dragX + dragAvatar.getWidth() > maxX) {
            dragX = maxX - dragAvatar.getWidth();
        }

        if (dragY < minY) {
            dragY = minY;
        }

        if (dragY + dragAvatar.getHeight() > maxY) {
            dragY = maxY - dragAvatar.getHeight();
        }

        // On down the margins are stored as well, so any later layout request keeps the avatar
        // where the finger started; other events only position it through layout().
        if ((ev.getAction() == MotionEvent.ACTION_DOWN) && !dropping) {
            dragParams.leftMargin = dragX;
            dragParams.topMargin = dragY;
            dragAvatar.setLayoutParams(dragParams);
        }

        if (!dropping && (dragAvatar.getVisibility() == VISIBLE)) { // 对avatar布局
            dragAvatar.layout(dragX, dragY, dragX + dragAvatar.getWidth(), dragY + dragAvatar.getHeight());
        }

        // 手指侦测区
        boolean result;
        // While blocked or dropping, false is returned and neither scrolling nor child views get
        // the event.
        if (touchBlocked || dropping) {
            result = false;
        } else {

            // A new touch while the delete button is showing posts HideRunnable 100 ms later.
            if (ev.getAction() == MotionEvent.ACTION_DOWN && deleteButton.getVisibility() == VISIBLE) {
                // 延时隐藏取消按钮
                handler.postDelayed(new HideRunnable(this), 100);
            }
            // With scrolling disabled the event is reported as consumed but is not passed on.
            if (scrollEnabled) {
                result = super.dispatchTouchEvent(ev);
            } else {
                result = true;
            }
        }
        return result;
    }

    // 解锁限制
    public final void resetScrollable() {
        this.scrollEnabled = true;
    }

    public final TipPopupWindow getPopup() {
        return this.popup;
    }



    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Bounds are taken only while all four are zero; l, t, r, b are added to this view's
        // position in the window.
        if (minX + minY + maxX + maxY == 0) {
            getLocationInWindow(locationBuf);
            minX = locationBuf[0] + l;
            minY = locationBuf[1] + t;
            maxX = locationBuf[0] + r;
            maxY = locationBuf[1] + b;
        }

        super.onLayout(changed, l, t, r, b);
    }

    int[] locationBuf = new int[2];

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_UP && !dropping && dragAvatar.getVisibility() == VISIBLE) {
             // A release within spacing of the left edge cancels the drag and leaves the tree
             // unchanged.
             if ((ev).getX() < WorkFlowLayout.spacing) {
                hideDragAvatar(false);
            } else {
                // Otherwise the dragged node becomes the last child of the selected node and joins
                // nodes, then the tree is laid out again so it gets a position and an avatar.
                FlowNode2 temp = currentNode;

                // 放手后，该node加到选中结点下面
                selectedNode.getChildren().add(temp);
                temp.setParent(selectedNode);

                // Dropping under a user-state node marks the new node done and stores the target's
                // name as its remark.
                if (selectedNode.getState() == NodeStatus.user) {
                    temp.setMark(true);
                    temp.setRemark(selectedNode.getName());
                    temp.setDone(true);

                }

                nodes.add(temp);
                // This pass creates currentNode's avatar, which the next lines hide until the drop
                // finishes.
                WorkFlowLayout.layoutNodes(this);

                // dropping blocks touch handling and new drags until the posted runnables clear
                // it.
                dropping = true;

                // 拖动图标和结点图标不能同时存在
                currentNode.getAvatar().setVisibility(INVISIBLE);
                // Freeze the drag avatar's current position into its margins so later layout
                // requests keep it where the finger left it.
                dragParams.leftMargin = dragAvatar.getLeft();
                dragParams.topMargin = dragAvatar.getTop();

                // ShowRunnable after 20 ms and FinishRunnable after 820 ms carry out the drop
                // sequence.
                handler.postDelayed(new ShowRunnable(this), 20);
                handler.postDelayed(new FinishRunnable(this), 820);
            }
        }

        return super.onTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-add the drag avatar when the view returns to a window after onDetachedFromWindow
        // removed it.
        if (dragAvatar != null && decorView != null && dragAvatar.getParent() == null) {
            decorView.addView(dragAvatar);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (dragAvatar != null) {
            final Avatar avatar = dragAvatar;
            // Removal is posted and re-checks getWindowToken, so a detach followed at once by a
            // re-attach keeps the avatar.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (getWindowToken() == null && avatar.getParent() instanceof ViewGroup) {
                        ((ViewGroup) avatar.getParent()).removeView(avatar);
                    }
                }
            });
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {

        // Only the first focus gain counts; later focus changes leave the container size alone.
        if (hasWindowFocus && firstFocus) {
            container.setMinimumHeight(getHeight());
            container.setMinimumWidth(getWidth());
            getLocationOnScreen(windowLocation);
            firstFocus = false;
        }

        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    public void setSelected(boolean selected) {
        // Also shows or hides the indicator, which exists only after setFlow, so this must be
        // called after it.
        this.selected = selected;
        if (selected) {
            indicator.setVisibility(VISIBLE);
        } else {
            indicator.setVisibility(GONE);
        }
    }
}
