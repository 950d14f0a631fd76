/*
 * Serializable holder for one message entry: string fields for id, title, sender, send time,
 * summary, category, link, remark and image URL, plus read, starred and top flags. Values go in
 * only through the setters and come out through the getters and is-methods. Nothing is validated,
 * parsed or derived along the way.
 */
package cn.telvobex.android.shared.bean;

import java.io.Serializable;

public final class MessageItem implements Serializable {


    private String id;
    private String title;
    private String sender;
    /**
     * Kept as plain text; no date parsing happens here, so ordering or formatting by time is left
     * to callers.
     */
    private String sendTime;
    private String summary;
    private String category;
    private String link;
    private String remark;
    private String imageUrl;

    /**
     * The three flags start false, the Java default for boolean fields, until setRead, setStarred
     * or setTop changes them.
     */
    private boolean read;
    private boolean starred;
    private boolean top;

    public final String getTitle() {
        return title;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setRead(boolean read) {
        this.read = read;
    }

    public final String getSummary() {
        return summary;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setStarred(boolean starred) {
        this.starred = starred;
    }

    public final String getSender() {
        return sender;
    }

    public final void setSummary(String summary) {
        this.summary = summary;
    }

    public final void setTop(boolean top) {
        this.top = top;
    }

    public final String getSendTime() {
        return sendTime;
    }

    public final void setSender(String sender) {
        this.sender = sender;
    }

    public final void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public final boolean isRead() {
        return read;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    public final boolean isStarred() {
        return starred;
    }

    public final void setLink(String link) {
        this.link = link;
    }

    public final boolean isTop() {
        return top;
    }

    public final String getLink() {
        return link;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }
}
