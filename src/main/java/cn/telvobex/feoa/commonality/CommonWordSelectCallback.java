/*
 * Receives the word picked in the common-words dialog that JSControlResponseTask opens, and sends
 * it back to the page's JavaScript.
 */
package cn.telvobex.feoa.commonality;

import cn.telvobex.android.library.view.SelectionListener;
import cn.telvobex.feoa.form.been.FormCommonWordInfo;

final class CommonWordSelectCallback
  implements SelectionListener
{
  final JSControlResponseTask outer;
  private final FormCommonWordInfo info;
  
  CommonWordSelectCallback(JSControlResponseTask task, FormCommonWordInfo wordInfo)
  {
    outer = task;
    info = wordInfo;
  }
  
  @Override
  public final void onItemSelected(String word)
  {
    // The id and type of the control were set before the dialog opened, so the sent properties
    // name the field that gets the word.
    info.setUseCommonValue(word);
    outer.controller.activity.sendToJs(info.getProperties());
  }
}
