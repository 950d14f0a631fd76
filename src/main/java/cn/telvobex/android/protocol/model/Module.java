/*
 * Describes a module entry with an id, image link, name and pending-item count, all as strings.
 */
package cn.telvobex.android.protocol.model;

public class Module {

	/** ID */
	public String id;

	/** 图像连接 */
	public String imageHref;
	/** 名称 */
	public String name;

	/** 待办数 */
	public String nums;

	public String getId() {
		return id;
	}

	public String getImageHref() {
		return imageHref;
	}

	public String getName() {
		return name;
	}

	/**
	 * The count is returned as text exactly as stored, so callers must parse it themselves.
	 */
	public String getNums() {
		return nums;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImageHref(String imageHref) {
		this.imageHref = imageHref;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNums(String nums) {
		this.nums = nums;
	}
}
