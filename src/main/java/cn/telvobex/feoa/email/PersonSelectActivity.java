/*
 * Reuses the inherited person picker to choose email recipients. The caller's list arrives as
 * PERSON_LIST and becomes the static selectedItems before super.initData runs. The chosen list
 * goes back as PERSON_LIST with result code 2, whether the user confirms or presses back.
 * keepSelection is set while the picker runs and cleared on both ways out.
 */
package cn.telvobex.feoa.email;

import android.content.Intent;
import android.view.View;

import cn.telvobex.feoa.form.FormAddsignActivity;

import java.util.ArrayList;

/*人员选择*/
public class PersonSelectActivity extends FormAddsignActivity
{
    // Lets listeners in this package reset the inherited selection flag
    static void clearKeepSelection()
    {
        keepSelection = false;
    }

    @Override
	public final void initData()
    {
        // keepSelection and selectedItems are set before super.initData so the inherited setup
        // sees them.
        keepSelection = true;
        personPositionSwitcher.setVisibility(View.GONE);
        Intent intent = getIntent();
        if(intent != null)
        {
            selectedItems = (ArrayList)intent.getSerializableExtra("PERSON_LIST");
        }
        super.initData();
    }

	@Override
	public final void initListeners()
	{
	    super.initListeners();
	    Intent intent = getIntent();
	    if(intent != null && intent.getStringExtra("title") != null)
	    {
	        // The caller's title tells the user whether receivers, cc or bcc are being chosen.
	        titleBar.setTitle(intent.getStringExtra("title"));
	    }
	    titleBar.showRightButton(new PersonSelectConfirmListener(this), "确定");
	}    

	@Override
	public void onBackPressed() 
	{
	    Intent intent = new Intent();
	    intent.putExtra("PERSON_LIST", selectedItems);
	    setResult(2, intent);
	    keepSelection = false;
	    super.onBackPressed();
	}

}
