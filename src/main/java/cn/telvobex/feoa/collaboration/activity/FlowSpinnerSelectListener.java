/*
 * Records the chosen spinner entry on the new collaboration screen as importanceKey and
 * importanceValue, which the send step uses.
 */
package cn.telvobex.feoa.collaboration.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选中的重要程度: 发送时的 importanceKey 和 importanceValue
 */
final class FlowSpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    final NewCollaborationActivity activity;

    FlowSpinnerSelectListener(NewCollaborationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // nodeIds and nodeNames are parallel lists indexed by spinner position, so they must stay
        // in the adapter's order and have the same length.
        activity.importanceKey = activity.nodeIds.get(position);
        activity.importanceValue = activity.nodeNames.get(position);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
