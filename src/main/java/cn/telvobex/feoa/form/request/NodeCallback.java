/*
 * Fills the request manager's groups with nodes from a node reply. A send-do reply adds its nodes
 * to each group whose reference key equals the reply's chukou ID. A return reply replaces all
 * groups with one group holding an empty reference item, which then receives all nodes. Message 20
 * is sent after processing even if it threw, and a failed request sends 40.
 */
package cn.telvobex.feoa.form.request;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.protocol.entity.FormNodeResponse;
import cn.telvobex.android.protocol.entity.base.Response;
import cn.telvobex.android.protocol.model.FormNodeItem;
import cn.telvobex.android.protocol.model.ReferenceItem;
import cn.telvobex.android.shared.utility.FormRequestType;
import cn.telvobex.android.shared.utility.ResponseHandler;
import cn.telvobex.feoa.form.been.FormNodeGroup;
import cn.telvobex.feoa.form.been.FormNodeWrapper;

import java.util.Iterator;
import java.util.List;

final class NodeCallback extends ResponseHandler<FormNodeResponse> {
	final FormRequestManager owner;

	NodeCallback(FormRequestManager owner) {
		this.owner = owner;
	}

	@Override
	public final void onResponse(Response<FormNodeResponse> response) {
		super.onResponse(response);
		try {
			FormNodeResponse formResponse = response.getRspContent();
			List<FormNodeItem> nodes = formResponse.getNodes();
			String chukouID = formResponse.getChukouID();
			FormRequestType requestType = formResponse.getRequestType();
			if (requestType == FormRequestType.FormRequestTypeReturn) {
				this.owner.items.clear();
				FormNodeGroup fng = new FormNodeGroup();
				fng.setReferenceItem(new ReferenceItem());
				this.owner.items.add(fng);
			}

			for (int i = 0; i < this.owner.items.size(); i++) {
				FormNodeGroup group = this.owner.items.get(i);
				// Example: chukou ID "k1" with group keys "k0" and "k1" fills only the second
				// group; any other request type adds nothing to any group.
				if ((requestType == FormRequestType.FormRequestTypeSendDo
						&& chukouID != null && !chukouID.isEmpty()
						&& chukouID.equals(group.getReferenceItem().getKey()))
						|| requestType == FormRequestType.FormRequestTypeReturn) {
					group.setNodeInfo(formResponse);
					// A null node list throws here only when some group matches; the catch then
					// closes the hint and message 20 still follows.
					Iterator<FormNodeItem> it = nodes.iterator();
					while (it.hasNext()) {
						FormNodeItem node = it.next();
						FormNodeWrapper wrapper = new FormNodeWrapper();
						wrapper.setNodeItem(node);
						group.addNode(wrapper);
					}
				}
			}
			// Only an empty or missing node list closes the hint at this point; otherwise it stays
			// open.
			if (nodes == null || nodes.size() == 0) {
				if (LoadingHint.isShowing()) {
					LoadingHint.close();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			if (LoadingHint.isShowing()) {
				LoadingHint.close();
			}
		}
		this.owner.handler.sendEmptyMessage(20);
	}

	@Override
	public final void onFailure(Throwable ex, String msg) {
		super.onFailure(ex, msg);
		this.owner.handler.sendEmptyMessage(40);
	}
}
