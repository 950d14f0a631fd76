/*
 * Wraps either a local file or directory, or a server attachment, as one list entry. Display name,
 * type, size and date come from whichever of the two is present, unless explicit values set on the
 * item override them. The source flag is kept separately: setting the attachment leaves it
 * unchanged until refresh or markRemote is called. Parent and children links plus a stored check
 * state let callers build a selection tree, but this class never propagates check state. Sorting
 * puts directories first, and equality follows the file when either side has one, otherwise the
 * attachment ID.
 */
package cn.telvobex.feoa.collaboration.model;

import cn.telvobex.android.protocol.model.Attachment;
import cn.telvobex.feoa.collaboration.util.CollaborationFormatter;
import cn.telvobex.feoa.collaboration.util.FileUtils;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 附件项: 本地文件(或目录), 或服务器上的附件. 文件选择时按目录组成树, 带三态选中状态.
 */
public class AttachmentItem implements Serializable, Comparable<AttachmentItem> {

    private static final long serialVersionUID = 1L;

    /** 来源: 0 本地文件, 1 服务器附件 */
    private int source;
    /** 本地文件 */
    private File file;
    /** 服务器附件 */
    private Attachment attachment;
    /** 显示名称, 未设置时取附件或文件的名称 */
    private String name;
    /** 类型文字, 未设置时按名称得出 */
    private String type;
    /** 图标 */
    private int icon;
    /** 选中状态: 0 未选, 1 选中, 2 部分选中 */
    private int checkState;
    private AttachmentItem parent;
    /** 子项, 未载入时为null */
    private ArrayList<AttachmentItem> children;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public Attachment getAttachment() {
        return attachment;
    }

    public void setAttachment(Attachment attachment) {
        this.attachment = attachment;
    }

    /**
     * 设置来源, 0 为本地文件
     */
    public void setType(int source) {
        // This overload of setType(String) writes the source flag, not the type text; any value
        // other than 0 makes isLocal false.
        this.source = source;
    }

    public void markRemote() {
        source = 1;
    }

    /**
     * 按附件信息刷新来源: 有服务器附件的为服务器附件
     */
    public void refresh() {
        // Call this after setAttachment, which leaves source untouched; an item with an attachment
        // is remote even if it also has a downloaded file.
        source = attachment != null ? 1 : 0;
    }

    public boolean isLocal() {
        return source == 0;
    }

    /**
     * 新添加的本地文件(尚未上传)
     */
    public boolean isNew() {
        // A remote item whose attachment has been downloaded to a file is not new, because isLocal
        // is false.
        return isLocal() && file != null;
    }

    public String getPath() {
        return file == null ? null : file.getPath();
    }

    public String getName() {
        if (name != null) {
            return name;
        }
        if (attachment != null) {
            return attachment.getName();
        }
        // 下载的附件文件名带 "(ID)" 前缀, 显示时去掉
        return file == null ? null : FileUtils.getDisplayName(file.getName());
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 大小文字: 有本地文件时按文件大小, 否则取服务器附件的大小
     */
    public String getSize() {
        // A directory has a file but fails isFile, so it falls through to the attachment size or
        // an empty string.
        if (file != null && file.isFile()) {
            return FileUtils.formatSize(file.length());
        }
        return attachment == null ? "" : attachment.getSize();
    }

    /**
     * 提示信息: 服务器附件为null(显示"在线附件", 下载前后都是), 本地文件为空串
     */
    public String getMessage() {
        return attachment == null ? "" : null;
    }

    public String getInfo() {
        return getMessage();
    }

    public String getType() {
        if (type != null) {
            return type;
        }
        // Directories get the folder label before the extension lookup on the name runs.
        if (file != null && file.isDirectory()) {
            return CollaborationFormatter.getFolderType();
        }
        return FileUtils.getFileType(getName());
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getLastModified() {
        if (file == null) {
            return "";
        }
        // A new formatter is built on each call; lastModified gives 0 for a missing file, so the
        // epoch time is shown.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(file.lastModified()));
    }

    public boolean isDirectory() {
        return file != null && file.isDirectory();
    }

    public boolean isFile() {
        return file != null && file.isFile();
    }

    public int getCheckState() {
        return checkState;
    }

    public void setCheckState(int checkState) {
        // The value is only stored: parent and children are not updated, so callers keep the three
        // states consistent across the tree.
        this.checkState = checkState;
    }

    public void setState(int state) {
        setCheckState(state);
    }

    public AttachmentItem getParent() {
        return parent;
    }

    public void setParent(AttachmentItem parent) {
        this.parent = parent;
    }

    public ArrayList<AttachmentItem> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<AttachmentItem> children) {
        this.children = children;
    }

    /**
     * 目录在前, 同类按名称(不区分大小写)排序
     */
    @Override
    public int compareTo(AttachmentItem another) {
        // For example, a directory compared with a file returns -1, so directories always sort
        // ahead of files.
        if (isDirectory() != another.isDirectory()) {
            return isDirectory() ? -1 : 1;
        }
        // A null name compares as an empty string, so it sorts first within its group.
        String a = getName() == null ? "" : getName();
        String b = another.getName() == null ? "" : another.getName();
        return a.compareToIgnoreCase(b);
    }

    /**
     * 本地项按文件、服务器附件按ID判断相同
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AttachmentItem)) {
            return false;
        }
        AttachmentItem other = (AttachmentItem) o;
        // Once either side has a file, only the files are compared, so a downloaded copy never
        // equals the same attachment without a file.
        if (file != null || other.file != null) {
            return file != null && file.equals(other.file);
        }
        if (attachment != null && other.attachment != null && attachment.getId() != null) {
            return attachment.getId().equals(other.attachment.getId());
        }
        // Items with neither a file nor an attachment ID equal only themselves.
        return false;
    }

    @Override
    public int hashCode() {
        // The hash follows the same order as equals (file first, then ID), so equal items hash
        // alike.
        if (file != null) {
            return file.hashCode();
        }
        if (attachment != null && attachment.getId() != null) {
            return attachment.getId().hashCode();
        }
        return 0;
    }
}
