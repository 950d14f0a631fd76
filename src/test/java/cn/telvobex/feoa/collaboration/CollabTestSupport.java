package cn.telvobex.feoa.collaboration;

import cn.telvobex.feoa.AppHost;
import cn.telvobex.feoa.OfficeServerRule;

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
        host.login(server.port(), "zhangsan", "123456", false);
    }
}
