/*
 * Turns one JSON message from the form page into a native action. It reads the "userInfo" object
 * and stores it on the activity as jsControlInfo. It then dispatches on the UI control type, or on
 * the action type when the control type is null. Control types only open a picker, dialog or child
 * screen, and their results are handled elsewhere, for example by CommonWordSelectCallback.
 * Actions go to the activity's handlers or end in form validation and submission. Nothing runs
 * when jsCallbackEnabled is false, and any exception is printed and swallowed.
 */
package cn.telvobex.feoa.commonality;

import android.content.Intent;

import cn.telvobex.android.library.utility.GsonFactory;
import cn.telvobex.android.library.utility.Logger;
import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.library.view.ReferenceDialog;
import cn.telvobex.android.protocol.model.ReferenceItem;
import cn.telvobex.android.shared.utility.FormNullCheckResult;
import cn.telvobex.android.shared.utility.FormUiControlType;
import cn.telvobex.android.shared.utility.JsActionType;
import cn.telvobex.android.shared.utility.ToastManager;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.collaboration.activity.AddAttachmentsActivity;
import cn.telvobex.feoa.commonality.bean.JSControlInfo;
import cn.telvobex.feoa.form.FormPersonChooseActivity;
import cn.telvobex.feoa.form.MeetingBoardActivity;
import cn.telvobex.feoa.form.been.FormCommonWordInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class JSControlResponseTask
  implements Runnable
{
  /**
   * Gives access to the activity, whose fields hold the state shared with the other callbacks.
   */
  final JSControlActivity.Controller controller;
  /**
   * Raw message from the page; the control description is under its "userInfo" key.
   */
  private final String jsonData;
  
  JSControlResponseTask(JSControlActivity.Controller controller, String json)
  {
    this.controller = controller;
    jsonData = json;
  }
  
  /**
   * Replaces the activity's referenceItems with those of the current control and fills the
   * reference dialog with their values in the same order; a null list gives the dialog an empty
   * list. It does not show the dialog. ReferenceSelectCallback later maps a chosen value back to
   * these items by comparing values.
   */
  private void collectReferenceValues()
  {
    controller.activity.referenceItems = controller.activity.jsControlInfo.getReferenceItems();
    List<String> values = new ArrayList<>();
    if (controller.activity.referenceItems != null)
    {
      Iterator iterator = controller.activity.referenceItems.iterator();
      while (iterator.hasNext()) {
        values.add(((ReferenceItem)iterator.next()).getValue());
      }
    }
    controller.activity.referenceDialog.setItems(values);
  }
  
  // Handles a control request posted by the form page's JavaScript.
  @Override
  public final void run()
  {
    if (controller.activity.jsCallbackEnabled) {
      try
      {
        String controlJson;
        try
        {
          // A missing or malformed "userInfo" object ends the task here, before anything is logged
          // or stored.
          controlJson = new JSONObject(jsonData).getJSONObject("userInfo").toString();
        }
        catch (JSONException jsonException)
        {
          jsonException.printStackTrace();
          return;
        }
        Logger.log("js返回" + controlJson);
        // The parsed result replaces the previous jsControlInfo, which the later branches and
        // other callbacks read.
        controller.activity.jsControlInfo = GsonFactory.newGson().fromJson(JSControlInfo.formatJsonString(controlJson), JSControlInfo.class);
        FormUiControlType controlType = controller.activity.jsControlInfo.getUiControlType();
        if (controlType == FormUiControlType.FormUiControlTypeDate)
        {
          controller.activity.dateDialog.show();
          return;
        }
        if (controlType == FormUiControlType.FormUiControlTypePersionNode)
        {
          Intent chooseIntent = new Intent(controller.activity, FormPersonChooseActivity.class);
          chooseIntent.putExtra("NewFormChooseNodeData", controller.activity.jsControlInfo);
          // Request codes 200, 100 and 300 tell the person, attachment and meeting-board results
          // apart when they return to the activity.
          controller.activity.startActivityForResult(chooseIntent, 200);
          return;
        }
        if (controlType == FormUiControlType.FormUiControlTypeAttachment)
        {
          // The GUID is kept on the activity for the later uploadAttachments call, and the current
          // attachment list is passed through sharedData rather than through the intent.
          controller.activity.attachmentGuid = controller.activity.jsControlInfo.getAttachmentGUID();
          Intent attachIntent = new Intent(controller.activity, AddAttachmentsActivity.class);
          controller.activity.sharedData.put("attachmentData", controller.activity.attachments);
          controller.activity.startActivityForResult(attachIntent, 100);
          return;
        }
        if (controlType == FormUiControlType.FormUiControlTypeReference)
        {
          collectReferenceValues();
          return;
        }
        if (controlType == FormUiControlType.FormUiControlTypeMeetingBoard)
        {
          Intent boardIntent = new Intent(controller.activity, MeetingBoardActivity.class);
          boardIntent.putExtra("TITLE_DATA_KEY", controller.activity.getString(R.string.form_meeting_board_title));
          boardIntent.putExtra("URL_DATA_KEY", controller.activity.jsControlInfo.getMeetingBoardURL());
          controller.activity.startActivityForResult(boardIntent, 300);
          return;
        }
        if (controlType == FormUiControlType.FormUiControlTypeCommonWords)
        {
          // A fresh info object carries the control's id and type; the callback adds the chosen
          // word before sending it.
          FormCommonWordInfo wordInfo = new FormCommonWordInfo();
          wordInfo.setUiControlId(controller.activity.jsControlInfo.getUiControlId());
          wordInfo.setUiControlType(controller.activity.jsControlInfo.getUiControlType());
          ReferenceDialog wordDialog = new ReferenceDialog(controller.activity);
          wordDialog.setListener(new CommonWordSelectCallback(this, wordInfo));
          wordDialog.show();
          return;
        }
        // Any other non-null control type is ignored; only a null type falls through to the action
        // dispatch.
        if (controlType != null) {
          return;
        }
        // Error, send, get-data and search actions return early, so only the null-check branch
        // below reaches LoadingHint.close.
        JsActionType actionType = controller.activity.jsControlInfo.getActionType();
        if (actionType == JsActionType.JSActionTypeError) {
          return;
        }
        if (actionType == JsActionType.JSActionTypeSend)
        {
          controller.activity.handleSendAction(controller.activity.jsControlInfo);
          return;
        }
        if (actionType == JsActionType.JSActionTypeGetData)
        {
          controller.activity.handleGetDataAction(controller.activity.jsControlInfo);
          return;
        }
        if (actionType == JsActionType.JSActionTypeSearch)
        {
          controller.activity.handleSearchAction(controller.activity.jsControlInfo);
          return;
        }
        // Every other action, including check, ends in the null-check result. An empty result
        // warns only for a check action, a non-null result uploads or submits, and the
        // existing-data and no-form-id results show warnings.
        FormNullCheckResult checkResult = controller.activity.jsControlInfo.getNullCheckResult();
        if ((checkResult == FormNullCheckResult.FormNullCheckResultNull) && (actionType == JsActionType.JSActionTypeCheck))
        {
          ToastManager.show(controller.activity.getString(R.string.form_check_empty));
        }
        else if (checkResult == FormNullCheckResult.FormNullCheckResultNonNull)
        {
          // The form is submitted here only when no attachment upload was started; otherwise after the upload.
          if (!controller.activity.uploadAttachments(controller.activity.attachmentGuid)) {
            controller.activity.submitForm(controller.activity.jsControlInfo);
          }
        }
        else if (checkResult == FormNullCheckResult.FormNullCheckResultExistData)
        {
          ToastManager.show(controller.activity.getString(R.string.form_check_exist_data));
        }
        else if (checkResult == FormNullCheckResult.FormNullCheckResultNonFormID)
        {
          ToastManager.show(controller.activity.getString(R.string.form_check_no_form_id));
        }
        LoadingHint.close();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }
}
