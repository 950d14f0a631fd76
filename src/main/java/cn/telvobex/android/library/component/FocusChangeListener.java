/*
 * Focus listener attached to each touchable view by FEActivity.initContent; its callback does
 * nothing.
 */
package cn.telvobex.android.library.component;

import android.view.View;

final class FocusChangeListener implements View.OnFocusChangeListener
{ 
    @Override
    public final void onFocusChange(View view, boolean flag)
    {
    }
}
