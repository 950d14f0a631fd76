package cn.telvobex.feoa.commonality;

import android.content.DialogInterface;

final class DocumentExitDialogListener
  implements DialogInterface.OnClickListener
{
  final ShowDocumentActivity activity;
  
  DocumentExitDialogListener(ShowDocumentActivity paramShowDocumentActivity)
  {
    activity = paramShowDocumentActivity;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // The dialog is dismissed before the document screen finishes.
    paramDialogInterface.dismiss();
    activity.finish();
  }
}
