/*
 * Holds one node of the workflow tree that WorkFlowView edits and WorkFlowLayout positions. The
 * parent link and the mutable child list form the tree, posX/posY hold the centre the layout
 * assigns, and avatar holds the view that each layout pass creates for the node. State, mark, done
 * and remark record how the node may be edited; the view's drop handling sets the last three when
 * a node lands under a user-state node.
 */
package cn.telvobex.feoa.collaboration.view.workflow;

import cn.telvobex.android.shared.utility.AddressBookItemType;
import cn.telvobex.feoa.collaboration.view.Avatar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// 树结点
public final class FlowNode2 implements Serializable {

    private String name;

    private cn.telvobex.android.shared.utility.NodeState checkState;
    // 用于标识用户、职位、组
    private AddressBookItemType itemType;

    // 结点头像的字
    private String title;

    /**
     * Null for the root and for nodes that deleteNode has detached; layoutNodes skips any non-root
     * node whose parent is null.
     */
    private FlowNode2 parent;

    /**
     * Created with the object and never replaced inside this class, so callers of getChildren
     * change this list in place.
     */
    private List<FlowNode2> children = new ArrayList<>();

    /**
     * Pixel centre of the node inside the view's container, written by assignPositions and
     * meaningless before the first layout pass.
     */
    private int posX;
    private int posY;

    private boolean mark;


    // 承载对象
    @Deprecated
    private Object payload;

    private Avatar avatar;
    private boolean done;
    /**
     * Existed and locked nodes refuse taps in read-only mode, and user marks the node that
     * selectUserNode jumps to.
     */
    private NodeStatus state = NodeStatus.normal;
    private String remark = "";

    public final String getName() {
        return name;
    }

    public final void setPosX(int x) {
        this.posX = x;
    }

    public final void setItemType(AddressBookItemType iconType) {
        this.itemType = iconType;
    }

    public final void setCheckState(cn.telvobex.android.shared.utility.NodeState checkState) {
        this.checkState = checkState;
    }

    public final void setAvatar(Avatar avatar) {
        this.avatar = avatar;
    }

    public final void setParent(FlowNode2 parent) {
        this.parent = parent;
    }

    public final void setState(NodeStatus state) {
        this.state = state;
    }

    @Deprecated
    public final void setPayload(Object payload) {
        this.payload = payload;
    }

    public final void setName(String name) {
        this.name = name;
    }
    public final void setMark(boolean mark) {
        this.mark = mark;
    }
    public final String getTitle() {
        return title;
    }
    public final void setPosY(int y) {
        this.posY = y;
    }
    public final void setTitle(String title) {
        this.title = title;
    }
    public final void setDone(boolean done) {
        this.done = done;
    }

    public final cn.telvobex.android.shared.utility.NodeState getCheckState() {
        return checkState;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }
    public final AddressBookItemType getItemType() {
        return itemType;
    }
    public final boolean isMark() {
        return mark;
    }
    public final String getRemark() {
        return remark;
    }
    public final boolean isDone() {
        return done;
    }
    public final FlowNode2 getParent() {
        return parent;
    }
    public final int getPosX() {
        return posX;
    }
    public final int getPosY() {
        return posY;
    }

    /**
     * Returns the live list rather than a copy, so adding or removing through it edits the tree
     * directly.
     */
    public final List<FlowNode2> getChildren() {
        return children;
    }

    @Deprecated
    public final Object getPayload() {
        return payload;
    }

    public final NodeStatus getState() {
        return state;
    }

    public final Avatar getAvatar() {
        return avatar;
    }

}
