/*
 * Adds one optional field to the base message: super writes the common fields first, then
 * useCommonValue is added only when it is not null.
 */
package cn.telvobex.feoa.form.been;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发给表单页面的常用语: 选中的常用语写入打开选择框的控件.
 */
public class FormCommonWordInfo extends FormSendToJSControlInfo {

	private String useCommonValue;

	public void setUseCommonValue(String useCommonValue) {
		this.useCommonValue = useCommonValue;
	}

	@Override
	void putProperties(JSONObject object) throws JSONException {
		super.putProperties(object);
		object.putOpt("useCommonValue", useCommonValue);
	}
}
