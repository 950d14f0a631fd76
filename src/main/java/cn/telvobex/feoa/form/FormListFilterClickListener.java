/*
 * Search-button handler for the form list: it stores the search bar text as the new search key and
 * reloads the list from page 1 when that key has changed.
 */
package cn.telvobex.feoa.form;

import android.view.View;

import cn.telvobex.android.library.utility.LoadingHint;

final class FormListFilterClickListener implements View.OnClickListener {
    final FormListActivity listActivity;

    FormListFilterClickListener(FormListActivity listActivity) {
        this.listActivity = listActivity;
    }

    @Override
    public final void onClick(View view) {
        String formerText = this.listActivity.searchPage.getSearchKey();
        String text = this.listActivity.getSearchBar().getText();
        // The key is stored even when it is empty or unchanged; only a non-empty, changed key
        // triggers the reset and a reload with a null list id.
        this.listActivity.searchPage.setSearchKey(text);
        if (text != null && !text.isEmpty() && !text.equals(formerText)) {
            LoadingHint.show(this.listActivity);
            this.listActivity.resetList();
            this.listActivity.resetSearch();
            this.listActivity.loadForms(null, 1);
        }
    }
}
