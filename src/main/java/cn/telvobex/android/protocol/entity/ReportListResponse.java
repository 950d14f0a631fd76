/*
 * Holds one page of report entries and the total number of entries. Together these let a caller
 * work out whether more pages remain.
 */
package cn.telvobex.android.protocol.entity;

import cn.telvobex.android.protocol.entity.base.BaseResponse;
import cn.telvobex.android.protocol.model.ReportListItem;

import java.util.ArrayList;

/**
 * 报表列表返回数据.
 */
public class ReportListResponse extends BaseResponse
{
    /** 报表, 没有时为空列表 */
    private ArrayList<ReportListItem> reportList = new ArrayList<ReportListItem>();
    /** 总条数 */
    private int totalNums;

    public ReportListResponse()
    {
    }

    public ArrayList<ReportListItem> getReportList()
    {
        return reportList;
    }

    /**
     * This is a primitive int, so it reads 0 when the reply omits it.
     */
    public int getTotalNums()
    {
        return totalNums;
    }
}
