/*
 * On click, opens a ToolDialog and gives it a ColorSelectListener, which passes the chosen value
 * on to the owning view's slate.
 */
package cn.telvobex.feoa.form.view.handWritting;

import android.view.View;

final class ColorButtonListener implements View.OnClickListener {
	
	ColorButtonListener(SlateConfigView slateConfigView) {
		this.owner = slateConfigView;
	}
	
	  @Override
	  public final void onClick(View view) {
	    ToolDialog toolDialog = new ToolDialog(this.owner.context);
	    toolDialog.show();
	    toolDialog.setToolListener(new ColorSelectListener(this));
	  }

	final SlateConfigView owner;
}
