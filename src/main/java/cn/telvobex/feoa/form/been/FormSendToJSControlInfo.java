/*
 * Builds the JSON text sent to the form page's script. Setters fill optional fields, and
 * getProperties serializes them through putProperties. Subclasses extend putProperties by calling
 * super first.
 */
package cn.telvobex.feoa.form.been;

import cn.telvobex.android.protocol.model.ReferenceItem;
import cn.telvobex.android.shared.utility.FormUiControlType;
import cn.telvobex.android.shared.utility.JsActionType;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发给表单页面脚本的消息: 要执行的动作, 或某个控件的取值 (如选中的日期, 参考项, 人员).
 * 与 JSControlInfo 相同, 枚举以数值编码的字符串传送; 未设置的项不传.
 */
public class FormSendToJSControlInfo {

	private JsActionType actionType;
	private String uiControlId;
	private FormUiControlType uiControlType;
	private String value;
	private List<ReferenceItem> referenceItems;

	public void setActionType(JsActionType actionType) {
		this.actionType = actionType;
	}

	public void setUiControlId(String uiControlId) {
		this.uiControlId = uiControlId;
	}

	public void setUiControlType(FormUiControlType uiControlType) {
		this.uiControlType = uiControlType;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setReferenceItems(List<ReferenceItem> referenceItems) {
		this.referenceItems = referenceItems;
	}

	/** 消息的 JSON 文本, 如 {"actionType":"0"} */
	public String getProperties() {
		JSONObject object = new JSONObject();
		try {
			putProperties(object);
		} catch (JSONException e) {
			// On a JSON error the exception is only logged, and whatever was already put is
			// returned.
			e.printStackTrace();
		}
		return object.toString();
	}

	void putProperties(JSONObject object) throws JSONException {
		if (actionType != null) {
			// Enum values are sent as strings of their numeric value; for example, a value of 3
			// becomes "3".
			object.put("actionType", String.valueOf(actionType.getValue()));
		}
		// putOpt skips the entry when the value is null.
		object.putOpt("uiControlId", uiControlId);
		if (uiControlType != null) {
			object.put("uiControlType", String.valueOf(uiControlType.getValue()));
		}
		object.putOpt("value", value);
		// Each item becomes an object with key, value and description, each left out when null; an
		// empty list still sends an empty array.
		if (referenceItems != null) {
			JSONArray items = new JSONArray();
			for (ReferenceItem item : referenceItems) {
				JSONObject o = new JSONObject();
				o.putOpt("key", item.getKey());
				o.putOpt("value", item.getValue());
				o.putOpt("description", item.getDescription());
				items.put(o);
			}
			object.put("referenceItems", items);
		}
	}
}
