/*
 * Confirm tap after adding signers: only when the person list has a filter does it show the
 * progress bar and call goBack on that list.
 */
package cn.telvobex.feoa.form;

import android.view.View;

/**
 * 加签后面的确定点击事件
 */
final class AddsignClickListener implements View.OnClickListener {

    final FormAddsignActivity activity;

    AddsignClickListener(FormAddsignActivity signAddActivity) {
        this.activity = signAddActivity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.personListView.hasFilter()) {
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.personListView.goBack();
        }
    }
}
