/*
 * Done button on the workflow screen; it commits the edited flow through the activity.
 */
package cn.telvobex.feoa.collaboration.activity;

import android.view.View;

final class FlowDoneClickListener implements View.OnClickListener {
    final WorkFlowActivity activity;

    FlowDoneClickListener(WorkFlowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.commitFlow();
    }
}
