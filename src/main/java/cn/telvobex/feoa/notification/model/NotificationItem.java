/*
 * Holds one notification's title, content and read flag behind plain accessors; read starts false,
 * and title and content start null until they are set.
 */
package cn.telvobex.feoa.notification.model;

/**
 * 通知实体
 */
public final class NotificationItem {

    private String title;
    private String content;
    private boolean read;


    public final String getTitle() {
        return title;
    }


    public final void setTitle(String title) {
        this.title = title;
    }


    public final void setRead(boolean read) {
        this.read = read;
    }


    public final String getContent() {
        return content;
    }


    public final void setContent(String content) {
        this.content = content;
    }


    public final boolean isRead() {
        return read;
    }
}
