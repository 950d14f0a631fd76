/*
 * Handles the reply to adding a reference entry. Unless the returned id is 0, the entry is
 * inserted at the top of the swipe list as id<>text. In every case the input row is hidden and
 * cleared, and the full list is requested again.
 */
package cn.telvobex.android.library.view;

import android.view.View;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.protocol.entity.ReferenceMaintainResponse;
import cn.telvobex.android.protocol.entity.base.Response;
import cn.telvobex.android.shared.utility.ResponseHandler;

final class ReferenceMaintainCallback extends ResponseHandler<ReferenceMaintainResponse> {
    final ReferenceDialog dialog;

    ReferenceMaintainCallback(ReferenceDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public final void onResponse(Response<ReferenceMaintainResponse> response) {
        String result = response.getRspContent().getId();
        if (!"0".equals(result)) {
            // Uses the text still in the input field, so the field has to be read here, before it
            // is cleared below.
            String resultStr = result + "<>" + dialog.inputEdit.getText().toString();
            dialog.items.add(0, resultStr);
            dialog.swipeAdapter.addItem();
            dialog.swipeAdapter.notifyDataSetChanged();
        }
        dialog.inputLayout.setVisibility(View.GONE);
        dialog.inputEdit.clearFocus();
        dialog.inputEdit.setText("");
        dialog.requestItems();
        LoadingHint.close();
    }
}
