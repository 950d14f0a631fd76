/*
 * Applies the results of the send request to the dispose screen, switching on msg.what. Every
 * message first copies the request's node groups into the activity and updates the empty view.
 * Then 10 fills the spinner with reference groups, 20 fills the node list for the current group,
 * and 30 fills the person list and adds its default figure. Any exception is printed, leaving the
 * screen as far as it got.
 */
package cn.telvobex.feoa.form;

import android.os.Handler;
import android.os.Message;

import cn.telvobex.android.protocol.model.FormNodeItem;
import cn.telvobex.android.protocol.model.ReferenceItem;
import cn.telvobex.feoa.form.been.FormNodeWrapper;

import java.util.ArrayList;
import java.util.List;

final class FormSendToDisposeHandler extends Handler {
	final FormSendToDisposeActivity activity;

	FormSendToDisposeHandler(final FormSendToDisposeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		try {
			// nodeGroups is refreshed on every message, including unknown codes, before the switch
			// reads it.
			this.activity.nodeGroups = this.activity.sendRequest.getItems();
			
			this.activity.updateEmptyView(true);
			
			switch (msg.what) {
			case 10:
				List<ReferenceItem> groups = this.activity.sendRequest.getReferenceItems();
				this.activity.nodeSpinnerAdapter.setData(groups);
				break;

			case 20:
				ArrayList<FormNodeWrapper> wrappers = this.activity.nodeGroups.get(
						this.activity.getCurrentGroupIndex()).getNodeWrappers();

				// New flow lists every node of the group and then adds the default figures and the
				// send mode. Old flow selects the default node in the spinner, loads the wrappers
				// there and roots selectedAdapter at the wrapper at currentIndex.
				if (FormSendToDisposeActivity.isNewFlow) {
					this.activity.selectedAdapter.setNodeList(wrappers);
					
					// update UI here
					FormSendToDisposeActivity.addDefaultFigures(this.activity);
					FormSendToDisposeActivity.updateSendMode(this.activity);
				} else {
					this.activity.nodeSpinner.setSelection(FormSendToDisposeActivity.getDefaultNodeIndex(wrappers));
					this.activity.nodeSpinnerAdapter.setData(wrappers);
					// currentIndex must be a valid index into wrappers; otherwise get throws and
					// the catch only logs the exception.
					FormNodeItem selectedItem = wrappers.get(
							this.activity.currentIndex).getNodeItem();
					this.activity.selectedAdapter.setRootNode(selectedItem);
				}
				break;

			case 30:
				// Persons are shown in person or position form according to isPersonMode.
				this.activity.personListAdapter.setDataList(this.activity.getCurrentPersons(), this.activity.isPersonMode);
				FormSendToDisposeActivity.addCurrentDefaultFigure(this.activity);
				break;

			default:
				break;
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
}
