package cn.telvobex.android.protocol.entity.base;

import org.json.JSONObject;

/**
 * @classDescription 服务器返回内容的基类, 各接口返回数据类均继承此类.
 **/
public class BaseResponse
{
    /**
     * 错误码. "0" 表示成功; "-1" 与 "-96" 表示会话失效, 需要重新登录.
     */
    private String errorCode;
    /**
     * 错误信息, 错误码不为 "0" 时由服务器给出.
     */
    private String errorMessage;

    public BaseResponse()
    {
    }

    public String getErrorCode()
    {
        return errorCode;
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }

    /**
     * 预处理服务器返回的 iq 对象, 返回交给 Gson 解析为 {@link Response} 的 JSON 文本.
     * 基类原样返回; 子类可在解析前调整报文.
     *
     * @param iq 返回报文中 "iq" 键下的对象, 含 namespace 与 query.
     * @return 可解析为 Response 的 JSON 文本.
     */
    public String handle(JSONObject iq)
    {
        return iq.toString();
    }
}
