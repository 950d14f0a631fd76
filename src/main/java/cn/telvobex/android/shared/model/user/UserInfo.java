/*
 * Logged-in user record that keeps its own identity, post and department fields and stores the
 * connection values in the ServerConfig superclass. setServerAddress, setServerPort and setHeadUrl
 * are thin renames of setHost, setPort and setPath, so reading those values back goes through the
 * inherited getters.
 */
package cn.telvobex.android.shared.model.user;

import cn.telvobex.android.shared.server.ServerConfig;

/**
 * 登录用户信息。服务器地址、端口、用户名、密码和头像路径放在ServerConfig的对应字段里，
 * 所以也可以当作服务器配置使用(buildUrl给出"http://地址:端口")。
 */
public final class UserInfo extends ServerConfig {
    private String userId;
    private String loginName;
    private String sex;
    private String userPost;
    private String department;

    public final String getUserId() {
        return userId;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final String getLoginName() {
        return loginName;
    }

    public final void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    /**
     * Writes to the inherited host field, so anything that builds URLs from this object picks up
     * the new address.
     */
    public final void setServerAddress(String serverAddress) {
        setHost(serverAddress);
    }

    public final void setServerPort(String serverPort) {
        setPort(serverPort);
    }

    /** 头像在服务器上的路径 */
    public final void setHeadUrl(String headUrl) {
        // Reuses the inherited path field, so the avatar path and any path-based URL building
        // share one value.
        setPath(headUrl);
    }

    /**
     * Only a setter is declared here; this class offers no matching getter.
     */
    public final void setSex(String sex) {
        this.sex = sex;
    }

    public final String getUserPost() {
        return userPost;
    }

    public final void setUserPost(String userPost) {
        this.userPost = userPost;
    }

    public final String getDepartment() {
        return department;
    }

    public final void setDepartment(String department) {
        this.department = department;
    }
}
