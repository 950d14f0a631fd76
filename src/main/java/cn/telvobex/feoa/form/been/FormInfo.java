/*
 * Plain holder for one form-center page in a tree linked by parent and children. It keeps only the
 * state callers set and computes nothing.
 */
package cn.telvobex.feoa.form.been;

import cn.telvobex.android.protocol.model.FormTypeItem;

import java.util.List;

/**
 * 表单中心的一页: 一个表单分类(根页面没有分类)及其已加载的子项, 分页与搜索状态.
 * 子项同样是FormInfo, 进入子分类时以当前页为父页面.
 */
public class FormInfo {

    /**
     * 本项的表单分类, 根页面为null
     */
    private FormTypeItem formTypeItem;

    /**
     * 已加载的子项, 未加载时为null
     */
    private List<FormInfo> children;

    /**
     * 父页面, 根页面为null
     */
    private FormInfo parent;

    /**
     * 服务器上的子项总数
     */
    private int totalCount;

    /**
     * 已加载到的页码, 从1开始
     */
    private int page;

    /**
     * List identifier set by callers; nothing in this class uses it.
     */
    private String formListId;

    /**
     * Search text for this page, or null when callers set none.
     */
    private String searchKey;

    public FormTypeItem getFormTypeItem() {
        return formTypeItem;
    }

    public void setFormTypeItem(FormTypeItem formTypeItem) {
        this.formTypeItem = formTypeItem;
    }

    public List<FormInfo> getChildren() {
        return children;
    }

    /**
     * Stores the given list itself, without copying it.
     */
    public void setChildren(List<FormInfo> children) {
        this.children = children;
    }

    public FormInfo getParent() {
        return parent;
    }

    /**
     * Only this side of the link is set; the parent's children list is not updated.
     */
    public void setParent(FormInfo parent) {
        this.parent = parent;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getFormListId() {
        return formListId;
    }

    public void setFormListId(String formListId) {
        this.formListId = formListId;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }
}
