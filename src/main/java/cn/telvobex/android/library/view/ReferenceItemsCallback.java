/*
 * Handles the server reply to requestItems. It caches an item array on the application, either a
 * built-in resource list or key and value pairs from the response, then redraws the dialog and
 * closes the loading hint.
 */
package cn.telvobex.android.library.view;

import android.view.View;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.protocol.entity.ReferenceItemsResponse;
import cn.telvobex.android.protocol.entity.base.Response;
import cn.telvobex.android.protocol.model.ReferenceItem;
import cn.telvobex.android.shared.utility.ResponseHandler;
import cn.telvobex.feoa.R;

import java.util.List;

final class ReferenceItemsCallback extends ResponseHandler<ReferenceItemsResponse> {
    final ReferenceDialog dialog;

    ReferenceItemsCallback(ReferenceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onResponse(Response<ReferenceItemsResponse> response) {
        List<ReferenceItem> list = response.getRspContent().getItems();
        // Error code -98 switches to the built-in list from init_reference_item and turns swipe
        // mode off for all dialogs, hiding its two buttons.
        if ("-98".equals(response.getRspContent().getErrorCode())) {
            this.dialog.app.setReferenceItems(this.dialog.context.getResources().getStringArray(R.array.init_reference_item));
            ReferenceDialog.swipeEnabled = false;
            this.dialog.firstButton.setVisibility(View.GONE);
            this.dialog.secondButton.setVisibility(View.GONE);
        } else {
            this.dialog.firstButton.setVisibility(View.VISIBLE);
            String[] array = new String[list.size()];
            for (int i = 0; i < list.size(); ++i) {
                // Each entry joins key and value with <>, so key 7 and value Foo become 7<>Foo.
                array[i] = list.get(i).getKey() + "<>" + list.get(i).getValue();
            }
            this.dialog.app.setReferenceItems(array);
        }

        // Runs on both branches, so the list always shows the array just cached.
        this.dialog.showItems(this.dialog.app.getReferenceItems());
        LoadingHint.close();
    }
}
