/*
 * Selecting a person or position in the address list on the workflow screen builds a FlowNode2
 * from it and hands the node to the flow view's startDrag. Selecting any other entry type has no
 * effect.
 */
package cn.telvobex.feoa.collaboration.activity;

import android.view.View;

import cn.telvobex.android.library.view.addressbooklistview.adapter.AddressBookAdapter;
import cn.telvobex.android.library.view.pulltorefreshlistview.FEPullToRefreshListView;
import cn.telvobex.android.library.view.pulltorefreshlistview.OnItemClickCallback;
import cn.telvobex.android.protocol.model.AddressBookItem;
import cn.telvobex.android.shared.utility.AddressBookItemType;
import cn.telvobex.feoa.collaboration.view.workflow.FlowNode2;

/**
 * 点选的人员或岗位成为拖动中的结点, 点流程图时加到选中的结点下
 */
final class FlowPersonClickListener implements OnItemClickCallback {
    final WorkFlowActivity activity;

    FlowPersonClickListener(WorkFlowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(FEPullToRefreshListView listView, View view, int position, long id) {
        AddressBookItem item = ((AddressBookAdapter) activity.addressList.getListAdapter())
                .getEntry(position).getAddressBookItem();
        // Only person and position entries can become flow nodes; all other types are skipped.
        if (item.getType() == AddressBookItemType.AddressBookItemTypePerson
                || item.getType() == AddressBookItemType.AddressBookItemTypePosition) {
            FlowNode2 node = new FlowNode2();
            // The node's name holds the entry's id, while its title holds the display name.
            node.setName(item.getId());
            node.setTitle(item.getName());
            node.setItemType(item.getType());
            activity.workFlowView.startDrag(node);
        }
    }
}
