/*
 * Captures the generic type List<AddressBookBean> so Gson can turn the address book JSON into
 * beans.
 */
package cn.telvobex.feoa.addressbook.util;

import cn.telvobex.android.shared.bean.AddressBookBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class AddressBookTypeToken extends TypeToken<List<AddressBookBean>> {
	final AddressBookDataProvider provider;

	AddressBookTypeToken(AddressBookDataProvider provider) {
		this.provider = provider;
	}
}
