/*
 * Turns address-book query parameters into an AddressBookRequest, sends it through
 * ServerRequestUtils and reports the reply to one AddressBookLoaderCallback. load stores the entry
 * it is given and builds the request. fetch then parses the page back out of the request and hands
 * page and entry to a new AddressBookResponseHandler. The callback should be set before a reply
 * arrives, because the handler drops results while it is null.
 */
package cn.telvobex.android.library.view.addressbooklistview.loader;

import android.content.Context;

import cn.telvobex.android.library.utility.Logger;
import cn.telvobex.android.library.view.addressbooklistview.model.AddressBookEntry;
import cn.telvobex.android.protocol.entity.AddressBookRequest;
import cn.telvobex.android.shared.utility.AddressBookFilterType;
import cn.telvobex.android.shared.utility.AddressBookItemType;
import cn.telvobex.android.shared.utility.ServerRequestUtils;

public final class AddressBookLoader
{
  AddressBookLoaderCallback callback;
  private Context context;
  private AddressBookEntry entry;
  /**
   * Sent as perPageNums, so each request asks for 10 rows per page as the string "10".
   */
  public final int pageSize = 10;

  public AddressBookLoader(Context context)
  {
    this.context = context;
  }

  public final void setCallback(AddressBookLoaderCallback callback)
  {
    this.callback = callback;
  }

  public final void fetch(AddressBookRequest request)
  {
    // Copied now so the reply carries this request's entry, even if load stores another entry
    // before the reply arrives.
    AddressBookEntry currentEntry = this.entry;
    int page = 1;
    try
    {
      page = Integer.parseInt(request.getPage());
    }
    catch (Exception e)
    {
      // an unparsable page number falls back to the first page
    }
    ServerRequestUtils.sendRequest(request, new AddressBookResponseHandler(this, page, currentEntry));
  }

  public final void load(AddressBookItemType parentItemType, String parentItemId, AddressBookItemType dataSourceType, AddressBookFilterType filterType, int page, String searchKey, String searchUserId, boolean isCurrentDept, String currentDeptId, AddressBookEntry entry)
  {
    this.entry = entry;
    // With a null entry nothing is sent, but the null is still stored and later direct fetch calls
    // report it.
    if (entry != null)
    {
      String pageText = new StringBuilder(String.valueOf(page)).toString();
      AddressBookFilterType requestFilterType = filterType;
      // A null filter is sent as AddressBookFilterTypeRegister.
      if (filterType == null)
        requestFilterType = AddressBookFilterType.AddressBookFilterTypeRegister;
      Logger.log("---->page" + pageText);
      AddressBookRequest request = new AddressBookRequest();
      request.setCurrentDeptID(currentDeptId);
      request.setDataSourceType(dataSourceType);
      Logger.log("请求的类型" + dataSourceType);
      request.setFilterType(requestFilterType);
      request.setIsCurrentDept(isCurrentDept);
      // The int page travels as text; for example, page 2 becomes "2", and fetch parses it back to
      // 2 for the handler.
      request.setPage(pageText);
      request.setPerPageNums(new StringBuilder(String.valueOf(this.pageSize)).toString());
      request.setParentItemID(parentItemId);
      request.setParentItemType(parentItemType);
      request.setSearchKey(searchKey);
      request.setSearchUserID(searchUserId);
      fetch(request);
    }
  }
}
