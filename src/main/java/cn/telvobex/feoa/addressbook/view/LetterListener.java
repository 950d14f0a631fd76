/*
 * Callback for FELetterListView that receives the touched index letter.
 */
package cn.telvobex.feoa.addressbook.view;

/**
 * @see FELetterListView
 */
public interface LetterListener {
	void onLetterSelected(String letter);
}
