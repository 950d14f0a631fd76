/*
 * Turns a reply string into a typed Response<T> and passes it to onResponse. The constructor takes
 * T from the subclass's generic declaration. The a(String) override parses the iq object, lets the
 * entity's handle method produce the JSON for the Response wrapper, and fills in the query part
 * parsed as T. Error codes "-1" and "-96" take a separate path, and any exception goes to the
 * inherited a(Throwable, String) toast handling.
 */
package cn.telvobex.android.shared.utility;

import android.util.Log;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.library.utility.Logger;
import cn.telvobex.android.protocol.entity.base.BaseResponse;
import cn.telvobex.android.protocol.entity.base.Response;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;

import org.json.JSONObject;

public class ResponseHandler<T extends BaseResponse> extends BaseHandler {

    // 实体类型，取自子类声明的泛型参数
    protected Class<T> entityClass;

    @SuppressWarnings("unchecked")
    public ResponseHandler() {
        // Works only when the runtime class's direct superclass is parameterized, as in new
        // ResponseHandler<X>() {}; a plain new ResponseHandler<X>() fails this cast.
        entityClass = (Class<T>) ((ParameterizedType) this.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    protected boolean isDeliverOnError() {
        return true;
    }

    protected boolean isShowErrorHint() {
        return true;
    }

    @Override
    public void a(String response) {
        super.a(response);

        Logger.info(entityClass.getName() + "数据返回" + response);
        Response<T> resp = null;
        Log.d("dd", "响应协议---> " + response);
        try {
            JSONObject jsonObj = new JSONObject(response);
            jsonObj = jsonObj.getJSONObject("iq");

            String queryContent = jsonObj.get("query").toString();
            // T needs a public no-argument constructor and a public handle(JSONObject) method that
            // returns a String; handle receives the whole iq object.
            T rspObj = entityClass.newInstance();

            Method m = entityClass.getMethod("handle", JSONObject.class);

            String handledContent = (String) m.invoke(rspObj, jsonObj);

            ParameterizedType type = $Gson$Types.newParameterizedTypeWithOwner(null, Response.class, entityClass);

            Gson gson = new GsonBuilder().create();
            T content = gson.fromJson(queryContent, entityClass);

            resp = gson.fromJson(handledContent, type);
            // Replaces the Response's content with the query part, parsed separately as T.
            resp.setRspContent(content);
            if ("-1".equals(resp.getRspContent().getErrorCode()) || "-96".equals(resp.getRspContent().getErrorCode())) {
                LoadingHint.close();
                String strMsg = resp.getRspContent().getErrorMessage();
                if (isShowErrorHint()) {
                    if (getContext() == null) {
                        ToastManager.show(strMsg);
                    } else {
                        showRetryDialog(strMsg);
                    }
                }

                // With the default isDeliverOnError of true, these error replies never reach
                // onResponse; a subclass that returns false gets them delivered.
                if (!isDeliverOnError()) {
                    onResponse(resp);
                }

                return;
            }

            onResponse(resp);
        } catch (Exception e) {
            e.printStackTrace();
            a(e, e.getMessage());
        }

    }

    public void onResponse(Response<T> response) {
    }
}
