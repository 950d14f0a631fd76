/*
 * Persists DownloadRecords in a table in a private SQLite file, keyed by download directory and
 * task name. Each public method is synchronized on the store. It opens the database, creates the
 * table if absent, performs one operation and closes it, so no connection stays open between
 * calls. A null directory is written as an empty string and read back as null.
 */
package cn.telvobex.android.library.utility.download.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.telvobex.android.library.utility.download.data.model.DownloadRecord;

import java.util.ArrayList;

/**
 * 下载记录的SQLite存储，以(下载目录, 任务名称)为键。
 */
public final class DownloadStore {
    private static final String TABLE = "download";
    private final Context context;

    public DownloadStore(Context context) {
        // The application context is kept when available, so the store does not hold on to an
        // Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext()
                : context;
    }

    private SQLiteDatabase open() {
        SQLiteDatabase db = context.openOrCreateDatabase("download.db", Context.MODE_PRIVATE, null);
        // Runs on every open, so the first call against a fresh file creates the table and later
        // calls do nothing.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (baseDir TEXT NOT NULL, name TEXT NOT NULL,"
                + " url TEXT, fileName TEXT, targetPath TEXT, totalSize INTEGER,"
                + " downloadedSize INTEGER, PRIMARY KEY (baseDir, name))");
        return db;
    }

    /** 保存或更新一条记录 */
    public final synchronized void save(DownloadRecord record) {
        ContentValues values = new ContentValues();
        values.put("baseDir", key(record.getBaseDir()));
        values.put("name", record.getName());
        values.put("url", record.getUrl());
        values.put("fileName", record.getFileName());
        values.put("targetPath", record.getTargetPath());
        values.put("totalSize", record.getTotalSize());
        values.put("downloadedSize", record.getDownloadedSize());
        SQLiteDatabase db = open();
        try {
            // replace inserts a row or overwrites the one with the same (baseDir, name) key, so
            // saving one task twice keeps a single row.
            db.replace(TABLE, null, values);
        } finally {
            db.close();
        }
    }

    public final synchronized void delete(String baseDir, String name) {
        SQLiteDatabase db = open();
        try {
            // Deleting a row that does not exist changes nothing.
            db.delete(TABLE, "baseDir = ? AND name = ?", new String[] { key(baseDir), name });
        } finally {
            db.close();
        }
    }

    /** 指定下载目录下的全部记录 */
    public final synchronized ArrayList<DownloadRecord> load(String baseDir) {
        return query("baseDir = ?", new String[] { key(baseDir) });
    }

    public final synchronized ArrayList<DownloadRecord> loadAll() {
        return query(null, null);
    }

    /**
     * Not synchronized itself; it is only reached through the synchronized load and loadAll. A
     * null where clause returns every row.
     */
    private ArrayList<DownloadRecord> query(String where, String[] args) {
        ArrayList<DownloadRecord> records = new ArrayList<DownloadRecord>();
        SQLiteDatabase db = open();
        Cursor cursor = null;
        try {
            cursor = db.query(TABLE, null, where, args, null, null, null);
            while (cursor.moveToNext()) {
                DownloadRecord record = new DownloadRecord();
                String baseDir = cursor.getString(cursor.getColumnIndex("baseDir"));
                // Reverses key(): an empty stored directory becomes null, so a record saved with a
                // null baseDir round-trips.
                record.setBaseDir("".equals(baseDir) ? null : baseDir);
                record.setName(cursor.getString(cursor.getColumnIndex("name")));
                record.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                record.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
                record.setTargetPath(cursor.getString(cursor.getColumnIndex("targetPath")));
                record.setTotalSize(cursor.getLong(cursor.getColumnIndex("totalSize")));
                record.setDownloadedSize(cursor.getLong(cursor.getColumnIndex("downloadedSize")));
                records.add(record);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // The cursor is closed before the database in the finally block, even when reading a
            // row throws.
            db.close();
        }
        return records;
    }

    /** 没有下载目录的记录以空串保存 */
    private static String key(String baseDir) {
        return baseDir == null ? "" : baseDir;
    }
}
