/*
 * SQLite helper for the app database, which holds two tables: saved login accounts (user) and the
 * cached address book (addressbook). onCreate builds both tables, and any version change drops and
 * recreates them.
 */
package cn.telvobex.android.shared.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 应用数据库：user表(登录账户，见UserDatabase)和addressbook表(通讯录缓存，见AddressBookCache)。
 */
final class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "feoa.db";
    /**
     * Raising this value makes onUpgrade run on existing installs, which deletes every saved
     * account and cached contact.
     */
    private static final int DATABASE_VERSION = 1;

    DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE user (_id INTEGER PRIMARY KEY AUTOINCREMENT, userID TEXT,"
                + " loginname TEXT, username TEXT, password TEXT, isSavePassword INTEGER,"
                + " isAutoLogin INTEGER, isHttps INTEGER, serverAddress TEXT, serverPort TEXT,"
                + " time TEXT)");
        db.execSQL("CREATE TABLE addressbook (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT,"
                + " tel TEXT, phone TEXT, email TEXT, departmentName TEXT, position TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The upgrade does not migrate anything: both tables are dropped and recreated empty by
        // onCreate.
        db.execSQL("DROP TABLE IF EXISTS user");
        db.execSQL("DROP TABLE IF EXISTS addressbook");
        onCreate(db);
    }
}
