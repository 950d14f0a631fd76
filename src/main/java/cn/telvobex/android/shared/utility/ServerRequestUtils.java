/*
 * Static gateway for server communication, holding the base URL, session id, application context,
 * one shared httpClient instance and a Gson serializer. sendRequest wraps a RequestContent in a
 * Request, adds device details for logins, serializes it into a {"iq":…} envelope, and passes it
 * with the servlet URL and handler to httpClient. postToServer passes ready-made params the same
 * way. setBaseUrl must run before either builds a servlet URL, or the URL starts with "/servlet".
 * syncCookies copies the client's cookies into the WebView CookieManager, and the keystore methods
 * give httpClient an SSLSocketFactory built from a local BKS keystore.
 */
package cn.telvobex.android.shared.utility;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import cn.telvobex.android.protocol.entity.LoginRequest;
import cn.telvobex.android.protocol.entity.base.BaseResponse;
import cn.telvobex.android.protocol.entity.base.Request;
import cn.telvobex.android.protocol.entity.base.RequestContent;
import cn.telvobex.android.shared.server.ServerConfig;
import cn.telvobex.feoa.FEApplication;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.collaboration.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;

/**
 * 用于同服务器通信的工具类. 处理创建HttpClient连接, 向服务器发送消息, 异步发送/接收消息的回调接口.
 */
public final class ServerRequestUtils {

    /**
     * Empty until setBaseUrl is called. Both servlet URLs are baseUrl followed by
     * "/servlet/mobileServlet?", so a baseUrl of B gives B/servlet/mobileServlet?.
     */
    private static String baseUrl = "";
    private static String sessionId = "";
    private static Context context;
    /**
     * One instance serves every static method here, so what setClientHandler and loadSslKeyStore
     * hand over goes to the same object later requests use.
     */
    private static com.a.a.a.a_2 httpClient = new com.a.a.a.a_2();
    private static com.google.gson.Gson gson = new com.google.gson.Gson();

    /**
     * 同服务器建立底层连接的Cookie同步. 将HttpClient连接的Cookie信息同步至WebView的CookieManager,
     * 以保证WebView中与服务器端的交互使用同一会话.
     *
     * @param ownerActivity - 宿主Activity.
     * @return 最终保存操作Cookie信息的集合.
     */
    public static List<Cookie> syncCookies(Activity ownerActivity) {
        ServerConfig config = ((FEApplication) ownerActivity.getApplication())
                .getServerConfig();
        List<Cookie> cookies = null;
        CookieStore cookieStore = httpClient.a();
        // Returns null if there is no cookie store, and an empty list if the store holds no
        // cookies.
        if (null != cookieStore) {
            cookies = cookieStore.getCookies();
            if (!cookies.isEmpty()) {
                for (int i = 0; i < cookies.size(); i++) {
                    CookieSyncManager.createInstance(ownerActivity);
                    CookieManager cookieManager = CookieManager.getInstance();
                    // A cookie sid with value 42 and domain d becomes "sid=42; domain=d". It is
                    // set against the URL from the application's ServerConfig.buildUrl().
                    String cookieString = cookies.get(i).getName() + "="
                            + cookies.get(i).getValue() + "; domain="
                            + cookies.get(i).getDomain();
                    cookieManager.setCookie(config.buildUrl(), cookieString);
                    CookieSyncManager.getInstance().sync();
                }
            }
        }
        return cookies;
    }

    /**
     * 发送消息. 将传入的请求内容进行JSON转义, 保存至{@link Request} 对象, 并通过异步HTTP客户端发送至服务器.
     *
     * @param request - 需要发送的请求对象.
     * @param handler - 接收服务器响应或提示消息的Handler.
     * @param <K>     待发送内容继承{@link RequestContent} 类
     * @param <T>     待回调的服务器响应内容应继承{@link BaseResponse}类
     **/
    public static <K extends RequestContent, T extends BaseResponse> void sendRequest(
            K request, ResponseHandler<T> handler) {

        // 内置设备信息
        Request wrapperRequest = new Request<K>();
        // Device model, OS release, screen size and app version are attached only to login
        // requests; other requests carry just the content.
        if (request instanceof LoginRequest) {
            try {
                wrapperRequest.setModel(FEApplication.getContext().getResources()
                        .getString(R.string.default_device));
                // 系统版本号
                wrapperRequest.setMobileVersion(Build.VERSION.RELEASE);
                // 分辨率
                wrapperRequest.setResolution(FEApplication.getScreenWidth() + ","
                        + FEApplication.getScreenHeight());
                // 客户端版本号
                wrapperRequest
                        .setVersion(FEApplication
                                .getContext()
                                .getPackageManager()
                                .getPackageInfo(
                                        FEApplication.getContext().getPackageName(), 0).versionName);
            } catch (Exception ex) {
                // A failure here, such as getPackageInfo not finding the package, is only printed.
                // The login is still sent with whichever fields were already set.
                ex.printStackTrace();
            }
        }
        wrapperRequest.setReqContent(request);
        com.a.a.a.i params = new com.a.a.a.i();
        // 统一的请求报文字符串格式: {"iq":请求对象的JSON}
        StringBuffer stringBuffer = new StringBuffer();
        // The serialized Request, not the bare content, goes under "iq", so setReqContent must run
        // before this line.
        stringBuffer.append("{").append("\"iq\":")
                .append(gson.toJson(wrapperRequest)).append("}");
        // 登录请求含有账户凭据, 不写入日志
        if (!(request instanceof LoginRequest)) {
            Log.d("dd", "请求内容---》 " + stringBuffer.toString());
        }
        // The whole envelope is passed in params under the single key "json".
        params.a("json", stringBuffer.toString());
        String url = baseUrl + "/servlet/mobileServlet?";
        httpClient.a(url, params, handler);
    }

    /**
     * 将传入的对象设置给底层的HttpClient.
     *
     * @param clientHandler
     */
    public static void setClientHandler(com.a.a.a.h clientHandler) {
        httpClient.a(clientHandler);
    }

    /**
     * 载入已放在本地SDCard中的keystore文件用于自签名证书通信.
     *
     * @param keystorePath0 keystore文件的名称,注意不包含文件的后缀.
     */
    public static void loadKeyStore(String keystorePath0) {
        String kyeSotrePath = keystorePath0 + ".keystore";
        // A keystorePath0 of "server" resolves to server.keystore in FileUtils.getKeyStoreDir().
        // If the file is missing, loadSslKeyStore is not called and nothing is reported.
        File keyStoreFile = new File(
                FileUtils.getKeyStoreDir() + File.separator + kyeSotrePath);
        if (keyStoreFile.exists()) {
            loadSslKeyStore(keyStoreFile.getAbsolutePath());
        }
    }

    /**
     * 向服务器发送POST请求. path为空字符串时使用默认的servlet地址.
     *
     * @param path     服务器地址.
     * @param params   请求参数容器.
     * @param callback 请求响应消息回调处理接口.
     */
    public static void postToServer(String path, com.a.a.a.i params,
                                    com.a.a.a.f callback) {
        String servletUrl = "";
        // Only an empty path uses the default servlet URL, and path adds nothing to it there. Any
        // other path is used as the full URL, without baseUrl.
        if ("".equals(path)) {
            servletUrl = baseUrl + path + "/servlet/mobileServlet?";
        } else {
            servletUrl = path;
        }

        httpClient.a(servletUrl, params, callback);
    }

    public static void setBaseUrl(String baseUrl) {
        ServerRequestUtils.baseUrl = baseUrl;
    }

    public static void setSessionId(String sid) {
        ServerRequestUtils.sessionId = sid;
    }

    /**
     * 登录成功后绑定应用环境.
     */
    public static void bindContext(Context context) {
        // Storing the application context rather than the one passed in keeps no Activity alive
        // through this static field.
        ServerRequestUtils.context = context.getApplicationContext();
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static String getSessionId() {
        return sessionId;
    }

    /**
     * 载入已放在本地SDCard中的keystore文件用于自签名证书通信.
     *
     * @param keystorePath 本地SDCard中的keystore路径.
     */
    public static void loadSslKeyStore(String keystorePath) {
        try {
            KeyStore tustore = KeyStore.getInstance("BKS");

            // 获得指定路径下的证书文件
            InputStream fis = new FileInputStream(keystorePath);

            // 载入证书
            try {
                tustore.load(fis, "password".toCharArray());
            } finally {
                fis.close();
            }

            // 初始化SSLSocketFactory
            SSLSocketFactory factory = new SSLSocketFactory(tustore);

            // 将该SSLSocketFactory设置给HttpClient
            httpClient.a(factory);
        } catch (Exception e) {
            // Any failure is only logged, and httpClient then receives no factory.
            Log.e("Test", e.getMessage(), e);
        }
    }

}
