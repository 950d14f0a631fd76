/*
 * Represents one row of a server list table as named fields. fromTable walks each row and passes
 * each cell, with its schema column name, to setField, which matches known names and ignores the
 * rest. The request type for the whole table is set first, and a row's own requestType column can
 * replace it. The getters expose the fields; id, year and month can also be set, and markAsHeader
 * turns an item into a month header for location lists.
 */
package cn.telvobex.feoa.commonality.bean;

import cn.telvobex.android.protocol.model.ListDataField;
import cn.telvobex.android.protocol.model.ListDataItem;
import cn.telvobex.android.protocol.model.ListTable;
import cn.telvobex.android.shared.utility.EnumValueUtils;
import cn.telvobex.android.shared.utility.ListRequestType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 列表中的一项(协同, 新闻, 通知, 定位记录等). 由服务器返回的列表表格的一行生成,
 * 各列按表信息中的列名(name)对应到同名属性; 发送人(sendUser)为副标题, 发送时间(sendTime)为详情.
 */
public class ListItemBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String msgId;
    private String title;
    private String subtitle;
    private String alternateSubtitle;
    private String detail;
    private String date;
    private String time;
    private String content;
    private String address;
    private String year;
    private String month;
    private String monthInfo;
    private ListRequestType requestType;

    /**
     * 定位记录中的月份标题项
     */
    private boolean monthHeader;

    /**
     * 将列表表格的各行生成列表项; 表格或其行为空时返回空列表
     */
    public static ArrayList<ListItemBean> fromTable(ListTable table, ListRequestType requestType) {
        ArrayList<ListItemBean> items = new ArrayList<ListItemBean>();
        // A missing schema or row list yields an empty list rather than null.
        if (table == null || table.getTableRows() == null || table.getTableSchema() == null) {
            return items;
        }
        List<ListDataField> schema = table.getTableSchema();
        for (List<ListDataItem> row : table.getTableRows()) {
            ListItemBean item = new ListItemBean();
            // Set before the cells so a requestType column in the row overrides it.
            item.requestType = requestType;
            // Cells pair with schema columns by index and stop at the shorter list, e.g. a 3-cell
            // row against a 2-column schema drops its third cell.
            for (int i = 0; i < row.size() && i < schema.size(); i++) {
                item.setField(schema.get(i).getName(), row.get(i).getValue());
            }
            items.add(item);
        }
        return items;
    }

    private void setField(String name, String value) {
        // Putting the constant first keeps a null column name from throwing; it just matches
        // nothing.
        if ("id".equals(name)) {
            id = value;
        } else if ("msgId".equals(name)) {
            msgId = value;
        } else if ("title".equals(name)) {
            title = value;
        } else if ("subtitle".equals(name) || "sendUser".equals(name)) {
            subtitle = value;
        } else if ("alternateSubtitle".equals(name)) {
            alternateSubtitle = value;
        } else if ("detail".equals(name) || "sendTime".equals(name)) {
            detail = value;
        } else if ("date".equals(name)) {
            date = value;
        } else if ("time".equals(name)) {
            time = value;
        } else if ("content".equals(name)) {
            content = value;
        } else if ("address".equals(name)) {
            address = value;
        } else if ("year".equals(name)) {
            year = value;
        } else if ("month".equals(name)) {
            month = value;
        } else if ("monthInfo".equals(name)) {
            monthInfo = value;
        } else if ("requestType".equals(name) && value != null && value.matches("-?\\d+")) {
            // 通知列表的行各带所通知项的类型
            requestType = EnumValueUtils.findListRequestTypeByValue(Integer.parseInt(value));
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getAlternateSubtitle() {
        return alternateSubtitle;
    }

    public String getDetail() {
        return detail;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public String getAddress() {
        return address;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getMonthInfo() {
        return monthInfo;
    }

    public ListRequestType getRequestType() {
        return requestType;
    }

    public boolean isMonthHeader() {
        return monthHeader;
    }

    /**
     * 标记为月份标题项
     */
    public void markAsHeader() {
        // There is no way to clear the flag once set.
        monthHeader = true;
    }
}
