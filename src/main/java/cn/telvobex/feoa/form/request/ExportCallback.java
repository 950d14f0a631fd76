/*
 * Handles the form export reply by storing its reference items on the request manager. It then
 * rebuilds the manager's group list with one FormNodeGroup per item, in reply order, and sends
 * message 10 to the manager's handler. An exception during this, or a failed request, sends 40
 * instead.
 */
package cn.telvobex.feoa.form.request;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.protocol.entity.FormExportResponse;
import cn.telvobex.android.protocol.entity.base.Response;
import cn.telvobex.android.protocol.model.ReferenceItem;
import cn.telvobex.android.shared.utility.ResponseHandler;
import cn.telvobex.feoa.form.been.FormNodeGroup;

import java.util.Iterator;

final class ExportCallback extends ResponseHandler<FormExportResponse> {
	final FormRequestManager owner;

	ExportCallback(FormRequestManager owner) {
		this.owner = owner;
	}

	@Override
	public final void onResponse(Response<FormExportResponse> response) {
		super.onResponse(response);
		try {
			FormExportResponse formResponse = response.getRspContent();
			this.owner.referenceItems = formResponse.getReferenceItems();
			// An empty reply only closes the loading hint; the groups are still cleared and
			// message 10 is still sent.
			if (this.owner.referenceItems.size() == 0) {
				if (LoadingHint.isShowing()) {
					LoadingHint.close();
				}
			}

			// Clearing first means a repeated export replaces the groups instead of adding to
			// them.
			this.owner.items.clear();
			Iterator<ReferenceItem> iterator = this.owner.referenceItems
					.iterator();
			while (iterator.hasNext()) {
				ReferenceItem item = iterator.next();
				FormNodeGroup group = new FormNodeGroup();
				group.setReferenceItem(item);
				this.owner.items.add(group);
			}
			this.owner.handler.sendEmptyMessage(10);
		} catch (Exception e) {
			this.owner.handler.sendEmptyMessage(40);
			e.printStackTrace();
			if (LoadingHint.isShowing()) {
				LoadingHint.close();
			}
		}
	}

	@Override
	public final void onFailure(Throwable ex, String msg) {
		super.onFailure(ex, msg);
		this.owner.handler.sendEmptyMessage(40);
	}
}
