package cn.telvobex.feoa.collaboration;

import org.robolectric.util.ReflectionHelpers;

import cn.telvobex.feoa.AppHost;
import cn.telvobex.feoa.OfficeServerRule;
import cn.telvobex.feoa.HomeInitialActivity;
import cn.telvobex.feoa.commonality.manager.AccountManager;
import cn.telvobex.feoa.commonality.manager.MainDataManager;

/** What the collaboration tests share. */
public final class CollabTestSupport {

    private CollabTestSupport() {
    }

    /**
     * A new start of the app, then 张三's login against the server, as a user does it. The wait
     * ends on the main screen, before its loading hint goes: its end is not what these tests look
     * at.
     */
    public static void login(AppHost host, OfficeServerRule server) {
        newProcess();
        host.login(server.port(), "zhangsan", "123456", false);
    }

    /**
     * Each test is a new start of the app: the singletons that keep the application of their
     * first use (one per process on a device) are dropped.
     */
    static void newProcess() {
        ReflectionHelpers.setStaticField(AccountManager.class, "instance", null);
        ReflectionHelpers.setStaticField(MainDataManager.class, "instance", null);
        ReflectionHelpers.setStaticField(HomeInitialActivity.class, "handler", null);
    }
}
