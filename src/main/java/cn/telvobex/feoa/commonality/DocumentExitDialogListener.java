/*
 * Dialog button handler that closes the dialog and then ends the document screen, whichever button
 * was pressed.
 */
package cn.telvobex.feoa.commonality;

import android.content.DialogInterface;

final class DocumentExitDialogListener
  implements DialogInterface.OnClickListener
{
  final ShowDocumentActivity activity;
  
  DocumentExitDialogListener(ShowDocumentActivity documentActivity)
  {
    activity = documentActivity;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    activity.finish();
  }
}
