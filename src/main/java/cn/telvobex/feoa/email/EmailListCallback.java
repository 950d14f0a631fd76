/*
 * Turns a paged list response into EmailItem rows and updates the paging and search state it
 * shares with EmailListActivity. Each table row is read by fixed position, with id, subject,
 * sender, date and read flag in cells 0 to 4. In search mode the result replaces the shown list
 * and pull-to-refresh is disabled. Otherwise page 1 replaces the list and later pages are
 * appended.
 */
package cn.telvobex.feoa.email;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.protocol.entity.ListResponse;
import cn.telvobex.android.protocol.entity.base.Response;
import cn.telvobex.android.protocol.model.ListDataItem;
import cn.telvobex.android.protocol.model.NotificationMessage;
import cn.telvobex.android.shared.utility.ResponseHandler;
import cn.telvobex.feoa.email.model.EmailItem;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import java.util.ArrayList;
import java.util.List;

final class EmailListCallback extends ResponseHandler<ListResponse> {
	final EmailListActivity emailListActivity;

	EmailListCallback(EmailListActivity activity) {
		emailListActivity = activity;
	}

	@SuppressWarnings("unused")
	@Override
	public final void onResponse(Response<ListResponse> response) {
		ListResponse rspContent = response.getRspContent();
		if ("0".equals(rspContent.getErrorCode())) {
			List<List<ListDataItem>> tableRows = null;
			ArrayList<EmailItem> iveMainList = null;
			EmailItem emailItem = null;
			ArrayList<ListDataItem> itemObject = null;
			int size = 0;
			int i = 0;
			if (rspContent != null) {
				if (rspContent.getTable() != null) {
					tableRows = rspContent.getTable().getTableRows();
				}
				// With no table or no rows, iveMainList stays null, and that null is what reaches
				// setItems or addItems below.
				if (tableRows != null) {
					size = tableRows.size();
					iveMainList = new ArrayList<EmailItem>();
					itemObject = new ArrayList<ListDataItem>();
					for (i = 0; i < size; ++i) {
						itemObject = (ArrayList<ListDataItem>) tableRows.get(i);
						emailItem = new EmailItem();
						emailItem.setId(itemObject.get(0).getValue());
						emailItem.setSubject(itemObject.get(1).getValue());
						emailItem.setSender(itemObject.get(2).getValue());
						emailItem.setDate(itemObject.get(3).getValue());
						emailItem.setRead(itemObject.get(4).getValue());
						iveMainList.add(emailItem);
					}
				}
			}
			if (emailListActivity.isSearching) {
				LoadingHint.close();
				// Keep the list shown before the first search so it can be restored later
				if (emailListActivity.pageIndex == 0) {
					emailListActivity.searchResults = emailListActivity.listAdapter.getItems();
				}
				// Counting search responses here means only the first one takes the snapshot
				// above.
				emailListActivity.pageIndex++;
				emailListActivity.listAdapter.setItems(iveMainList);
				emailListActivity.listView.setMode(Mode.DISABLED);
				return;
			} else {
				// getTotalNums must hold a decimal string; otherwise parseInt throws
				// NumberFormatException.
				emailListActivity.totalCount = Integer.parseInt(rspContent.getTotalNums());
				if (emailListActivity.currentPage == 1) {
					emailListActivity.listAdapter.setItems(iveMainList);
					LoadingHint.close();
				} else {
					emailListActivity.listAdapter.addItems(iveMainList);
				}
				emailListActivity.updateRefreshMode();
			}
		} else {
			// This undoes the pull-up increment so the next pull-up asks for the same page again.
			// For example, a failure on page 3 leaves currentPage at 2, and page 1 is never
			// lowered.
			if (emailListActivity.currentPage > 1) {
				emailListActivity.currentPage--;
			}
		}
		emailListActivity.listView.y();
	}
	
	@Override
	public final void a(String response) {
		try {
			notification = (NotificationMessage) emailListActivity.getIntent().getSerializableExtra("notificationMessage");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		super.a(response);
	} 

	@Override
	public final void a(Throwable error, String content) {
		super.a(error, content);
		if (emailListActivity.currentPage > 1) {
			emailListActivity.currentPage--;
		}
		emailListActivity.listView.y();
	}
}
