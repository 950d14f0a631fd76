/*
 * Two static helpers that each build a new list of paths and leave the input unchanged. toPathList
 * keeps, in order, the paths of attachment items marked new. parse drops null and empty paths.
 */
package cn.telvobex.feoa.meeting.utility;

import cn.telvobex.feoa.collaboration.model.AttachmentItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 回复时选择的附件 -> 随回复上传的本地文件路径
 */
public final class AttachmentParser {

    /**
     * Only static methods; no instances.
     */
    private AttachmentParser() {
    }

    /**
     * 附件列表中新添加的本地文件的路径, 按列表顺序
     */
    public static ArrayList<String> toPathList(List<AttachmentItem> items) {
        ArrayList<String> paths = new ArrayList<String>();
        for (AttachmentItem item : items) {
            // Items that are not new are skipped. The path itself is not checked here.
            if (item.isNew()) {
                paths.add(item.getPath());
            }
        }
        return paths;
    }

    /**
     * 文件路径列表的副本, 去掉空路径
     */
    public static ArrayList<String> parse(List<String> paths) {
        ArrayList<String> files = new ArrayList<String>();
        for (String path : paths) {
            // For example, ["a", null, "", "b"] gives ["a", "b"]. The list itself must not be
            // null.
            if (path != null && path.length() > 0) {
                files.add(path);
            }
        }
        return files;
    }
}
