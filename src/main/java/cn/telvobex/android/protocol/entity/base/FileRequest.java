package cn.telvobex.android.protocol.entity.base;

/**
 * @classDescription 带附件的请求: 先上传附件内容, 成功后再发送业务请求.
 **/
public class FileRequest
{
    /**
     * 附件内容; 没有附件时为 null, 只发送业务请求.
     */
    private FileRequestContent fileContent;
    /** 业务请求内容 */
    private RequestContent requestContent;

    public FileRequestContent getFileContent()
    {
        return fileContent;
    }

    public RequestContent getRequestContent()
    {
        return requestContent;
    }

    public void setFileContent(FileRequestContent fileContent)
    {
        this.fileContent = fileContent;
    }

    public void setRequestContent(RequestContent requestContent)
    {
        this.requestContent = requestContent;
    }
}
