/*
 * Summary of one email for the list: id, subject, sender and date as plain strings, plus a read
 * flag kept as a string.
 */
package cn.telvobex.feoa.email.model;

public final class EmailItem {

	private String id;

	private String subject;

	private String sender;

	private String date;

	private String read = "";

	public final String getId() {
		return id;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final String getSubject() {
		return subject;
	}

	public final void setSubject(String subject) {
		this.subject = subject;
	}

	public final String getSender() {
		return sender;
	}

	public final void setSender(String sender) {
		this.sender = sender;
	}

	public final String getDate() {
		return date;
	}

	public final void setDate(String date) {
		this.date = date;
	}

	public final void setRead(String read) {
		this.read = read;
	}

	/**
	 * Only the exact string "1" counts as read. The initial empty value, null or any other text
	 * reads as unread.
	 */
	public final boolean isRead() {
		return "1".equals(read);
	}

}
