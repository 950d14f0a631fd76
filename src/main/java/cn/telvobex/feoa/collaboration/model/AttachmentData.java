/*
 * Holds one editing session's attachments: a single list reached through several alias accessors,
 * plus a map from directory path to that directory's items. getPaths derives the new local file
 * paths from the list, and clearSelection empties both containers in place.
 */
package cn.telvobex.feoa.collaboration.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 一次编辑中的附件数据: 附件列表(已有的服务器附件及选中的本地文件共用一个列表), 以及文件选择时各目录的附件项(按目录路径)
 */
public class AttachmentData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * getItems, getAttachments and getSelectedItems all return this same list object, so a change
     * made through one is seen through the others.
     */
    private ArrayList<AttachmentItem> items = new ArrayList<AttachmentItem>();

    /**
     * getAttachmentMap and getFileMap return this same map.
     */
    private HashMap<String, ArrayList<AttachmentItem>> attachmentMap = new HashMap<String, ArrayList<AttachmentItem>>();

    public ArrayList<AttachmentItem> getItems() {
        return items;
    }

    /**
     * Keeps the caller's list itself, not a copy. A null here makes addItem, clearSelection and
     * getPaths throw.
     */
    public void setItems(ArrayList<AttachmentItem> items) {
        this.items = items;
    }

    public ArrayList<AttachmentItem> getAttachments() {
        return items;
    }

    public ArrayList<AttachmentItem> getSelectedItems() {
        return items;
    }

    public void setSelectedItems(ArrayList<AttachmentItem> items) {
        this.items = items;
    }

    public void addItem(AttachmentItem item) {
        items.add(item);
    }

    /**
     * 清空附件列表及各目录的选中状态
     */
    public void clearSelection() {
        items.clear();
        attachmentMap.clear();
    }

    public void clear() {
        clearSelection();
    }

    /**
     * 新添加的本地文件的路径
     */
    public ArrayList<String> getPaths() {
        ArrayList<String> paths = new ArrayList<String>();
        for (AttachmentItem item : items) {
            // Order follows the list, and items whose isNew is false are skipped; for example, two
            // new items among five give two paths.
            if (item.isNew()) {
                paths.add(item.getPath());
            }
        }
        return paths;
    }

    public HashMap<String, ArrayList<AttachmentItem>> getAttachmentMap() {
        return attachmentMap;
    }

    public void setAttachmentMap(HashMap<String, ArrayList<AttachmentItem>> attachmentMap) {
        this.attachmentMap = attachmentMap;
    }

    public HashMap<String, ArrayList<AttachmentItem>> getFileMap() {
        return attachmentMap;
    }
}
