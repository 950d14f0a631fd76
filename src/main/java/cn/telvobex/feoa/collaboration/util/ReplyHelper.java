/*
 * Fills a reply's attachment list from local file paths, building a JSON object of name and
 * formatted size per file and letting Gson turn it into an Attachment.
 */
package cn.telvobex.feoa.collaboration.util;

import com.google.gson.JsonObject;

import cn.telvobex.android.library.utility.GsonFactory;
import cn.telvobex.android.protocol.model.Attachment;
import cn.telvobex.android.protocol.model.Reply;

import java.io.File;
import java.util.List;

/**
 * 本地添加的回复: 把随回复上传的文件作为回复的附件显示
 */
public final class ReplyHelper {

    /**
     * 用文件路径设置回复的附件(名称、大小), paths 为null时清空
     */
    public static void setAttachments(Reply reply, List<String> paths) {
        List<Attachment> attachments = reply.getAttachments();
        // Clears the reply's own list in place, so that list must be non-null and mutable; a null
        // paths therefore leaves it empty.
        attachments.clear();
        if (paths == null) {
            return;
        }
        for (String path : paths) {
            File file = new File(path);
            JsonObject json = new JsonObject();
            json.addProperty("name", file.getName());
            // A missing file has length 0 and shows as "0B".
            json.addProperty("size", FileUtils.formatSize(file.length()));
            attachments.add(GsonFactory.newGson().fromJson(json, Attachment.class));
        }
    }
}
