/*
 * Submit handler for a ReferenceDialog's input field. It sends the typed text to the server as a
 * ReferenceMaintainRequest, and the reply goes to the dialog's addCallback.
 */
package cn.telvobex.android.library.view;

import android.view.View;

import cn.telvobex.android.protocol.entity.ReferenceMaintainRequest;
import cn.telvobex.android.shared.utility.ServerRequestUtils;

final class ReferenceSubmitListener implements View.OnClickListener {
    final ReferenceDialog owner;

    ReferenceSubmitListener(ReferenceDialog ownerA) {
        this.owner = ownerA;
    }

    public final void onClick(View v) {
        // Empty text sends no request.
        if (!"".equals(this.owner.inputEdit.getText().toString()) &&
                this.owner.inputEdit.getText().toString() != null) {
            ReferenceMaintainRequest re = new ReferenceMaintainRequest();
            re.setValue(this.owner.inputEdit.getText().toString());
            // The id, request type and reference type are fixed strings; only the value comes from
            // the input.
            re.setId("");
            re.setRequestType("0");
            re.setReferenceType("1");
            ServerRequestUtils.sendRequest(re, this.owner.addCallback);
        }
    }
}
