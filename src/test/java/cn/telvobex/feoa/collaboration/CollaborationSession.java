package cn.telvobex.feoa.collaboration;

import org.robolectric.Robolectric;

import cn.telvobex.android.library.utility.download.DownLoadService;
import cn.telvobex.feoa.modules.ModulesSession;

/**
 * 张三 logged in against the server replacement, as the start of the app leaves it: the session,
 * the user's server as the app's server (login sets it), the download service (the welcome screen
 * starts it).
 */
public final class CollaborationSession {

    public final ModulesSession session;

    public CollaborationSession() throws Exception {
        session = new ModulesSession();
        session.app.setServerConfig(session.app.getUserInfo());
        Robolectric.buildService(DownLoadService.class).create();
    }

    public void stop() {
        session.stop();
    }
}
