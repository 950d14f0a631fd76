/*
 * Holds an email attachment's name; the class offers only a setter.
 */
package cn.telvobex.feoa.email.model;

public final class EmailAttachment {
	private String name;

	public final void setName(String name) {
		this.name = name;
	}
}
