package cn.telvobex.feoa.modules;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import cn.telvobex.android.protocol.entity.LoginRequest;
import cn.telvobex.android.protocol.entity.base.BaseResponse;
import cn.telvobex.android.protocol.entity.base.Response;
import cn.telvobex.android.shared.model.user.UserInfo;
import cn.telvobex.android.shared.utility.ResponseHandler;
import cn.telvobex.android.shared.utility.ServerRequestUtils;
import cn.telvobex.android.shared.utility.ToastManager;
import cn.telvobex.feoa.AppHost;
import cn.telvobex.feoa.FEApplication;
import cn.telvobex.feoa.commonality.manager.AccountManager;
import cn.telvobex.feoa.commonality.manager.MainDataManager;
import cn.telvobex.feoa.more.TestServer;

/**
 * The server replacement with 张三 (u1) logged in, as the login screen leaves the app: session
 * cookie, user info, and on request the account's modules.
 */
public final class ModulesSession {

    public final TestServer server;
    public final FEApplication app;

    /** Starts what the screens under test ask for (the loading hint) while a test waits. */
    private static AppHost host;

    public ModulesSession() throws Exception {
        host = new AppHost().serving();
        server = new TestServer();
        app = (FEApplication) RuntimeEnvironment.getApplication();
        List<BaseResponse> answers = new ArrayList<BaseResponse>();
        ServerRequestUtils.sendRequest(new LoginRequest("zhangsan", "MTIzNDU2", ""),
                new ResponseHandler<BaseResponse>() {
                    @Override
                    public void onResponse(Response<BaseResponse> response) {
                        answers.add(response.getRspContent());
                    }
                });
        TestServer.runUntil(() -> !answers.isEmpty(), AppHost.WAIT);
        assertEquals("0", answers.get(0).getErrorCode());
        UserInfo user = new UserInfo();
        user.setUserId("u1");
        user.setUserName("张三");
        user.setServerAddress("127.0.0.1");
        user.setServerPort(String.valueOf(server.server.getPort()));
        app.setUserInfo(user);
        app.setServerConfig(user);
        // as the app's start leaves it: logged in, the download service running
        app.loggedIn = true;
        org.robolectric.Robolectric.buildService(cn.telvobex.android.library.utility.download.DownLoadService.class).create();
    }

    /** Loads the account's modules (categories) as the main screen does. */
    public void syncModules() {
        MainDataManager.getInstance(app).startSync();
        TestServer.runUntil(() -> AccountManager.getInstance(app).getCategory("通知") != null,
                AppHost.WAIT);
    }

    public static void runUntil(java.util.function.BooleanSupplier condition) {
        host.runUntil(condition, AppHost.WAIT);
    }

    /** Lets the app's own code run for a while, whatever it does. */
    public static void idle(java.time.Duration time) {
        host.idle(time);
    }

    /** Starts an activity on top of the others, as the app does, so that it is drawn while a test waits. */
    public static android.app.Activity start(android.content.Intent intent) {
        return host.start(intent);
    }

    /** Text of the toast ToastManager showed last, or null. */
    public static String lastToast() {
        List<?> toasts = ReflectionHelpers.getStaticField(ToastManager.class, "toasts");
        if (toasts.isEmpty()) {
            return null;
        }
        TextView toast = ReflectionHelpers.getField(toasts.get(toasts.size() - 1), "textView");
        return toast.getText().toString();
    }

    public void stop() {
        server.stop();
    }
}
