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

/**
 * Keeps one login profile in the "user" table. Reads and updates only ever target the row with _id
 * 1.
 */
public final class UserDatabase {
	private static String TAG = "UserTable";
	private final String tableName = "user";
	private SQLiteDatabase database;
	private final DatabaseHelper dbHelper;

	public UserDatabase(Context paramContext) {
		this.dbHelper = new DatabaseHelper(paramContext);
		// The writable handle is opened once here and reused until close().
		this.database = this.dbHelper.getWritableDatabase();
	}

	/**
	 * Returns the new row id, or -1 if the insert throws. MessageItem fields double as columns:
	 * title is userID, summary loginname, sender username, sendTime the password, read/starred/top
	 * the three flags, link and imageUrl the server address and port.
	 */
	public final long insertUser(MessageItem paramBaseMessage) {
		long result = -1;
		try {
			ContentValues localContentValues = new ContentValues();
			localContentValues.put("userID", paramBaseMessage.getTitle());
			localContentValues.put("loginname", paramBaseMessage.getSummary());
			localContentValues.put("username", paramBaseMessage.getSender());
			// The password is stored encrypted; an empty value is stored if that fails
			String mpwd = "";
			try {
				// A null sendTime throws here and is caught below, so the password is stored
				// empty.
				byte[] secrets = AesCrypto.encrypt(paramBaseMessage.getSendTime().getBytes());
			
				mpwd = AesTextDecoder.decryptToString(secrets);
			} catch (Exception e) {
				e.printStackTrace();
			}

			localContentValues.put("password", mpwd);
			localContentValues.put("isSavePassword", paramBaseMessage.isRead());
			localContentValues.put("isAutoLogin", paramBaseMessage.isStarred());
			localContentValues.put("isHttps", paramBaseMessage.isTop());
			localContentValues.put("serverAddress", paramBaseMessage.getLink());
			localContentValues.put("serverPort", paramBaseMessage.getImageUrl());
			// No "time" value is written on insert; only updateUser sets it.
			result = this.database.insert("user", "", localContentValues);
		} catch (Exception localException) {
			Log.e(TAG, localException.getMessage(), localException);
		}
		return result;
	}

	public final void close() {
		this.dbHelper.close();
	}

	/**
	 * Returns the number of rows changed: 0 when no row has _id 1, and -1 if the update throws.
	 */
	public final int updateUser(MessageItem paramBaseMessage) {
		int i = -1;
		try {
			ContentValues localContentValues = new ContentValues();
			localContentValues.put("userID", paramBaseMessage.getTitle());
			localContentValues.put("loginname", paramBaseMessage.getSummary());
			localContentValues.put("username", paramBaseMessage.getSender());
			String mpwd = "";
			try {
				byte[] secrets = AesCrypto.encrypt(paramBaseMessage.getSendTime().getBytes());
			
				mpwd = AesTextDecoder.decryptToString(secrets);
			} catch (Exception e) {
				e.printStackTrace();
			}

			localContentValues.put("password", mpwd);
			localContentValues.put("isSavePassword", paramBaseMessage.isRead());
			localContentValues.put("isAutoLogin", paramBaseMessage.isStarred());
			localContentValues.put("isHttps", paramBaseMessage.isTop());
			localContentValues.put("serverAddress", paramBaseMessage.getLink());
			localContentValues.put("serverPort", paramBaseMessage.getImageUrl());
			Date dt=new Date(); 
			SimpleDateFormat sdf =   new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");   
			 
	        String dts=sdf.format(dt);   
			localContentValues.put("time", dts);
			i = this.database.update("user", localContentValues, "_id = 1",
					null);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
		return i;
	}

	/**
	 * With no row 1, or after an error, the item comes back empty or partly filled rather than
	 * null.
	 */
	public final MessageItem getUser() {
		Cursor localObject  = null;
		MessageItem m_item = new MessageItem();
		try {
			String sql = "SELECT * from user WHERE _id = 1";
			localObject = this.database.rawQuery(sql, null);
			if (localObject.moveToFirst()) {
				String mPassword = "";
				m_item.setId(localObject.getString(localObject
						.getColumnIndex("_id")));
				m_item.setTitle(localObject.getString(localObject
						.getColumnIndex("userID")));
				m_item.setSummary(localObject.getString(localObject
						.getColumnIndex("loginname")));
				m_item.setSender(localObject.getString(localObject
						.getColumnIndex("username")));
				byte[] result;
				try {
					// The stored text must Base64-decode to the AES output. Any failure, including
					// a null column, leaves the password empty.
					result = AesCrypto.decrypt(Base64Codec.decode(localObject.getString(localObject
							.getColumnIndex("password")).getBytes()));
					mPassword =  new String(result); 
				} catch (Exception e) {
					e.printStackTrace();
				}
				m_item.setSendTime(mPassword);
				
				// Only a stored 1 reads as true; any other number reads as false.
				m_item.setRead((localObject.getInt(localObject
						.getColumnIndex("isSavePassword")) == 1));
				m_item.setStarred((localObject.getInt(localObject
						.getColumnIndex("isAutoLogin")) == 1));
				m_item.setTop((localObject.getInt(localObject
						.getColumnIndex("isHttps")) == 1));
				m_item.setLink((localObject.getString(localObject
						.getColumnIndex("serverAddress"))));
				m_item.setImageUrl((localObject.getString(localObject
						.getColumnIndex("serverPort"))));
				m_item.setRemark((localObject.getString(localObject
						.getColumnIndex("time"))));
			}

		} catch (Exception localException) {
			Log.e(TAG, localException.getMessage(), localException);
		} finally {
			if (localObject != null)
				localObject.close();
		}
		return m_item;
	}

	/**
	 * Returns 0 when the query fails.
	 */
	public final long getUserCount() {
		Cursor localObject  = null;
		long count = 0;
		try {
			String sql = "SELECT COUNT(*) count from user";
			localObject = this.database.rawQuery(sql, null);
			localObject.moveToFirst();
			count = localObject.getLong(localObject.getColumnIndex("count"));

		} catch (Exception localException) {
			Log.e(TAG, localException.getMessage(), localException);
		} finally {
			if (localObject != null)
				localObject.close();
		}
		return count;
	}

	public final boolean isOpen() {
		boolean isOpen = false;
		if (this.database != null) {
			isOpen = this.database.isOpen();
		}
		return isOpen;
	}
}
