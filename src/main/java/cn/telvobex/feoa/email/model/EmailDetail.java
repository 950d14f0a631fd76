/*
 * Write-only holder for one email's id, subject, body content and attachment list. It is filled
 * field by field and exposes no getters.
 */
package cn.telvobex.feoa.email.model;

import java.util.ArrayList;

public final class EmailDetail {
	private String id;
	private String subject;
	private String content;
	private ArrayList<EmailAttachment> attachments;

	public final void setId(String id) {
		this.id = id;
	}

	public final void setAttachments(ArrayList<EmailAttachment> attachments) {
		this.attachments = attachments;
	}

	public final void setSubject(String subject) {
		this.subject = subject;
	}

	public final void setContent(String content) {
		this.content = content;
	}

}
