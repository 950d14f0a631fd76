/*
 * Describes one function module of the account: an ID, a relative URL, a badge count, an optional
 * target activity, an optional list request type and optional child categories. The constructor
 * fills the inherited name and count fields, and children are added one at a time after
 * construction.
 */
package cn.telvobex.feoa.commonality.bean;

import cn.telvobex.android.shared.utility.ListRequestType;
import cn.telvobex.feoa.commonality.model.BadgeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号的功能模块分类. 由服务器返回的功能模块生成(见AccountManager), 名称即Tab的标签;
 * 列表类模块的编号同时是其列表请求类型.
 */
public class CategoryBean extends BadgeItem {

    /**
     * 模块编号, 取值见ModuleItemType2; 列表类模块同ListRequestType
     */
    private int id;

    /**
     * 模块链接(服务器上的相对地址)
     */
    private String url;

    /**
     * 点击后打开的页面, 没有时为null
     */
    private Class<?> activityClass;

    /**
     * 列表请求类型, 非列表模块为null
     */
    private ListRequestType requestType;

    /**
     * 子分类, 没有时为null
     */
    private List<CategoryBean> children;

    public CategoryBean(int id, String name, String url, int badge, Class<?> activityClass,
            ListRequestType requestType) {
        this.id = id;
        this.name = name;
        this.url = url;
        // The badge is stored in the inherited count field, the same one setBadge writes.
        this.count = badge;
        this.activityClass = activityClass;
        this.requestType = requestType;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public Class<?> getActivityClass() {
        return activityClass;
    }

    public ListRequestType getRequestType() {
        return requestType;
    }

    public List<CategoryBean> getChildren() {
        // Null until addChild is first called, so callers must check for null.
        return children;
    }

    /**
     * 添加子分类, 第一个子分类加入时创建列表
     */
    public void addChild(CategoryBean child) {
        if (children == null) {
            // Lazy creation leaves childless categories with null children, which
            // FeworkMainCommonFragment uses to hide the arc menu.
            children = new ArrayList<CategoryBean>();
        }
        children.add(child);
    }

    /**
     * 设置图标资源ID
     */
    public void setIcon(int icon) {
        this.icon = icon;
    }

    /**
     * 设置角标数, 0时不显示
     */
    public void setBadge(int badge) {
        this.count = badge;
    }
}
