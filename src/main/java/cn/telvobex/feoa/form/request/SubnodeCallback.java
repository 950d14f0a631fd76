/*
 * Attaches a subnode reply's reference items to the matching node wrapper. For each wrapper in
 * each group of the manager, it builds a new list with one ReferenceBean per reply item, carrying
 * that wrapper's node item and the reply type. Only the wrapper whose node id equals the reply's
 * id keeps the list, as persons when the type is Person and as positions otherwise. Message 30 is
 * sent and the hint closed after processing, even after an exception, and a failed request sends
 * 40.
 */
package cn.telvobex.feoa.form.request;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.protocol.entity.FormSubnodeResponse;
import cn.telvobex.android.protocol.entity.base.Response;
import cn.telvobex.android.protocol.model.FormNodeItem;
import cn.telvobex.android.protocol.model.ReferenceItem;
import cn.telvobex.android.shared.utility.AddressBookItemType;
import cn.telvobex.android.shared.utility.ResponseHandler;
import cn.telvobex.feoa.form.been.FormNodeGroup;
import cn.telvobex.feoa.form.been.FormNodeWrapper;
import cn.telvobex.feoa.form.been.ReferenceBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class SubnodeCallback extends ResponseHandler<FormSubnodeResponse> {
	final FormRequestManager owner;

	SubnodeCallback(FormRequestManager owner) {
		this.owner = owner;
	}

	@Override
	public final void onResponse(Response<FormSubnodeResponse> response) {
		super.onResponse(response);
		try {
			FormSubnodeResponse formResponse = response.getRspContent();
			String id = formResponse.getId();
			List<ReferenceItem> referenceItems = formResponse.getItems();
			Iterator<FormNodeGroup> iterator = this.owner.items.iterator();
			while (iterator.hasNext()) {
				FormNodeGroup group = iterator.next();
				List<FormNodeWrapper> nodes = group.getNodeWrappers();
				if (nodes != null) {
					Iterator<FormNodeWrapper> it = nodes.iterator();
					while (it.hasNext()) {
						FormNodeWrapper wrapper = it.next();
						// Read on each inner pass, but it is the same reply type every time.
						AddressBookItemType type = formResponse.getType();
						ArrayList<ReferenceBean> beans = null;

						// A list is built for every non-null wrapper but kept only for the
						// matching one; a null item list leaves beans null, which the matching
						// wrapper then stores.
						if (wrapper != null && referenceItems != null) {
							beans = new ArrayList<ReferenceBean>();
							FormNodeItem nodeItem = wrapper.getNodeItem();
							Iterator<ReferenceItem> referenceItemsIterator = referenceItems
									.iterator();
							while (referenceItemsIterator.hasNext()) {
								ReferenceItem referenceItem = referenceItemsIterator
										.next();
								ReferenceBean bean = new ReferenceBean();
								bean.setNodeItem(nodeItem);
								bean.setItemType(type);
								bean.setReferenceItem(referenceItem);
								bean.setChecked(true);
								// The entry matching the node's figure starts unchecked
								String figureId = nodeItem.getFigureID();
								if (figureId != null && figureId.length() != 0
										&& figureId.equals(referenceItem.getKey())) {
									bean.setChecked(false);
								}
								beans.add(bean);
							}
						}
						// Example: reply id "n2" with wrappers for nodes "n1" and "n2" stores a
						// list only on the second.
						if (id != null && wrapper != null
								&& id.equals(wrapper.getNodeItem().getId())) {
							// Any other type, including null, is stored as positions.
							if (type == AddressBookItemType.AddressBookItemTypePerson) {
								wrapper.setPersons(beans);
							} else {
								wrapper.setPositions(beans);
							}
						}
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			if (LoadingHint.isShowing()) {
				LoadingHint.close();
			}
		}
		// Sent whether or not processing threw, and the hint is then closed again if it is still
		// open.
		this.owner.handler.sendEmptyMessage(30);
		if (LoadingHint.isShowing()) {
			LoadingHint.close();
		}
	}

	@Override
	public final void onFailure(Throwable ex, String msg) {
		super.onFailure(ex, msg);
		this.owner.handler.sendEmptyMessage(40);
	}
}
