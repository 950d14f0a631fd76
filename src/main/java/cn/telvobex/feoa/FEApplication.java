/*
 * Process-wide state holder created before any activity. onCreate records the application context
 * and screen size in statics and initialises PreferenceHelper. It then reads crash and logging
 * settings from the raw "utility" properties, creates or reloads a persistent device token, reads
 * the SIM subscriber ID, starts the push library and configures the shared image loader.
 * Activities cast getApplication() to this class and use its instance fields as shared session
 * state. The tab and home screens write loggedIn, tabsInitialized, loggingOut, activityState and
 * the form object during login, navigation and logout. The static fields stay unset until onCreate
 * has run.
 */
package cn.telvobex.feoa;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.telvobex.android.library.utility.Logger;
import cn.telvobex.android.shared.model.user.UserInfo;
import cn.telvobex.android.shared.server.ServerConfig;
import cn.telvobex.android.shared.terminal.TerminalInfo;
import cn.telvobex.android.shared.utility.CrashHandler;
import cn.telvobex.android.shared.utility.PropertiesLoader;
import cn.telvobex.feoa.commonality.bean.CategoryBean;
import cn.telvobex.feoa.commonality.manager.PreferenceHelper;
import cn.telvobex.feoa.form.been.FormInfo;
import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;
import java.util.Properties;
import java.util.UUID;

/**
 * 全局应用环境结构
 */
public class FEApplication extends Application {

    /**
     * 全局应用环境
     */
    private static Context context;

    /**
     * 屏幕宽度
     */
    private static int screenWidth;

    /**
     * 屏幕高度
     */
    private static int screenHeight;

    /**
     * 终端信息对象
     */
    private TerminalInfo terminalInfo;

    /**
     * 服务器配置对象
     */
    private ServerConfig serverConfig = new ServerConfig();

    /**
     * 事项信息对象
     */
    private FormInfo formInfo;

    /**
     * 分类信息对象
     */
    private List<CategoryBean> categories;

    private String[] tags;

    public boolean networkReady = false;

    public boolean updateChecked = false;

    public boolean pushEnabled = false;

    /**
     * 客户端是否登录
     */
    public boolean loggedIn = false;

    public static String carrierCode = null;

    /**
     * Two characters taken from the IMSI by getNetworkCode, or "**" when they cannot be read; set
     * once in onCreate.
     */
    public static String networkCode = null;

    /**
     * Starts as the empty string, but onCreate replaces it with getSubscriberId's result, which is
     * null when the platform reports no subscriber ID.
     */
    public static String imsi = "";

    /**
     * A 32-character hex string made from a random UUID. It is stored under DEVICE_TOKEN, so every
     * later launch reads back the same value.
     */
    public static String deviceToken;

    public static boolean debugMode = false;

    /**
     * 设备MAC地址, 登录时读取
     */
    public static String macAddress = null;

    /**
     * 通讯录返回时直接结束
     */
    public static boolean finishOnBack = true;

    /**
     * 通讯录列表是否隐藏标题栏
     */
    public boolean hideTitleBar = false;

    /**
     * 通讯录列表是否强制显示标题栏(优先于hideTitleBar)
     */
    private boolean titleBarForced = false;

    public final boolean isTitleBarForced() {
        return titleBarForced;
    }

    /**
     * 是否开启下载管理
     */
    public boolean downloadEnabled = true;

    /**
     * 下载完成的文件是否加密保存
     */
    public boolean fileEncryptEnabled = false;

    /**
     * 登录用户信息
     */
    private UserInfo userInfo;

    /**
     * The same object as ImageLoader.getInstance(), stored right after the loader is initialised
     * in onCreate; null before that.
     */
    public static ImageLoader imageLoader = null;

    public static DisplayImageOptions displayOptions;

    /**
     * Tab that FEMainActivity falls back to when its launching intent names no tab, an empty tab
     * or the text "null".
     */
    public static String defaultTab = "事项";

    /**
     * FEMainActivity.onCreate sets this to true and its onDestroy sets it back to false. While it
     * is true, a newly created FEMainActivity ignores the TAB_CURRENT_TAG extra of its intent.
     */
    private boolean tabsInitialized = false;

    /**
     * Reset to false by the logout methods of both main screens and by
     * FEWorkMainActivity.onResume.
     */
    private boolean loggingOut = false;

    private boolean loginCleared = false;

    /**
     * Records which main screen was last resumed: FEMainActivity.onResume writes 1,
     * FEWorkMainActivity.onResume writes 2, and FEWorkMainActivity.onDestroy writes 0.
     */
    public int activityState = 0;

    /**
     * 列表是否需要刷新, 提交成功和待办首页显示后清除
     */
    private boolean refreshRequired = false;

    /**
     * 是否从首页打开了详情
     */
    private boolean detailOpened = false;

    public final void setRefreshRequired(boolean refreshRequired) {
        this.refreshRequired = refreshRequired;
    }

    public final void setDetailOpened(boolean detailOpened) {
        this.detailOpened = detailOpened;
    }

    /**
     * 常用意见缓存, 每项为 "key<>value"
     */
    private String[] referenceItems;

    public final UserInfo getUserInfo() {
        return userInfo;
    }

    public final void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public final String[] getReferenceItems() {
        return referenceItems;
    }

    public final void setReferenceItems(String[] referenceItems) {
        this.referenceItems = referenceItems;
    }

    public static Context getContext() {
        return context;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    /**
     * Description: 得到网络商代码
     *
     * @return String
     */
    private String getNetworkCode() {
        String imsi;
        // This default is returned when the IMSI is null or cannot be read. It is also returned
        // when the IMSI is shorter than five characters, because substring then throws and the
        // exception is caught.
        String code = "**";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            imsi = telephonyManager.getSubscriberId();
            if (imsi != null) {
                // Takes the characters at index 3 and 4, the two digits that follow the
                // three-digit country code in an IMSI; for "123456789012345" this gives "45".
                code = imsi.substring(3, 5);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * Description: 得到用户IMSI
     *
     * @return String
     */
    private String getSubscriberId() {
        String imsi;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            // Returned exactly as the platform gives it, which may be null; only an exception
            // turns the result into the empty string.
            imsi = telephonyManager.getSubscriberId();
        } catch (Exception e) {
            e.printStackTrace();
            imsi = "";
        }
        return imsi;
    }

    /**
     * @param terminalInfo
     *            the terminalInfo to set
     */
    public final void setTerminalInfo(TerminalInfo terminalInfo) {
        this.terminalInfo = terminalInfo;
    }

    /**
     * @param serverConfig
     *            the serverConfig to set
     */
    public final void setServerConfig(ServerConfig serverConfig) {
        this.serverConfig = serverConfig;
    }

    /**
     * @param formInfo
     *            the formInfo to set
     */
    public final void setFormInfo(FormInfo formInfo) {
        this.formInfo = formInfo;
    }

    /**
     * @param categories
     *            the categories to set
     */
    public final void setCategories(List<CategoryBean> categories) {
        this.categories = categories;
    }

    /**
     * @param tabsInitialized
     *            the tabsInitialized to set
     */
    public final void setTabsInitialized(boolean tabsInitialized) {
        this.tabsInitialized = tabsInitialized;
    }

    /**
     * @param tags
     *            the tags to set
     */
    public final void setTags(String[] tags) {
        this.tags = tags;
    }

    /**
     * @return the serverConfig
     */
    public final ServerConfig getServerConfig() {
        return serverConfig;
    }

    /**
     * @param loggingOut
     *            the loggingOut to set
     */
    public final void setLoggingOut(boolean loggingOut) {
        this.loggingOut = loggingOut;
    }

    /**
     * @return the terminalInfo
     */
    public final TerminalInfo getTerminalInfo() {
        return terminalInfo;
    }

    /**
     * @param loginCleared
     *            the loginCleared to set
     */
    public final void setLoginCleared(boolean loginCleared) {
        this.loginCleared = loginCleared;
    }

    /**
     * @return the categories
     */
    public final List<CategoryBean> getCategories() {
        return categories;
    }

    /**
     * @return the formInfo
     */
    public final FormInfo getFormInfo() {
        return formInfo;
    }

    /**
     * Description:清除登录账号中的特殊信息
     */
    public final void clearServerConfig() {
        // Only company and password are cleared; every other server setting stays for the next
        // login.
        if (serverConfig != null) {
            serverConfig.setCompany(null);
            serverConfig.setPassword(null);
        }
    }

    /**
     * @return the tags
     */
    public final String[] getTags() {
        return tags;
    }

    /**
     * @return the tabsInitialized
     */
    public final boolean isTabsInitialized() {
        return tabsInitialized;
    }

    /**
     * @return the loggingOut
     */
    public final boolean isLoggingOut() {
        return loggingOut;
    }

    /**
     * @return the loginCleared
     */
    public final boolean isLoginCleared() {
        return loginCleared;
    }

    /*********************************************************************************/
    /* OVERRIDING PUBLIC METHODS */
    /*********************************************************************************/

    @Override
    public void onCreate() {
        super.onCreate();
        // 设置全局应用环境实例
        context = getApplicationContext();
        // PreferenceHelper must be initialised here, before the device-token lookup below calls
        // getInstance().
        PreferenceHelper.init(this);
        // 初始化屏幕尺寸
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        // 初始化日志类工具
        try {
            // Each key has a default for when it is absent: CrashHandler true, Log false,
            // WriteToSD true, ShowLogInfo true, MaxSize 1000. An exception, such as a missing
            // resource or a non-numeric MaxSize, skips every step after the failing one. Settings
            // applied before it stay in effect.
            Properties propertyLoader = PropertiesLoader.loadRawProperties(
                    FEApplication.this, "utility");

            if ("true".equalsIgnoreCase(propertyLoader.getProperty(
                    "CrashHandler", "true"))) {
                CrashHandler crashHandler = CrashHandler.getInstance();
                // 注册crashHandler
                crashHandler.init(getApplicationContext());
            }

            Logger.setLogEnabled("true".equalsIgnoreCase(propertyLoader.getProperty("Log",
                    "false")));
            Logger.setWriteToSD("true".equalsIgnoreCase(propertyLoader.getProperty(
                    "WriteToSD", "true")));
            Logger.setShowLogInfo("true".equalsIgnoreCase(propertyLoader.getProperty(
                    "ShowLogInfo", "true")));
            Logger.setMaxSize(Integer.parseInt(propertyLoader.getProperty("MaxSize",
                    "1000")));
        } catch (Exception e) {
            e.printStackTrace();
        }

        deviceToken = PreferenceHelper.getInstance().get("DEVICE_TOKEN",
                "");
        // An empty stored value means no token was saved yet, so a new one is generated and
        // persisted for later launches to read back.
        if ("".equals(deviceToken)) {
            Log.d("dd", "新建token");
            // A UUID's text form has 36 characters, 4 of them hyphens; removing the hyphens leaves
            // 32 hex digits.
            deviceToken = UUID.randomUUID().toString().replaceAll("-", "");
            PreferenceHelper.getInstance().put("DEVICE_TOKEN",
                    deviceToken);
        }

        // 初始化服务商
        networkCode = getNetworkCode();
        imsi = getSubscriberId();

        // 开启推送
        JPushInterface.init(this);
        // 初始化图片加载配置
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
                .build();
        // The loader singleton gets its configuration once per process here. Loader threads run at
        // priority 3 (NORM_PRIORITY 5 minus 2). Only one decoded size per image is kept in memory,
        // disk cache files are named by the MD5 of the URI, and the most recently queued request
        // is served first.
        ImageLoader.getInstance().init(config);
        FEApplication.imageLoader = ImageLoader.getInstance();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Shared display options. RGB_565 stores 2 bytes per pixel instead of 4. Images are
        // downsampled by a whole-number factor, decoded with default BitmapFactory options and
        // kept in the memory cache.
        displayOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).decodingOptions(options)
                .cacheInMemory(true).displayer(new SimpleBitmapDisplayer()).build();
    }
}
