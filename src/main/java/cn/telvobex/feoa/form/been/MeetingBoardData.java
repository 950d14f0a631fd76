/*
 * Serializable holder for a meeting-room choice, filled by parseReponseJson from the page's JSON;
 * all four fields are read as strings.
 */
package cn.telvobex.feoa.form.been;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会议看板页面选定的会议室与时间, 由页面脚本以 JSON 返回, 交回打开看板的表单控件 (以 JSON 文字).
 */
public class MeetingBoardData implements Serializable {

	/**
	 * A fixed serial version keeps serialized copies readable while the fields stay unchanged.
	 */
	private static final long serialVersionUID = 1L;

	/** 会议室ID */
	private String roomId;
	/** 会议室名称 */
	private String roomName;
	/** 开始时间 */
	private String beginTime;
	/** 结束时间 */
	private String endTime;

	/**
	 * 依次读入各项; 出错时已读入的项保留.
	 */
	public void parseReponseJson(String json) throws JSONException {
		JSONObject object = new JSONObject(json);
		// getString throws JSONException when the key is absent.
		roomId = object.getString("roomId");
		roomName = object.getString("roomName");
		beginTime = object.getString("beginTime");
		endTime = object.getString("endTime");
	}
}
