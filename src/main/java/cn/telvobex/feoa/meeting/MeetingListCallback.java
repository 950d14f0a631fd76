/*
 * Turns a list response into Meeting rows and applies them to MeetingList. Each table row is read
 * by position: columns 0 to 4 give the id, title, time, status and place. Search results replace
 * the shown list and set the DISABLED mode. Normal results replace the list on page one or are
 * appended on later pages, and the paging mode is then updated from the server total. After an
 * error code or a failed request, the index of a later page is stepped back.
 */
package cn.telvobex.feoa.meeting;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.protocol.entity.ListResponse;
import cn.telvobex.android.protocol.entity.base.Response;
import cn.telvobex.android.protocol.model.ListDataItem;
import cn.telvobex.android.shared.utility.ResponseHandler;
import cn.telvobex.feoa.meeting.bean.Meeting;

import com.handmark.pulltorefresh.library.d;

import java.util.ArrayList;
import java.util.List;

final class MeetingListCallback extends ResponseHandler<ListResponse> {

	final MeetingList list;
	
	MeetingListCallback(final MeetingList list) {
		this.list = list;
	}
	
	@Override
	public final void onResponse(Response<ListResponse> response) {
		// Stays null when the table or its rows are missing, and the adapter then receives null.
		ArrayList<Meeting> meetings = null;
		ListResponse listResponse = response.getRspContent();
		if (null != listResponse && "0".equals(listResponse.getErrorCode())) {
			if (null != listResponse && null != listResponse.getTable()) {
				List<List<ListDataItem>> tableRows = listResponse.getTable().getTableRows();
				if (tableRows != null) {
					meetings = new ArrayList<Meeting>();
					ArrayList<ListDataItem> row = null;
					int length = tableRows.size();
					for (int i = 0; i < length; i++) {
						// Assumes each row is an ArrayList with at least five items.
						row = (ArrayList<ListDataItem>) tableRows.get(i);
						Meeting meetingItems = new Meeting();
						meetingItems.setId(row.get(0).getValue());
						meetingItems.setTitle(row.get(1).getValue());
						meetingItems.setTime(row.get(2).getValue());
						meetingItems.setStatus(row.get(3).getValue());
						meetingItems.setPlace(row.get(4).getValue());
						meetings.add(meetingItems);
					}

				}
			}

			if (list.isSearching) {
				LoadingHint.close();
				// The pre-search list is saved only on the first search response; for example, a
				// second search keeps the original list rather than the first search's results.
				if (list.searchPageCount == 0) {
					list.meetingItems = list.adapter.getMeetings();
				}
				list.searchPageCount++;
				list.adapter.setMeetings(meetings);
				list.listView.a(d.DISABLED);
				// Returns early, so the y call at the end is skipped for search responses.
				return;
			} else {
				// getTotalNums must be a decimal integer, otherwise parseInt throws.
				list.totalCount = Integer.parseInt(listResponse.getTotalNums());
				if (list.pageIndex == 1) {
					list.adapter.setMeetings(meetings);
					LoadingHint.close();
				} else {
					list.adapter.addMeetings(meetings);
				}
				list.updateRefreshMode();
			}
		} else {
			// For example, a failed page 3 sets pageIndex back to 2; page 1 stays at 1.
			if (list.pageIndex > 1) {
				list.pageIndex--;
			}
		}
		list.listView.y();
	}

	@Override
	public final void a(Throwable error, String content) {
		super.a(error, content);
		if (list.pageIndex > 1) {
			list.pageIndex--;
		}
		list.listView.y();
	}

}
