/*
 * Badge item with setters: setIconId, setTitle and setBadgeCount write the inherited icon, name
 * and count, and type is its own field.
 */
package cn.telvobex.feoa.commonality.model;

/**
 * 侧滑菜单项. type为菜单数组中的序号, 决定点击后的操作.
 */
public class MenuItemBean extends BadgeItem {

    private int type;

    public void setIconId(int iconId) {
        this.icon = iconId;
    }

    public void setTitle(String title) {
        this.name = title;
    }

    public void setBadgeCount(int badgeCount) {
        this.count = badgeCount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
