/*
 * Uploads a request's attachments and then hands the result on so the request content can be sent.
 * send builds a form from the payload's query: the attachment-group GUID, one file part per local
 * path, and a comma-joined list of server attachment IDs to delete. It then posts the form to the
 * upload path. Each upload gets an increasing number from an atomic counter. cancel records the
 * highest number issued so far, and UploadCallback drops progress and results for any upload
 * numbered at or below that mark. A failure while building the form is reported straight to the
 * handler, and nothing is posted.
 */
package cn.telvobex.android.protocol.http;

import cn.telvobex.android.protocol.entity.base.BaseResponse;
import cn.telvobex.android.protocol.entity.base.QueryCondition;
import cn.telvobex.android.protocol.entity.base.RequestPayload;
import cn.telvobex.android.shared.utility.FileUploadHandler;
import cn.telvobex.android.shared.utility.ServerRequestUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * @classDescription 附件上传发送类. 将查询条件中的附件以表单文件上传至服务器, 上传成功后再发送请求内容.
 **/
public class RequestSender
{
    /** 附件上传地址, 拼接在服务器地址之后 */
    public static final String UPLOAD_PATH = "/servlet/uploadAttachmentServlet";

    /** 已发出的上传请求编号 */
    private final AtomicInteger sent = new AtomicInteger();

    /** 编号不大于此值的上传已被取消 */
    private volatile int cancelledUpTo;

    /**
     * 上传附件并在成功后发送请求内容.
     * 查询条件的 text 为附件组GUID, includeTerms 为待上传的本地文件, excludeTerms 为要删除的服务器附件ID.
     *
     * @param payload 附件查询条件与请求内容.
     * @param handler 接收上传进度与最终响应的处理类.
     */
    public void send(RequestPayload payload, FileUploadHandler<? extends BaseResponse> handler)
    {
        // Reads the query once. A null query sends a form with no fields.
        com.a.a.a.i params = new com.a.a.a.i();
        QueryCondition query = payload.getQuery();
        try
        {
            if (query != null)
            {
                // A missing GUID is sent as an empty string instead of being left out.
                params.a("attachmentGUID", query.getText() == null ? "" : query.getText());
                List<String> files = query.getIncludeTerms();
                if (files != null)
                {
                    for (int i = 0; i < files.size(); i++)
                    {
                        // Parts are indexed by list position, so paths ["a.jpg","b.pdf"] become
                        // file[0] and file[1].
                        params.a("file[" + i + "]", new File(files.get(i)));
                    }
                }
                List<String> removed = query.getExcludeTerms();
                if (removed != null && removed.size() > 0)
                {
                    StringBuilder ids = new StringBuilder();
                    for (int i = 0; i < removed.size(); i++)
                    {
                        // Puts a comma before every ID but the first, so ["7","9"] becomes "7,9".
                        // An empty or null list leaves deleteIds out.
                        ids.append(i == 0 ? "" : ",").append(removed.get(i));
                    }
                    params.a("deleteIds", ids.toString());
                }
            }
        }
        catch (Exception e)
        {
            // 本地文件不存在: 不发送, 直接通知失败
            handler.b(e, e.getMessage());
            // Returns before the counter is bumped, so a failed form uses up no upload number.
            return;
        }
        // incrementAndGet runs while the callback is built, which happens before the post starts.
        // This way the callback always knows its own number.
        ServerRequestUtils.postToServer(ServerRequestUtils.getBaseUrl() + UPLOAD_PATH, params,
                new UploadCallback(this, payload, handler, sent.incrementAndGet()));
    }

    /**
     * 取消当前上传; 其结果将被丢弃.
     */
    public void cancel()
    {
        // Marks every upload issued so far as cancelled. A later send gets a higher number, so it
        // is not affected. For example, after uploads 1 to 3 a cancel sets the mark to 3, and
        // upload 4 still goes through.
        cancelledUpTo = sent.get();
    }

    private boolean isCancelled(int requestId)
    {
        // The field is volatile, so a mark written by cancel is seen by callbacks running on
        // another thread.
        return requestId <= cancelledUpTo;
    }

    /**
     * 上传结果回调: 转发进度, 成功时交给 parseUploadResult 继续发送请求内容.
     */
    static final class UploadCallback extends com.a.a.a.f
    {
        /**
         * Links the callback back to its sender so that the cancel mark is checked when each event
         * arrives, not when the upload starts.
         */
        private final RequestSender sender;
        private final RequestPayload payload;
        private final FileUploadHandler<? extends BaseResponse> handler;
        private final int requestId;

        UploadCallback(RequestSender sender, RequestPayload payload,
                FileUploadHandler<? extends BaseResponse> handler, int requestId)
        {
            this.sender = sender;
            this.payload = payload;
            this.handler = handler;
            this.requestId = requestId;
        }

        @Override
        public void onProgress(int bytesWritten, int totalSize)
        {
            // The totalSize check avoids division by zero. Multiplying as a long keeps large byte
            // counts from overflowing, so 512 of 2048 bytes gives 25.
            if (!sender.isCancelled(requestId) && totalSize > 0)
            {
                handler.notifyProgress((int) (bytesWritten * 100L / totalSize));
            }
        }

        @Override
        public void a(String content)
        {
            if (!sender.isCancelled(requestId))
            {
                // Passes the upload reply along with the payload's request content, so that
                // content is sent only after the upload succeeds.
                handler.parseUploadResult(content, payload.getContent());
            }
        }

        @Override
        public void a(Throwable error, String content)
        {
            if (!sender.isCancelled(requestId))
            {
                // A failed upload is forwarded only while it is not cancelled. Otherwise it is
                // silently dropped.
                handler.b(error, content);
            }
        }
    }
}
