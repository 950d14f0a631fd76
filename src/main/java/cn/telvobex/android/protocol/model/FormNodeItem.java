package cn.telvobex.android.protocol.model;

import java.io.Serializable;

/**
 * 表单流程节点实体类. 节点的 value 在发送时填写所选处理人 ("X"+人员ID, "Y"+岗位ID, 逗号分隔).
 */
public class FormNodeItem implements Serializable {

	/** 序列化 */
	private static final long serialVersionUID = -5125868612914307846L;

	/**
	 * 表单节点类型
	 */
	public enum FromNodeType {
		FromNodeTypeNormal(0),		// 普通节点
		FromNodeTypeLogic(1),		// 逻辑节点 (分支, 不选人)
		FromNodeTypeMultiNode(2),	// 多节点
		FromNodeTypeUnion(3),		// 汇合节点
		FromNodeTypeEnd(4);			// 结束节点

		int value;

		FromNodeType(int value) {
			this.value = value;
		}

		public final int getValue() {
			return value;
		}

		/**
		 * Returns null for a value no constant has.
		 */
		public static FromNodeType findByValue(int value) {
			for (FromNodeType type : values()) {
				if (type.value == value) {
					return type;
				}
			}
			return null;
		}
	}

	/** 默认处理人ID */
	private String figureID;
	/** 默认处理人名称 */
	private String figureName;
	/** 默认处理人类型: "1" 人员, 其他为岗位 */
	private String figureType;
	/** ID */
	private String id;
	/** 是否默认节点, "1" 为是 */
	private String isDefaultNode;
	/** 是否可按岗位发送, "1" 为是 */
	private String isSendPost;
	/** 名称 */
	private String name;
	/** 节点类型, FromNodeType 的取值 */
	private String type;
	/** 所选处理人 */
	private String value;

	public String getFigureID() {
		return figureID;
	}

	public String getFigureName() {
		return figureName;
	}

	public String getFigureType() {
		return figureType;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/**
	 * A missing or non-numeric type gives null.
	 */
	public FromNodeType getType() {
		FromNodeType result = null;
		try {
			result = FromNodeType.findByValue(Integer.valueOf(type));
		} catch (Exception e) {
		}
		return result;
	}

	public String getValue() {
		return value;
	}

	public boolean isDefaultNode() {
		return "1".equals(isDefaultNode);
	}

	public boolean isSendPost() {
		return "1".equals(isSendPost);
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Stores the enum's value as a decimal string; null clears it.
	 */
	public void setType(FromNodeType type) {
		this.type = type == null ? null : String.valueOf(type.getValue());
	}

	public void setValue(String value) {
		this.value = value;
	}
}
