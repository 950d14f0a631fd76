/*
 * Positions the workflow tree from left to right and rebuilds the view's container from it.
 * layoutNodes first runs a depth-first pass that gives each leaf the next row and each parent the
 * midpoint of its first and last child, with x set by depth. It then clears the container, re-adds
 * the indicator, delete button and connector line, and creates a fresh Avatar, click listeners and
 * grey connector strips for each attached node. Positions are stored on the nodes, and leafCount
 * is static state reset at the start of each pass, so one pass must finish before another starts.
 */
package cn.telvobex.feoa.collaboration.view.workflow;

import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.telvobex.android.library.utility.DisplayDimens;
import cn.telvobex.android.shared.utility.NodeState;
import cn.telvobex.feoa.collaboration.view.Avatar;

/**
 * 工作流排版核心算法
 */
final class WorkFlowLayout {

    // 结点逻辑尺寸
    private static final int nodeWidth = DisplayDimens.dp(27 * 2);
    /**
     * Package-visible because NodeLongClickListener uses it to place the delete button.
     */
    final static int nodeHeight = DisplayDimens.dp(60);

    private static final int topGap = DisplayDimens.dp(10);
    private static final int levelGap = DisplayDimens.dp(10);

    /**
     * Number of leaves placed so far in the current pass; it picks the row of the next leaf.
     */
    private static int leafCount;

    /**
     * WorkFlowView also reads this: a drop left of this x cancels the drag, and setSpacing changes
     * it and lays out again.
     */
    static int spacing = DisplayDimens.dp(10); // 左侧边距

    // 添加全部结点
    static void layoutNodes(WorkFlowView mpv) {
        leafCount = 0;

        // The root sits at level 1, which levelWidth maps to no extra indent.
        assignPositions(WorkFlowView.rootNode, 1);

        // Every pass discards all child views, so avatars and strips from earlier passes are
        // rebuilt, never reused.
        mpv.container.removeAllViews();

        mpv.container.addView(mpv.indicator);
        mpv.container.addView(mpv.deleteButton);
        mpv.container.addView(mpv.connectorLine);

        mpv.connectorParams.leftMargin = 0;

        for (FlowNode2 node : WorkFlowView.nodes) {
            // One null entry or one node with a null name aborts the whole pass.
            if (node == null || node.getName() == null) {
                throw new IllegalArgumentException("参数有误");
            }

            // Nodes cut from the tree stay in the list with a null parent and are skipped here.
            if (node.getParent() == null && node != WorkFlowView.rootNode) {
                continue;
            }

            Avatar avatar = new Avatar(mpv.getContext());

            avatar.setMinimumWidth(DisplayDimens.dp(53));

            avatar.setup();
            avatar.setItemType(node.getItemType());
            avatar.setName(node.getTitle());
            avatar.setGravity(Gravity.CENTER_HORIZONTAL);

            node.setAvatar(avatar);

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

            // Turn the centre into a top-left margin: x minus half the node width, y minus half
            // the height plus a fifth of the height, which shifts the avatar down a little.
            lp.setMargins((node.getPosX() - nodeWidth / 2), (int) (node.getPosY() - nodeHeight / 2 + nodeHeight * 0.2), 0, 0);

            avatar.setOnClickListener(new NodeClickListener(node, mpv, avatar));
            avatar.setOnLongClickListener(new NodeLongClickListener(node, mpv));

            // 添加结点、结点路由线
            mpv.container.addView(avatar, lp);

            // By the end of the loop this margin holds the largest node x in the tree.
            if (node.getPosX() > mpv.connectorParams.leftMargin) {
                mpv.connectorParams.leftMargin = node.getPosX();
            }

            if ((node.getCheckState() != null) && (node.getCheckState() == NodeState.NodeStateChecked)) {
                avatar.setChecked(true);
            } else {
                avatar.setChecked(false);
            }

            if (node.getParent() != null) { // 非根结点，与父节点连线
                // Horizontal strip at the child's y from the midpoint column between parent and
                // child to the child's left edge.
                drawConnector(mpv, (node.getPosX() + node.getParent().getPosX()) / 2, node.getPosX() - nodeWidth / 2, node.getPosY(), node.getPosY());

                // Only the first of two or more children draws the vertical bar, from its own y
                // down to the last sibling's y, so each parent gets one bar.
                if (node == node.getParent().getChildren().get(0) && node.getParent().getChildren().size() > 1) {

                    drawConnector(mpv, (node.getPosX() + node.getParent().getPosX()) / 2,
                            (node.getPosX() + node.getParent().getPosX()) / 2,
                            node.getPosY(), node.getParent().getChildren().get(node.getParent().getChildren().size() - 1).getPosY());
                }
            }

            if ((node.getChildren() != null) && (node.getChildren().size() != 0)) {

                // Horizontal strip at the parent's y from its right edge to the same midpoint
                // column, meeting the vertical bar.
                drawConnector(mpv, (node.getPosX() + nodeWidth / 2), (node.getPosX() + node.getChildren().get(0).getPosX()) / 2, node.getPosY(), node.getPosY());

            }
        }
        // selectedNode must be non-null here; the indicator is sent back to it after the rebuild.
        mpv.moveAvatar(WorkFlowView.selectedNode.getPosX(), WorkFlowView.selectedNode.getPosY());
    }

    /**
     * A vertical strip of height borderY - y when x equals borderX, else a horizontal strip of
     * width borderX - x, both 2 dp thick with top-left at (x, y). With assignPositions' output the
     * end coordinate is the larger one, so sizes come out positive.
     */
    private static void drawConnector(WorkFlowView view, int x, int borderX, int y, int borderY) {

        RelativeLayout.LayoutParams lp;
        if (x == borderX) {
            lp = new RelativeLayout.LayoutParams(DisplayDimens.dp(2), borderY - y);
        } else {
            lp = new RelativeLayout.LayoutParams(borderX - x, DisplayDimens.dp(2));
        }

        lp.setMargins(x, y, 0, 0);

        ImageView line = new ImageView(view.getContext());
        line.setBackgroundColor(0xffc9c9c9);
        view.container.addView(line, lp);
    }

    /**
     * Post-order, so children have their y before the parent averages them. Example with two
     * leaves under the root: the leaves get y = topGap + h/2 and topGap + 1.1h + h/2, and the root
     * gets the average of the two.
     */
    private static void assignPositions(FlowNode2 node, int level) {

        if (!node.getChildren().isEmpty()) {
            for (FlowNode2 child : node.getChildren()) {
                assignPositions(child, level + 1);
            }

            // x depends only on depth; each level sits 1.6 node widths right of the one before.
            node.setPosX((int) (levelGap + levelWidth(level) + nodeWidth / 2 + spacing));
            node.setPosY((node.getChildren().get(0).getPosY() + node.getChildren().get(node.getChildren().size() - 1).getPosY()) / 2);

        } else {

            node.setPosX((int) (levelGap + levelWidth(level) + nodeWidth / 2 + spacing));
            node.setPosY((int) (topGap + leafVerticalSpan(leafCount) + nodeHeight / 2));
            // Only leaves advance the counter, so rows follow depth-first leaf order from top to
            // bottom.
            leafCount = leafCount + 1;

        }
    }

    private static double leafVerticalSpan(int leafCount) {
        // Each leaf row starts 1.1 node heights below the one before.
        return leafCount * nodeHeight * 1.1;
    }

    // 树层宽度（绝对）
    private static double levelWidth(int level) {
        return (level - 1) * 1.6 * nodeWidth;
    }
}
