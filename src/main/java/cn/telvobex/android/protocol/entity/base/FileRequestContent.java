package cn.telvobex.android.protocol.entity.base;

import java.util.ArrayList;

/**
 * @classDescription 随请求一同上传的附件内容: 附件组的GUID和本地文件路径.
 **/
public class FileRequestContent
{
    /** 附件组GUID, 与业务请求中的 attachmentGUID 相同 */
    private String attachmentGUID;
    /** 待上传的本地文件路径 */
    private ArrayList<String> files;

    public String getAttachmentGUID()
    {
        return attachmentGUID;
    }

    public ArrayList<String> getFiles()
    {
        return files;
    }

    public void setAttachmentGUID(String attachmentGUID)
    {
        this.attachmentGUID = attachmentGUID;
    }

    public void setFiles(ArrayList<String> files)
    {
        this.files = files;
    }
}
