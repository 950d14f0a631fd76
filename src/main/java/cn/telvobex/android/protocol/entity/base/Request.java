/*
 * Wraps one typed RequestContent with client details (version, mobile version, model, resolution)
 * for sending. Gson writes the content under the JSON key "query", and setting the content also
 * sets the namespace.
 */
package cn.telvobex.android.protocol.entity.base;

/**
 * @classDescription 请求主内容发送实力类
 **/
public class Request<T extends RequestContent> {
	private String namespace;
	private String version;
	private String mobileVersion;
	private String model;
	private String resolution;

	/**
	 * The Java field name differs from the wire name, so renaming this field does not change the
	 * JSON, but changing the annotation does.
	 */
	@com.google.gson.annotations.SerializedName(value = "query")
	private T reqContent;

	public String getMobileVersion() {
		return mobileVersion;
	}

	public String getModel() {
		return model;
	}

	public String getNamespace() {
		return namespace;
	}

	public T getReqContent() {
		return reqContent;
	}

	public String getResolution() {
		return resolution;
	}

	public String getVersion() {
		return version;
	}

	public void setMobileVersion(String mobileVersion) {
		this.mobileVersion = mobileVersion;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}

	/**
	 * Namespace is taken from the content on every call and overwrites any value given earlier to
	 * setNamespace. A null argument throws NullPointerException.
	 */
	public void setReqContent(T reqContent) {
		this.reqContent = reqContent;
		this.namespace = reqContent.getNameSpace();
	}

	public void setResolution(String resolution) {
		this.resolution = resolution;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
