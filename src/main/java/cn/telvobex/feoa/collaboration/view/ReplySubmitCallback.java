/*
 * Callback that receives a list of strings and the reply text on submit.
 */
package cn.telvobex.feoa.collaboration.view;

import java.util.ArrayList;

public interface ReplySubmitCallback {

	public void onSubmit(ArrayList<String> arraylist, String reply);

}
