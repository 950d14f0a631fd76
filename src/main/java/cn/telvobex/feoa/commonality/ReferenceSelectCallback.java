/*
 * Turns a choice from the reference dialog (request code 289) or the date dialog (290) into a
 * control result, dismisses that dialog and sends the result to the page's JavaScript. For any
 * other code, an empty FormSendToJSControlInfo is still sent.
 */
package cn.telvobex.feoa.commonality;

import cn.telvobex.android.protocol.model.ReferenceItem;
import cn.telvobex.android.shared.utility.ResultCallback;
import cn.telvobex.feoa.form.been.FormSendToJSControlInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ReferenceSelectCallback
  implements ResultCallback
{
  final JSControlActivity activity;
  private int requestCode;
  
  public ReferenceSelectCallback(JSControlActivity controlActivity, int code)
  {
    activity = controlActivity;
    requestCode = code;
  }
  
  @Override
  public final void onResult(String result)
  {
    FormSendToJSControlInfo info = new FormSendToJSControlInfo();
    switch (requestCode)
    {
    case 289:
      {
        // Every item in referenceItems whose value equals the result is added, so duplicate values
        // send several items and an unmatched value sends an empty list.
        List<ReferenceItem> items = new ArrayList<>();
        if ((result != null) && (!"".equals(result)))
        {
          if (activity.referenceItems != null)
          {
            Iterator iterator = activity.referenceItems.iterator();
            while (iterator.hasNext())
            {
              ReferenceItem item = (ReferenceItem)iterator.next();
              if ((result != null) && (result.equals(item.getValue()))) {
                items.add(item);
              }
            }
          }
        }
        else
        {
          // an empty selection clears the reference value
          ReferenceItem empty = new ReferenceItem();
          empty.setKey("");
          empty.setValue("");
          items.add(empty);
        }
        info = activity.buildControlResult(null, items);
        activity.referenceDialog.dismiss();
        break;
      }
    case 290:
      // The date text is passed as the plain value, with no item list.
      info = activity.buildControlResult(result, null);
      activity.dateDialog.dismiss();
      break;
    default:
      break;
    }
    activity.sendToJs(info.getProperties());
  }
}
