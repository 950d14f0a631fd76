/*
 * Carries the page and entry of one AddressBookLoader request and forwards the server reply to the
 * loader's current callback.
 */
package cn.telvobex.android.library.view.addressbooklistview.loader;

import cn.telvobex.android.library.view.addressbooklistview.model.AddressBookEntry;
import cn.telvobex.android.protocol.entity.AddressBookResponse;
import cn.telvobex.android.protocol.entity.base.Response;
import cn.telvobex.android.shared.utility.ResponseHandler;

final class AddressBookResponseHandler extends ResponseHandler<AddressBookResponse>
{
  private final AddressBookEntry entry;
  final AddressBookLoader loader;
  private final int page;

  AddressBookResponseHandler(AddressBookLoader loader, int page, AddressBookEntry entry)
  {
    this.loader = loader;
    this.page = page;
    this.entry = entry;
  }

  @Override
  public final void onResponse(Response<AddressBookResponse> response)
  {
    // The base handling runs before the callback. The callback is read from the loader at reply
    // time, so a callback set after sending still receives this result.
    super.onResponse(response);
    AddressBookResponse content = response.getRspContent();
    if (this.loader.callback != null)
      this.loader.callback.onSuccess(content, this.page, this.entry);
  }

  @Override
  public final void a(Throwable throwable, String message)
  {
    // Neither throwable nor message reaches the callback; onError is called with no arguments.
    super.a(throwable, message);
    if (this.loader.callback != null)
      this.loader.callback.onError();
  }
}
