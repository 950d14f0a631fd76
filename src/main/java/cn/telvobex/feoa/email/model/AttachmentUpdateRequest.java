/*
 * Request wrapper that carries one email detail under a fixed requestName.
 */
package cn.telvobex.feoa.email.model;

public final class AttachmentUpdateRequest {
	private String requestName = "AttachmentUpdateRequest";
	private EmailDetail detail;

	public final void setDetail(EmailDetail detail) {
		this.detail = detail;
	}
}
