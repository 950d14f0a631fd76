/*
 * Stores one login profile in the SQLite "user" table, reusing MessageItem's fields as the
 * profile's columns. The constructor opens a writable handle that every method shares until close.
 * userValues builds the columns that insertUser and updateUser both write, encrypting and
 * Base64-encoding the password; getUser reverses that when reading. Update and read touch only the
 * row whose _id is 1. Failures are caught and logged, and the caller gets -1, 0 or an empty item
 * instead.
 */
package cn.telvobex.android.shared.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

import external.codec.base64.Base64Codec;
import cn.telvobex.android.library.utility.crypto.AesCrypto;
import cn.telvobex.android.library.utility.crypto.Base64Encoder;
import cn.telvobex.android.shared.bean.MessageItem;

public final class UserDatabase {
	private static String TAG = "UserTable";
	private final String tableName = "user";
	private SQLiteDatabase database;
	private final DatabaseHelper dbHelper;

	public UserDatabase(Context context) {
		this.dbHelper = new DatabaseHelper(context);
		// The handle is opened once here and kept, so each later call works on the same connection
		// until close releases the helper.
		this.database = this.dbHelper.getWritableDatabase();
	}

	/**
	 * Returns the new row id from SQLiteDatabase.insert, or -1 if insert fails or an exception is
	 * caught.
	 */
	public final long insertUser(MessageItem user) {
		long result = -1;
		try {
			ContentValues values = userValues(user);
			result = this.database.insert("user", "", values);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
		return result;
	}

	/**
	 * The columns that insertUser and updateUser both write.
	 */
	private static ContentValues userValues(MessageItem user) {
		ContentValues values = new ContentValues();
		values.put("userID", user.getTitle());
		values.put("loginname", user.getSummary());
		values.put("username", user.getSender());
		// The password is stored encrypted; an empty value is stored if that fails
		String storedPassword = "";
		try {
			byte[] secrets = AesCrypto.encrypt(user.getSendTime().getBytes());
		
			// Base64 turns the ciphertext bytes into text for the column; getUser Base64-decodes
			// it before decrypting.
			storedPassword = Base64Encoder.encodeToString(secrets);
		} catch (Exception e) {
			e.printStackTrace();
		}

		values.put("password", storedPassword);
		// These three flags are read back by getUser as true only when the stored integer is 1.
		values.put("isSavePassword", user.isRead());
		values.put("isAutoLogin", user.isStarred());
		values.put("isHttps", user.isTop());
		values.put("serverAddress", user.getLink());
		values.put("serverPort", user.getImageUrl());
		return values;
	}

	public final void close() {
		this.dbHelper.close();
	}

	public final int updateUser(MessageItem user) {
		// Stays -1 only if an exception is caught; otherwise it is the count of updated rows,
		// which is 0 when no row has _id 1.
		int rows = -1;
		try {
			ContentValues values = userValues(user);
			Date dt=new Date(); 
			SimpleDateFormat sdf =   new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");   
			 
	        String dts=sdf.format(dt);   
			// Only updates write the time column; insertUser leaves it unset, so getUser may read
			// null for it.
			values.put("time", dts);
			rows = this.database.update("user", values, "_id = 1",
					null);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
		return rows;
	}

	public final MessageItem getUser() {
		Cursor cursor  = null;
		// Returned even when no row matches or an error occurs, with its fields left at their
		// defaults.
		MessageItem item = new MessageItem();
		try {
			String sql = "SELECT * from user WHERE _id = 1";
			cursor = this.database.rawQuery(sql, null);
			if (cursor.moveToFirst()) {
				String password = "";
				item.setId(cursor.getString(cursor
						.getColumnIndex("_id")));
				item.setTitle(cursor.getString(cursor
						.getColumnIndex("userID")));
				item.setSummary(cursor.getString(cursor
						.getColumnIndex("loginname")));
				item.setSender(cursor.getString(cursor
						.getColumnIndex("username")));
				byte[] result;
				// The inner try means a failed decode or decrypt leaves the password empty while
				// the remaining columns are still read.
				try {
					result = AesCrypto.decrypt(Base64Codec.decode(cursor.getString(cursor
							.getColumnIndex("password")).getBytes()));
					password =  new String(result); 
				} catch (Exception e) {
					e.printStackTrace();
				}
				item.setSendTime(password);
				
				item.setRead((cursor.getInt(cursor
						.getColumnIndex("isSavePassword")) == 1));
				item.setStarred((cursor.getInt(cursor
						.getColumnIndex("isAutoLogin")) == 1));
				item.setTop((cursor.getInt(cursor
						.getColumnIndex("isHttps")) == 1));
				item.setLink((cursor.getString(cursor
						.getColumnIndex("serverAddress"))));
				item.setImageUrl((cursor.getString(cursor
						.getColumnIndex("serverPort"))));
				item.setRemark((cursor.getString(cursor
						.getColumnIndex("time"))));
			}

		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return item;
	}

	/**
	 * Returns the table's row count, or 0 if the query throws.
	 */
	public final long getUserCount() {
		Cursor cursor  = null;
		long count = 0;
		try {
			String sql = "SELECT COUNT(*) count from user";
			cursor = this.database.rawQuery(sql, null);
			// COUNT(*) always yields exactly one row, so the result of moveToFirst is not checked.
			cursor.moveToFirst();
			count = cursor.getLong(cursor.getColumnIndex("count"));

		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return count;
	}

	public final boolean isOpen() {
		boolean isOpen = false;
		// Reports false when no handle was opened, instead of throwing.
		if (this.database != null) {
			isOpen = this.database.isOpen();
		}
		return isOpen;
	}
}
