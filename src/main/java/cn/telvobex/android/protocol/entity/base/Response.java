/*
 * Receives a typed BaseResponse body that Gson reads from the JSON key "query", alongside a
 * namespace string.
 */
package cn.telvobex.android.protocol.entity.base;

/**
 * @classDescription 返回数据主内容 实体类
 **/
public class Response<T extends BaseResponse> {
	private String namespace;

	/** 后台反回消息内容 */
	@com.google.gson.annotations.SerializedName(value = "query")
	private T rspContent;

	public String getNamespace() {
		return namespace;
	}

	public T getRspContent() {
		return rspContent;
	}

	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}

	/**
	 * Unlike Request.setReqContent, this setter leaves the namespace untouched, so it is set
	 * separately.
	 */
	public void setRspContent(T rspContent) {
		this.rspContent = rspContent;
	}
}
