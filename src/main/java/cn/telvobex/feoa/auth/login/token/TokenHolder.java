/*
 * Process-wide holder for the device token used at login, created lazily and starting with an
 * empty string.
 */
package cn.telvobex.feoa.auth.login.token;

/**
 * 登录成功时使用的设备令牌
 */
public final class TokenHolder {

    private static TokenHolder instance;

    /**
     * Stays an empty string until setToken is called.
     */
    private String token = "";

    private TokenHolder() {
    }

    public static TokenHolder getInstance() {
        // Created on first use and then shared for the lifetime of the process.
        if (instance == null) {
            instance = new TokenHolder();
        }
        return instance;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
