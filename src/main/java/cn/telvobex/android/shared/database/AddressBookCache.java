/*
 * Keeps the downloaded contact list in the addressbook table and rebuilds a display list from it
 * on demand. saveList replaces every stored row in one transaction and marks the in-memory view
 * stale by nulling list. build reads all rows, computes each name's pinyin once, and sorts by
 * letter group, with "#" last, and then by full pinyin. While walking the sorted rows it inserts a
 * header row before the first contact of each group and fills two maps: position by letter or
 * name, and names by letter. getIndex and getLetter rebuild only when the view is stale, while
 * getAddressBookList rebuilds on every call.
 */
package cn.telvobex.android.shared.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.telvobex.android.library.utility.PinyinUtil;
import cn.telvobex.android.shared.bean.AddressBookBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 通讯录缓存：下载的通讯录存入addressbook表，读出时按姓名拼音排序，并按首字母(A-Z，其他为#)
 * 插入分组标题行。
 */
public final class AddressBookCache {
    private final DatabaseHelper dbHelper;
    /**
     * Opened as writable in the constructor and kept open until close() is called on the helper.
     */
    private final SQLiteDatabase database;
    /**
     * A null value means the derived list, index and letter maps are stale and must be rebuilt
     * from the table.
     */
    private ArrayList<AddressBookBean> list;
    /** 首字母和姓名到列表位置 */
    private HashMap<String, Integer> index;
    /** 首字母到该组姓名 */
    private HashMap<String, ArrayList> letter;

    public AddressBookCache(Context context) {
        this.dbHelper = new DatabaseHelper(context);
        this.database = this.dbHelper.getWritableDatabase();
    }

    /** 用新通讯录替换缓存，null只清空 */
    public final void saveList(List<AddressBookBean> beans) {
        // Deleting and inserting inside one transaction keeps readers from seeing a half-replaced
        // table; if anything throws before setTransactionSuccessful, endTransaction rolls back the
        // delete as well.
        database.beginTransaction();
        try {
            database.delete("addressbook", null, null);
            if (beans != null) {
                for (AddressBookBean bean : beans) {
                    ContentValues values = new ContentValues();
                    values.put("name", bean.getName());
                    values.put("tel", bean.getTel());
                    values.put("phone", bean.getPhone());
                    values.put("email", bean.getEmail());
                    values.put("departmentName", bean.getDepartmentName());
                    values.put("position", bean.getPosition());
                    database.insert("addressbook", null, values);
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        // Marks the cached view stale so the next getIndex or getLetter call rebuilds from the new
        // rows.
        list = null;
    }

    public final List<AddressBookBean> getAddressBookList() {
        // Rebuilds unconditionally, so each call creates fresh bean objects and replaces the maps
        // that earlier getIndex or getLetter callers received.
        build();
        return list;
    }

    public final HashMap<String, Integer> getIndex() {
        // The rebuild happens only when the view is stale; otherwise the maps from the last build
        // are returned.
        if (list == null) {
            build();
        }
        return index;
    }

    public final HashMap<String, ArrayList> getLetter() {
        if (list == null) {
            build();
        }
        return letter;
    }

    public final boolean isOpen() {
        return database.isOpen();
    }

    public final void close() {
        dbHelper.close();
    }

    /**
     * Rows are read in _id order, which is the insertion order from saveList, before sorting. This
     * gives equal pinyin keys a stable starting order, because Collections.sort keeps equal
     * elements in place.
     */
    private void build() {
        final HashMap<AddressBookBean, String> keys = new HashMap<AddressBookBean, String>();
        ArrayList<AddressBookBean> people = new ArrayList<AddressBookBean>();
        Cursor cursor = database.query("addressbook", null, null, null, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                AddressBookBean bean = new AddressBookBean();
                bean.setName(cursor.getString(cursor.getColumnIndex("name")));
                bean.setTel(cursor.getString(cursor.getColumnIndex("tel")));
                bean.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
                bean.setEmail(cursor.getString(cursor.getColumnIndex("email")));
                bean.setDepartmentName(cursor.getString(cursor.getColumnIndex("departmentName")));
                bean.setPosition(cursor.getString(cursor.getColumnIndex("position")));
                // Pinyin is computed once per bean and looked up by the comparator.
                // AddressBookBean does not override equals or hashCode, so two contacts with the
                // same name still get separate keys.
                keys.put(bean, PinyinUtil.toPinyin(bean.getName()));
                people.add(bean);
            }
        } finally {
            cursor.close();
        }
        Collections.sort(people, new Comparator<AddressBookBean>() {
            @Override
            public int compare(AddressBookBean a, AddressBookBean b) {
                // '~'在字母之后，使#组排在最后
                int result = groupOf(keys.get(a)).replace('#', '~')
                        .compareTo(groupOf(keys.get(b)).replace('#', '~'));
                // The group compare puts "#" after every letter because '~' is above 'Z' in
                // character order. Example: pinyin "zhang" gives group "Z" and "123" gives "#" →
                // "~", so "zhang" sorts first; within one group the full pinyin decides.
                return result != 0 ? result : keys.get(a).compareTo(keys.get(b));
            }
        });

        list = new ArrayList<AddressBookBean>();
        index = new HashMap<String, Integer>();
        letter = new HashMap<String, ArrayList>();
        // Example: pinyin keys "anna", "bob" and "ben" sort to anna, ben, bob. The list becomes [A
        // header, anna, B header, ben, bob], with index A→0, anna→1, B→2, ben→3, bob→4 and letter
        // A→[anna], B→[ben, bob].
        for (AddressBookBean bean : people) {
            String group = groupOf(keys.get(bean));
            ArrayList<String> names = letter.get(group);
            // A missing entry in letter marks the first contact of a new group, so the header is
            // added just before that contact.
            if (names == null) {
                AddressBookBean title = new AddressBookBean();
                title.setIsChar(true);
                title.setCharType(group);
                index.put(group, list.size());
                list.add(title);
                names = new ArrayList<String>();
                letter.put(group, names);
            }
            // Contacts with a null name still appear in the list, but they are left out of the
            // index and the group name lists.
            if (bean.getName() != null) {
                // If two contacts share a name, the later position replaces the earlier one in
                // index, while the names list keeps both.
                index.put(bean.getName(), list.size());
                names.add(bean.getName());
            }
            list.add(bean);
        }
    }

    /** 拼音首字母A-Z，其他字符(及空姓名)归入#，排在最后 */
    private static String groupOf(String pinyin) {
        // An empty pinyin string has no first character, so it goes straight to "#". The character
        // is uppercased before the range check, so "a" and "A" share a group.
        char first = pinyin.length() > 0 ? Character.toUpperCase(pinyin.charAt(0)) : '#';
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }
}
