/*
 * Stores note records in notetable of the shared office database: font style, size values, tag,
 * color, position, text and time. Callers pass and receive NoteSetParam objects. insertNote and
 * updateNote copy its fields into ContentValues, and loadNotes builds one object per row. Update
 * and delete find rows by their tagString value. Each call opens a connection, closes it in
 * finally and swallows exceptions.
 */
package com.renlafen.officeassistant.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.renlafen.officeassistant.activity.notes.NoteSetParam;

import java.util.ArrayList;
import java.util.List;

public final class NoteStore extends OfficeDbHelper {

    public NoteStore(Context context) {
        super(context);
    }

    /**
     * Creates only notetable. insertNote and loadNotes call this again because the shared database
     * file may have been created by another store.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createNoteTable);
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


    //修改
    final public int updateNote(NoteSetParam notePm, String tag) {
        SQLiteDatabase db = null;
        // Number of rows changed. It stays 0 when no row has the tag or when an exception is
        // caught.
        int resultCount = 0;
        try {

            // No table creation runs before the update. If notetable does not exist yet, the
            // failure is caught and 0 is returned.
            db = this.getWritableDatabase();

            ContentValues values = new ContentValues();

            values.put("fontstyle", notePm.fontstyle);
            values.put("sizecount", notePm.sizecount);
            values.put("fontsize", notePm.fontsize);
            values.put("tagString", notePm.tagString);
            values.put("color", notePm.color);
            values.put("left", notePm.left);
            values.put("top", notePm.top);
            values.put("textString", notePm.textString);
            values.put("timeString", notePm.timeString);

            // Every row whose tagString equals tag is overwritten, including its tagString column.
            // If notePm carries a different tag, the note ends up under that new tag.
            resultCount = db.update("notetable", values, "tagString=?", new String[]{tag});

            return resultCount;

        } catch (Exception e) {

        } finally {
            closeQuietly(db, null);
        }

        return resultCount;
    }

    //添加
    final public long insertNote(NoteSetParam notePm) {
        SQLiteDatabase db = null;
        // Starts at 0. A caught exception therefore returns 0, while an insert that fails without
        // an exception returns -1.
        long resultCount = 0;
        try {

            db = this.getWritableDatabase();

            onCreate(db);

            ContentValues values = new ContentValues();
            values.put("fontstyle", notePm.fontstyle);
            values.put("sizecount", notePm.sizecount);
            values.put("fontsize", notePm.fontsize);
            values.put("tagString", notePm.tagString);
            values.put("color", notePm.color);
            values.put("left", notePm.left);
            values.put("top", notePm.top);
            values.put("textString", notePm.textString);
            values.put("timeString", notePm.timeString);

            resultCount = db.insert("notetable", null, values);

            return resultCount;

        } catch (Exception e) {

        } finally {
            closeQuietly(db, null);
        }

        return resultCount;
    }

    //查询
    final public List<NoteSetParam> loadNotes() {


        List<NoteSetParam> list = new ArrayList<NoteSetParam>();

        SQLiteDatabase db = null;
        Cursor c = null;
        try {

            db = this.getReadableDatabase();
            //创建数据表
            onCreate(db);
            // 查询数据库
            c = db.query("notetable", null, null, null, null, null, "_id");

            while (c.moveToNext()) {
                NoteSetParam notePm = new NoteSetParam();
                // Columns are looked up by name for each row. Text columns pass through
                // String.valueOf, so a NULL tag, text or time becomes "null".
                notePm.setId(c.getInt(c.getColumnIndex("_id")));
                notePm.setfstyle(c.getInt(c.getColumnIndex("fontstyle")));
                notePm.setscount(c.getInt(c.getColumnIndex("sizecount")));
                notePm.setfsize(c.getInt(c.getColumnIndex("fontsize")));
                notePm.settag(String.valueOf(c.getString(c.getColumnIndex("tagString"))));
                notePm.setcolor(c.getInt(c.getColumnIndex("color")));
                notePm.setleft(c.getInt(c.getColumnIndex("left")));
                notePm.settop(c.getInt(c.getColumnIndex("top")));
                notePm.settext(String.valueOf(c.getString(c.getColumnIndex("textString"))));
                notePm.settime(String.valueOf(c.getString(c.getColumnIndex("timeString"))));

                list.add(notePm);
            }

        } catch (Exception e) {
            // If reading fails partway, the list still holds the notes read before the failure.
            Log.i("get all error", e.getMessage());

        } finally {
            closeQuietly(db, c);
        }

        return list;
    }

    //删除
    final public void deleteNote(String tag) {

        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            // Deletes every row with this tag, not only the first one.
            db.delete("notetable", "tagString=?", new String[]{tag});
        } catch (Exception e) {
        } finally {
            closeQuietly(db, null);
        }
    }
}
