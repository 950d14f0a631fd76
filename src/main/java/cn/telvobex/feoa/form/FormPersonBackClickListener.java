/*
 * Back-button handler for the person chooser: when the address list view has a filter applied, it
 * logs and calls goBack on that view; otherwise the click does nothing.
 */
package cn.telvobex.feoa.form;

import android.view.View;

import cn.telvobex.android.library.utility.Logger;

final class FormPersonBackClickListener implements View.OnClickListener {
    final FormPersonChooseActivity personActivity;

    FormPersonBackClickListener(FormPersonChooseActivity personActivity) {
        this.personActivity = personActivity;
    }

    @Override
    public final void onClick(View view) {
        if (this.personActivity.addressListView.hasFilter()) {
            Logger.debug("goBack");
            this.personActivity.addressListView.goBack();
        }
    }
}
