/*
 * Read-only icon item whose protected fields are filled by subclasses such as MenuItemBean, which
 * has setters under other names.
 */
package cn.telvobex.feoa.commonality.model;

/**
 * 带角标的图标项: 图标, 名称与角标数
 */
public class BadgeItem {

    /**
     * 图标资源ID, 0表示无图标
     */
    protected int icon;

    /**
     * 名称
     */
    protected String name;

    /**
     * 角标数, 0时不显示角标
     */
    protected int count;

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }
}
