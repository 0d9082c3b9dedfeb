/*
 * Keeps a list of file paths in filelisttable of the shared office database, with add, list,
 * delete-one and delete-all calls. Each call opens its own connection and closes it in finally
 * through closeQuietly. Exceptions are caught, so callers get a default result instead of an
 * error.
 */
package com.renlafen.officeassistant.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class FileListStore extends OfficeDbHelper {

    public FileListStore(Context context) {
        super(context);
    }

    /**
     * Creates only this store's table. Every helper subclass shares one database file and version,
     * so whichever subclass opens the file first runs its own onCreate, and this table may not
     * exist yet.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createFileListTable);
    }


    /**
     * 关闭db和查询条件cursor
     *
     * @param db db连接
     * @param c  查询条件结果相关联的cursor对象
     */
    private static void closeQuietly(SQLiteDatabase db, Cursor c) {
        if (null != c && !c.isClosed()) {
            c.close();
        }
        if (null != db && db.isOpen()) {
            db.close();
        }
    }


    //添加
    final public long insertPath(String path) {
        SQLiteDatabase db = null;
        long resultCount = -1;
        try {

            db = this.getWritableDatabase();

            // Creating the table before the insert lets the insert work even when another store
            // created the file. IF NOT EXISTS makes repeat runs do nothing.
            onCreate(db);

            ContentValues values = new ContentValues();
            values.put("filepath", path);

            // insert returns the new row id, or -1 if the row was not added. -1 is also what a
            // caught exception leaves in resultCount.
            resultCount = db.insert("filelisttable", null, values);

            return resultCount;

        } catch (Exception e) {

        } finally {
            closeQuietly(db, null);
        }

        return resultCount;
    }

    final public void clearAll() {
        SQLiteDatabase db = null;
        try {

            db = this.getWritableDatabase();
            // No table creation runs first. If the table is missing, the error is caught and
            // nothing happens.
            db.execSQL("DELETE FROM filelisttable");

        } catch (Exception e) {
        } finally {
            closeQuietly(db, null);
        }
    }

    //查询
    final public List<String> loadPaths() {


        List<String> list = new ArrayList<String>();

        SQLiteDatabase db = null;
        Cursor c = null;
        try {

            db = this.getReadableDatabase();
            //创建数据表
            onCreate(db);
            // 查询数据库
            c = db.query("filelisttable", null, null, null, null, null, "_id desc");

            while (c.moveToNext()) {
                // String.valueOf turns a NULL column into the text "null" rather than a null
                // entry.
                list.add(String.valueOf(c.getString(c.getColumnIndex("filepath"))));
            }

        } catch (Exception e) {
            Log.i("get all error", e.getMessage());

        } finally {
            closeQuietly(db, c);
        }

        return list;
    }

    //删除
    final public void deletePath(String path) {

        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.delete("filelisttable", "filepath=?", new String[]{path});
        } catch (Exception e) {
        } finally {
            closeQuietly(db, null);
        }
    }
}
