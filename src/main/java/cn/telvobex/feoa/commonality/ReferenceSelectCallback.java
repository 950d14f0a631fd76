package cn.telvobex.feoa.commonality;

import cn.telvobex.android.protocol.model.ReferenceItem;
import cn.telvobex.android.shared.utility.ResultCallback;
import cn.telvobex.feoa.form.been.FormSendToJSControlInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Turns a choice from the reference dialog (289) or the date dialog (290) into a message for the
 * page. Any other code sends an empty message.
 */
final class ReferenceSelectCallback
  implements ResultCallback
{
  final JSControlActivity activity;
  private int requestCode;
  
  public ReferenceSelectCallback(JSControlActivity paramJSControlActivity, int paramInt)
  {
    activity = paramJSControlActivity;
    requestCode = paramInt;
  }
  
  @Override
  public final void onResult(String paramString)
  {
    FormSendToJSControlInfo localFormSendToJSControlInfo = new FormSendToJSControlInfo();
    switch (requestCode)
    {
    case 289:
      {
        List<ReferenceItem> localArrayList = new ArrayList<>();
        // A non-empty value is matched against every item by value. Duplicate values send several
        // items, and an unknown value sends an empty list.
        if ((paramString != null) && (!"".equals(paramString)))
        {
          if (activity.referenceItems != null)
          {
            Iterator localIterator = activity.referenceItems.iterator();
            while (localIterator.hasNext())
            {
              ReferenceItem localReferenceItem1 = (ReferenceItem)localIterator.next();
              if ((paramString != null) && (paramString.equals(localReferenceItem1.getValue()))) {
                localArrayList.add(localReferenceItem1);
              }
            }
          }
        }
        else
        {
          // an empty selection clears the reference value
          ReferenceItem localReferenceItem2 = new ReferenceItem();
          localReferenceItem2.setKey("");
          localReferenceItem2.setValue("");
          localArrayList.add(localReferenceItem2);
        }
        localFormSendToJSControlInfo = activity.buildControlResult(null, localArrayList);
        // The dialog is dismissed only after the result is built, and the page is told after that.
        activity.referenceDialog.dismiss();
        break;
      }
    case 290:
      localFormSendToJSControlInfo = activity.buildControlResult(paramString, null);
      activity.dateDialog.dismiss();
      break;
    default:
      break;
    }
    activity.sendToJs(localFormSendToJSControlInfo.getProperties());
  }
}
