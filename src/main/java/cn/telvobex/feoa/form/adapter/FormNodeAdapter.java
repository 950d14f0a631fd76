/*
 * List adapter for form workflow nodes in two modes. setRootNode switches to name mode with one
 * row holding the root's name, while setNodeList switches to union mode, keeping only wrappers
 * whose node is non-null and not a logic node. Both keep a labels list in step with their rows, so
 * setNodeLabel can attach a label that getView shows after the name. setSelectedPosition chooses
 * the single highlighted row.
 */
package cn.telvobex.feoa.form.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.telvobex.android.protocol.model.FormNodeItem;
import cn.telvobex.android.protocol.model.FormNodeItem.FromNodeType;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.form.been.FormNodeWrapper;

import java.util.ArrayList;

public final class FormNodeAdapter extends BaseAdapter {
    private Context context;
    /**
     * Holder of the row most recently bound; reassigned on every getView call.
     */
    private FormNodeViewHolder holder;
    /**
     * One label per row in either mode; an empty string means only the name is shown.
     */
    private ArrayList<String> labels = new ArrayList<>();
    private ArrayList<FormNodeWrapper> nodes = new ArrayList<>();
    private ArrayList<String> names = new ArrayList<>();
    /**
     * Row drawn with the highlight background; starts at 0, the first row.
     */
    private int selectedPosition = 0;
    /**
     * True after setNodeList and false after setRootNode; decides whether rows come from nodes or
     * from names.
     */
    private boolean unionMode;

    public FormNodeAdapter(Context context) {
        this.context = context;
    }

    public final void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public final void setRootNode(FormNodeItem rootNode) {
        this.unionMode = false;
        if (this.names != null) {
            this.names.clear();
            this.labels.clear();
        }
        // After this call name mode has exactly one row, with an empty label.
        this.names.add(rootNode.getName());
        this.labels.add("");
        notifyDataSetChanged();
    }

    /**
     * Replaces the label at position in place; position must already be a row index, or remove
     * throws IndexOutOfBoundsException.
     */
    public final void setNodeLabel(String label, int position) {
        this.labels.remove(position);
        this.labels.add(position, label);
        notifyDataSetChanged();
    }

    public final void setNodeList(ArrayList<FormNodeWrapper> itemList) {
        this.nodes.clear();
        this.labels.clear();
        this.unionMode = true;
        if (itemList != null) {
            for (FormNodeWrapper wrapper : itemList) {
                FormNodeItem nodeItem = wrapper.getNodeItem();
                // Skipped wrappers get no row and no label, so row indexes count only kept nodes;
                // e.g. [A, logic, B] yields row 0 for A and row 1 for B.
                if (!(nodeItem == null || nodeItem.getType() == FromNodeType.FromNodeTypeLogic)) {
                    this.nodes.add(wrapper);
                    this.labels.add("");
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        if (this.unionMode) {
            return this.nodes == null || this.nodes.size() == 0 ? 0 : this.nodes.size();
        } else {
            return this.names.size();
        }
    }

    @Override
    public final Object getItem(int id) {
        // Returns the position itself, boxed, not the node or the name.
        return id;
    }

    @Override
    public final long getItemId(int id) {
        return id;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup viewGroup) {
        LayoutInflater flater = LayoutInflater.from(this.context);
        String nodeName = null;
        String nodeLabel = null;
        if (convertView == null) {
            this.holder = new FormNodeViewHolder(this);
            convertView = flater.inflate(R.layout.layout_form_node_item, null);
            this.holder.label = (TextView) convertView.findViewById(R.id.node_label);
            convertView.setTag(this.holder);
        } else {
            this.holder = (FormNodeViewHolder) convertView.getTag();
        }
        if (this.selectedPosition == position) {
            convertView.setBackgroundResource(R.drawable.form_node_highlight_bg);
        } else {
            convertView.setBackgroundResource(R.drawable.form_node_bg);
        }
        if (!this.unionMode || this.nodes == null) {
            this.holder.label.setTextColor(Color.BLACK);
            nodeName = this.names.get(position);
            nodeLabel = this.labels.get(position);
        } else {
            FormNodeItem item = this.nodes.get(position).getNodeItem();
            if (item != null) {
                // Union nodes show in red and never show a label. Other nodes use opaque black
                // and show their label.
                if (item.getType() == FromNodeType.FromNodeTypeUnion) {
                    this.holder.label.setTextColor(Color.RED);
                    nodeLabel = "";
                } else {
                    this.holder.label.setTextColor(Color.BLACK);
                    nodeLabel = this.labels.get(position);
                }
                nodeName = item.getName();
            }
        }
        // Example: name "Approve" with label "done" shows "Approve=>done", while an empty label
        // shows just "Approve".
        if ("".equals(nodeLabel)) {
            this.holder.label.setText(nodeName);
        } else {
            this.holder.label.setText(String.valueOf(nodeName) + "=>" + nodeLabel);
        }
        return convertView;
    }
}
