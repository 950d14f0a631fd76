/*
 * Builds and sends the workflow requests for one form id and routes each reply to a callback that
 * writes into this object's shared fields. exportForm fills referenceItems and items through
 * ExportCallback. loadNodes then adds node wrappers to those groups, and loadSubnodes attaches
 * persons or positions to the wrappers. submitForm builds a send request that goes either through
 * the attachment uploader or straight to the server. Callbacks report by sending message codes to
 * the handler given at construction, so send-do node replies can only match groups created by an
 * earlier export.
 */
package cn.telvobex.feoa.form.request;

import android.content.Context;
import android.os.Handler;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.protocol.entity.FormExportRequest;
import cn.telvobex.android.protocol.entity.FormExportResponse;
import cn.telvobex.android.protocol.entity.FormNodeRequest;
import cn.telvobex.android.protocol.entity.FormNodeResponse;
import cn.telvobex.android.protocol.entity.FormSendDoRequest;
import cn.telvobex.android.protocol.entity.FormSubnodeRequest;
import cn.telvobex.android.protocol.entity.FormSubnodeResponse;
import cn.telvobex.android.protocol.entity.base.QueryCondition;
import cn.telvobex.android.protocol.entity.base.RequestPayload;
import cn.telvobex.android.protocol.model.FormNodeItem;
import cn.telvobex.android.protocol.model.ReferenceItem;
import cn.telvobex.android.shared.utility.AddressBookItemType;
import cn.telvobex.android.shared.utility.FormDealType;
import cn.telvobex.android.shared.utility.FormExitRequestType;
import cn.telvobex.android.shared.utility.FormRequestType;
import cn.telvobex.android.shared.utility.ListRequestType;
import cn.telvobex.android.shared.utility.ResponseHandler;
import cn.telvobex.android.shared.utility.ServerRequestUtils;
import cn.telvobex.feoa.FEMainActivity;
import cn.telvobex.feoa.collaboration.util.FileUtils;
import cn.telvobex.feoa.commonality.manager.AttachmentSubmitter;
import cn.telvobex.feoa.form.been.FormNodeGroup;

import java.util.ArrayList;
import java.util.List;

public final class FormRequestManager {
	private String formId;
	/**
	 * Package-private so the callback classes in this package can read the context and handler and
	 * write items and referenceItems.
	 */
	Context context;
	Handler handler;
	ArrayList<FormNodeGroup> items;
	List<ReferenceItem> referenceItems;
	/**
	 * Set by exportForm and read by SendCallback after a successful send; before any export it is
	 * null, which takes SendCallback's non-New branch.
	 */
	FormExitRequestType exitType;

	public FormRequestManager(Context context, String formId, Handler handler) {
		this.context = context;
		this.formId = formId;
		this.handler = handler;
		this.items = new ArrayList<FormNodeGroup>();
		this.referenceItems = new ArrayList<ReferenceItem>();
	}

	/**
	 * Returns the live list that the callbacks clear and refill, not a copy.
	 */
	public final ArrayList<FormNodeGroup> getItems() {
		return this.items;
	}

	/**
	 * Each callback is created once per manager and writes back into this manager.
	 */
	private ResponseHandler<FormNodeResponse> nodeCallback = new NodeCallback(
			this);

	private ResponseHandler<FormSubnodeResponse> subnodeCallback = new SubnodeCallback(
			this);

	private ResponseHandler<FormSubnodeResponse> sendCallback = new SendCallback(
			this);

	ResponseHandler<FormExportResponse> exportCallback = new ExportCallback(
			this);

	public final void sendForm(FormSendDoRequest request) {
		if (request == null) {
			return;
		}

		// submitForm sets this GUID only when the suggestion carries the handwritten prefix.
		String handwrittenGUID = request.getAttachmentGUID();
		if (handwrittenGUID != null && !handwrittenGUID.equals("")) {
			// A handwritten suggestion is uploaded as an image together with the request
			String imagePath = FileUtils.getRootPath() + "/handwrittenFiles/"
					+ handwrittenGUID + ".png";
			// The query's text holds the GUID and its single include term holds the image path,
			// while the payload content carries the send request itself.
			RequestPayload payload = new RequestPayload();
			QueryCondition queryCondition = new QueryCondition();
			queryCondition.setText(handwrittenGUID);
			List<String> includeTerms = new ArrayList<String>();
			includeTerms.add(imagePath);
			queryCondition.setIncludeTerms(includeTerms);
			queryCondition.setExcludeTerms(null);
			payload.setQuery(queryCondition);
			payload.setContent(request);
			// Four to-do list types are passed to the submitter along with FEMainActivity as its
			// target.
			ArrayList<ListRequestType> refreshItemTypes = new ArrayList<ListRequestType>();
			refreshItemTypes.add(ListRequestType.ListRequestTypeToDo);
			refreshItemTypes.add(ListRequestType.ListRequestTypeToDoDispatch);
			refreshItemTypes.add(ListRequestType.ListRequestTypeToDoNornal);
			refreshItemTypes.add(ListRequestType.ListRequestTypeToDoRead);
			AttachmentSubmitter submitter = new AttachmentSubmitter(context);
			submitter.setTarget(FEMainActivity.class, refreshItemTypes);
			submitter.upload(payload);
		} else {
			// On the direct path the loading hint is made cancellable by key and shown;
			// SendCallback closes it when the reply arrives.
			LoadingHint.enableKeyCancel();
			LoadingHint.show(this.context);
			ServerRequestUtils.sendRequest(request, sendCallback);
		}
	}

	public final void exportForm(FormExitRequestType exitType) {
		// Stored before sending so the later send reply can pick its destination screen.
		this.exitType = exitType;
		FormExportRequest request = new FormExportRequest();
		request.setRequestType(exitType);
		request.setId(formId);
		ServerRequestUtils.sendRequest(request, exportCallback);
	}

	public final void loadSubnodes(FormRequestType requestType,
			AddressBookItemType type, String targetID) {
		// New requests are sent as SendDo for subnode lookup, and every other type passes through
		// unchanged.
		if (requestType == FormRequestType.FormRequestTypeNew) {
			requestType = FormRequestType.FormRequestTypeSendDo;
		}

		FormSubnodeRequest subnodeRequest = new FormSubnodeRequest();
		subnodeRequest.setId(targetID);
		subnodeRequest.setRequestType(requestType);
		subnodeRequest.setType(type);
		// The form id goes in WfInfoID and targetID in id; SubnodeCallback matches the reply's id
		// against node ids.
		subnodeRequest.setWfInfoID(this.formId);
		ServerRequestUtils.sendRequest(subnodeRequest, this.subnodeCallback);
	}

	public final void submitForm(FormRequestType requestType,
			FormDealType dealType, String suggestion, String requiredData,
			boolean keepform, boolean isReadWorkflow, boolean returnCurrentNode,
			List<FormNodeItem> waitSend) {
		FormSendDoRequest request = new FormSendDoRequest();
		request.setRequestType(requestType);
		request.setId(this.formId);
		request.setDealType(dealType);
		request.setSuggestion(suggestion);
		request.setTrace(keepform);
		request.setWait(isReadWorkflow);
		request.setRequiredData(requiredData);
		request.setReturnCurrentNode(returnCurrentNode);
		request.setNodes(waitSend);

		// Example: the suggestion "FEHandwrittenGUID=abc" gives attachment GUID "abc" and an empty
		// suggestion, so sendForm takes the upload path.
		if (suggestion != null
				&& suggestion.startsWith("FEHandwrittenGUID=")) {
			request.setAttachmentGUID(suggestion.replace("FEHandwrittenGUID=",
					""));
			request.setSuggestion("");
		}
		sendForm(request);
	}

	public final void loadNodes(FormRequestType requestType,
			String currentNodeKey, String currentNodeBridge) {
		FormNodeRequest currentNodeRequest = new FormNodeRequest();
		// The node key is sent as the chukou ID, which NodeCallback compares with each group's
		// reference key.
		currentNodeRequest.setChukouID(currentNodeKey);
		currentNodeRequest.setId(this.formId);
		currentNodeRequest.setRequestType(requestType);
		currentNodeRequest.setRequiredData(currentNodeBridge);
		ServerRequestUtils.sendRequest(currentNodeRequest, this.nodeCallback);
	}

	public final List<ReferenceItem> getReferenceItems() {
		return this.referenceItems;
	}
}
