/*
 * Serializable bag of connection and login settings: host, port, path, secure flag, company, user
 * name, password, device id, token, session id and locale. Each field is set separately through
 * its setter. buildUrl is the only method that combines fields, joining scheme, host and port into
 * a base address that leaves the path out.
 */
package cn.telvobex.android.shared.server;

import java.io.Serializable;

/**
 * 服务器配置信息
 */

public class ServerConfig implements Serializable {

    private String host;
    private String company;
    private String userName;
    private String password;
    private String deviceId;
    private String port;
    private String path;
    private String token;
    private String sessionId;
    private String locale;
    /**
     * Chooses the scheme in buildUrl: true gives https, false gives http.
     */
    private boolean secure;

    public final String getPassword() {
        return password;
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }

    public final String getUserName() {
        return userName;
    }

    public final void setPassword(String password) {
        this.password = password;
    }

    public final String getCompany() {
        return company;
    }

    public final void setCompany(String company) {
        this.company = company;
    }

    public final String getServerAddress() {
        return host;
    }

    public final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public final String buildUrl() {
        String protocol = secure ? "https://" : "http://";
        return protocol + host + ":" + port;
    }

    public final void setHost(String host) {
        this.host = host;
    }

    public final String getPath() {
        return path;
    }

    public final void setPort(String port) {
        this.port = port;
    }

    public final String getToken() {
        return token;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final String getLocale() {
        return locale;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public final void setLocale(String locale) {
        this.locale = locale;
    }

}
