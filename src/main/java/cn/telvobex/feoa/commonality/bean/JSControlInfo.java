/*
 * Holds one control request from the form page, with enum fields kept as numeric text and
 * converted on read. formatJsonString prepares the raw JSON by unwrapping string values that hold
 * arrays or objects. The getters turn the stored codes into FormUiControlType, JsActionType and
 * FormNullCheckResult through EnumValueUtils.
 */
package cn.telvobex.feoa.commonality.bean;

import cn.telvobex.android.protocol.model.ReferenceItem;
import cn.telvobex.android.shared.utility.EnumValueUtils;
import cn.telvobex.android.shared.utility.FormNullCheckResult;
import cn.telvobex.android.shared.utility.FormUiControlType;
import cn.telvobex.android.shared.utility.JsActionType;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 表单页面脚本发来的控件请求 (userInfo). 枚举以数值编码保存, 未知或缺少的编码取为 null.
 */
public class JSControlInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 控件ID */
	private String uiControlId;
	/** 控件类型, FormUiControlType 的编码 */
	private String uiControlType;
	/** 动作类型, JsActionType 的编码 */
	private String actionType;
	/** 空验证结果, FormNullCheckResult 的编码 */
	private String nullCheckResult;
	/** 表单ID */
	private String formKeyId;
	/** 页面表单数据 */
	private String webData;
	/** 附件组GUID */
	private String attachmentGUID;
	/** 会议看板页面路径 */
	private String meetingBoardURL;
	/** 关联控件的候选项 */
	private List<ReferenceItem> referenceItems;

	/**
	 * 页面有时把数组或对象作为字符串传来 (如 "referenceItems":"[{...}]"), 这里展开为 JSON 本身,
	 * 以便按字段解析. 不是 JSON 对象时原样返回.
	 */
	public static String formatJsonString(String json) {
		try {
			JSONObject object = new JSONObject(json);
			Iterator<String> keys = object.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				Object value = object.get(key);
				if (value instanceof String) {
					String text = ((String) value).trim();
					// Only top-level string values are checked, e.g. a value stored as the string
					// "[1,2]" becomes the array [1,2]; strings nested deeper are left alone.
					if (text.startsWith("[") || text.startsWith("{")) {
						try {
							// nextValue parses just the first JSON value in the text.
							object.put(key, new JSONTokener(text).nextValue());
						} catch (JSONException e) {
							// 不是 JSON, 保留字符串
						}
					}
				}
			}
			return object.toString();
		} catch (JSONException e) {
			return json;
		}
	}

	/**
	 * Parses the trimmed text as an int, e.g. " 3 " gives 3; any failure, such as letters or an
	 * empty string, gives Integer.MIN_VALUE, which is then passed to the lookup.
	 */
	private static int code(String value) {
		try {
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return Integer.MIN_VALUE;
		}
	}

	public String getUiControlId() {
		return uiControlId;
	}

	public FormUiControlType getUiControlType() {
		// A missing code gives null without calling the lookup.
		return uiControlType == null ? null : EnumValueUtils.findFormUiControlTypeByValue(code(uiControlType));
	}

	public JsActionType getActionType() {
		return actionType == null ? null : EnumValueUtils.findJsActionTypeByValue(code(actionType));
	}

	public FormNullCheckResult getNullCheckResult() {
		return nullCheckResult == null ? null : EnumValueUtils.findFormNullCheckResultByValue(code(nullCheckResult));
	}

	public String getFormKeyId() {
		return formKeyId;
	}

	public String getWebData() {
		return webData;
	}

	public String getAttachmentGUID() {
		return attachmentGUID;
	}

	public String getMeetingBoardURL() {
		return meetingBoardURL;
	}

	public List<ReferenceItem> getReferenceItems() {
		return referenceItems;
	}
}
