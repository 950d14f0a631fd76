/*
 * Paged, searchable request for the form-centre list inside one folder; all four values are passed
 * through as strings.
 */
package cn.telvobex.android.protocol.entity;

import cn.telvobex.android.protocol.entity.base.RequestContent;

/**
 * 表单中心列表请求数据类
 */
public class FromTypeListRequest extends RequestContent
{
    public static final String NAMESPACE = "FromTypeListRequest";
    /** 文件夹ID, 根目录为空 */
    private String formListId;
    /** 页码, 从 1 开始 */
    private String page;
    /** 每页条数 */
    private String perPageNums;
    /** 搜索关键字 */
    private String searchKey;

    @Override
    public String getNameSpace()
    {
        return NAMESPACE;
    }

    public void setFormListId(String formListId)
    {
        // Leave this unset for the root folder.
        this.formListId = formListId;
    }

    public void setPage(String page)
    {
        // Pages count from 1; the string is not checked here.
        this.page = page;
    }

    public void setPerPageNums(String perPageNums)
    {
        this.perPageNums = perPageNums;
    }

    public void setSearchKey(String searchKey)
    {
        this.searchKey = searchKey;
    }
}
