/*
 * Receives AddressBookLoader results: onSuccess gets the response content with the page and entry
 * captured at send time; onError gets nothing.
 */
package cn.telvobex.android.library.view.addressbooklistview.loader;

import cn.telvobex.android.library.view.addressbooklistview.model.AddressBookEntry;
import cn.telvobex.android.protocol.entity.AddressBookResponse;

public abstract interface AddressBookLoaderCallback
{
  public abstract void onError();

  public abstract void onSuccess(AddressBookResponse response, int page, AddressBookEntry entry);
}
