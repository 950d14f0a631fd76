/*
 * Holds one meeting as five strings; MeetingAdapter shows title, time and place and maps the
 * status code, given as a string such as "0" to "3", to a colored label.
 */
package cn.telvobex.feoa.meeting.bean;

/**
 * 会议豆
 * 
 */
public final class Meeting {
	private String id;
	private String title;
	private String time;
	private String place;
	private String status;

	public final String getId() {
		return id;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getTime() {
		return time;
	}

	public final void setTime(String time) {
		this.time = time;
	}

	public final String getPlace() {
		return place;
	}

	public final void setPlace(String place) {
		this.place = place;
	}

	public final String getStatus() {
		return status;
	}

	public final void setStatus(String status) {
		this.status = status;
	}
}
