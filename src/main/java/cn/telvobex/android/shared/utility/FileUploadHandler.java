/*
 * Extends ResponseHandler with upload progress and upload-result handling. notifyProgress sends
 * code 4, and the a(Message) override routes that code to onProgress, which subclasses override.
 * parseUploadResult reads the server reply and then either completes through c, chains a follow-up
 * request to this same handler, or reports the problem through b.
 */
package cn.telvobex.android.shared.utility;

import android.os.Message;
import android.util.Log;

import cn.telvobex.android.library.utility.Logger;
import cn.telvobex.android.protocol.entity.base.BaseResponse;
import cn.telvobex.android.protocol.entity.base.RequestContent;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;

public class FileUploadHandler<T extends BaseResponse> extends ResponseHandler<T>
{

    @Override
    protected final void a(Message message)
    {
        super.a(message);
        switch (message.what)
        {
            // 上传进度消息
            case 4:
            {
                // For code 4, message.obj must hold an Integer; any other type throws
                // ClassCastException here.
                onProgress((Integer) message.obj);
            }
        }
    }

    public void onProgress(int progress)
    {
    }

    /**
     * Reads iq.query as a BaseResponse, and error code "0" counts as success. A missing iq or
     * query key, or malformed JSON, lands in the catch and goes to b with the exception's message.
     */
    public void parseUploadResult(String response, RequestContent requestForAnotherIfSucceed)
    {
        try
        {
            JSONObject jsonObject = new JSONObject(response);
            jsonObject = jsonObject.getJSONObject("iq");
            jsonObject = jsonObject.getJSONObject("query");
            String queryContent = jsonObject.toString();
            Log.d("dd", "上传附件结果---> " + queryContent);
            Gson gson = new GsonBuilder().create();
            BaseResponse result = gson.fromJson(queryContent, BaseResponse.class);
            if ("0".equals(result.getErrorCode()))
            {
                if (requestForAnotherIfSucceed == null)
                {
                    super.c(response);
                }
                else
                {
                    // The follow-up request reuses this handler, so its reply comes back through
                    // the same callbacks.
                    ServerRequestUtils.sendRequest(requestForAnotherIfSucceed, this);
                }
            }
            else
            {
                super.b(new Exception(result.getErrorMessage()), result.getErrorMessage());
            }

        }
        catch (Exception e)
        {
            Logger.error("FileUploadHandler", e);
            super.b(e, e.getMessage());
        }
    }

    public final void notifyProgress(int progress)
    {
        b(a(4, progress));
    }

    @Override
    public final void b(Throwable e, String errorMessage)
    {
        super.b(e, errorMessage);
    }

    @Override
    public final void c(String response)
    {
        super.c(response);
    }

}
