/*
 * Describes one meeting attendee and that person's answer, both kept as the strings sent by the
 * server.
 */
package cn.telvobex.android.protocol.model;

import java.io.Serializable;

/**
 * 会议参会人员实体类
 */
public class MeetingAttendUser implements Serializable {

	/** 序列化 */
	private static final long serialVersionUID = -6043557780325526641L;

	/** 参会状态: "0" 未答复, "1" 参加, "2" 不参加, "3" 考虑 */
	private String meetingAttendStatus;
	/** 参会人员姓名 */
	private String meetingAttendUser;

	/**
	 * The status is a code string, from "0" (not replied) to "3" (considering), and is not
	 * converted to an enum.
	 */
	public String getMeetingAttendStatus() {
		return meetingAttendStatus;
	}

	public String getMeetingAttendUser() {
		return meetingAttendUser;
	}
}
