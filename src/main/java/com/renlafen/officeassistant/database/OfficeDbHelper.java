/*
 * Opens the office_help.db SQLite database at version 1 and holds the CREATE TABLE statements for
 * the note, recorder, view selection, file list and file password tables. Subclasses reuse these
 * strings and override onCreate to create only their own table. This class's own onCreate creates
 * all five.
 */
package com.renlafen.officeassistant.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class OfficeDbHelper extends SQLiteOpenHelper {

    //在onCreate方法中创建新的表
    protected String createNoteTable =
            "CREATE TABLE IF NOT EXISTS notetable " +
                    "(_id INTEGER DEFAULT '1' NOT NULL PRIMARY KEY AUTOINCREMENT," +
                    "fontstyle INTEGER," +
                    "sizecount INTEGER," +
                    "fontsize INTEGER," +
                    "tagString text," +
                    "color INTEGER," +
                    "left INTEGER," +
                    "top INTEGER," +
                    "textString text," +
                    "timeString text)";
    /**
     * Each statement uses IF NOT EXISTS, so running it again on a database that already has the
     * table does nothing. The store classes rely on this when they run it before inserts and
     * queries.
     */
    protected String createRecorderTable =
            "CREATE TABLE IF NOT EXISTS recordertable " +
                    "(_id INTEGER DEFAULT '1' NOT NULL PRIMARY KEY AUTOINCREMENT," +
                    "recorder text," +
                    "timestring text," +
                    "recount INTEGER," +
                    "musicstring text," +
                    "musicpath text," +
                    "contact text)";
    protected String createViewSelTable =
            "CREATE TABLE IF NOT EXISTS viewseltable " +
                    "(_id INTEGER DEFAULT '1' NOT NULL PRIMARY KEY AUTOINCREMENT," +
                    "fileextra text," +
                    "seltype INTEGER," +
                    "package text," +
                    "class text)";
    protected String createFileListTable =
            "CREATE TABLE IF NOT EXISTS filelisttable " +
            "(_id INTEGER DEFAULT '1' NOT NULL PRIMARY KEY AUTOINCREMENT," +
            "filepath text)";
    protected String createFilePwdTable =
            "CREATE TABLE IF NOT EXISTS filepwdtable " +
            "(_id INTEGER DEFAULT '1' NOT NULL  PRIMARY KEY AUTOINCREMENT," +
            "filepath text)";

    public OfficeDbHelper(Context context) {
        // Every subclass goes through this constructor, so all stores share this file name and
        // version number.
        super(context, "office_help.db", null, 1);
    }

    /**
     * Runs when this class itself creates the database file. A subclass that opens the file first
     * runs its own onCreate instead.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        //在指定的数据库中，运行一个SQL语句
        db.execSQL(createNoteTable);
        db.execSQL(createRecorderTable);
        db.execSQL(createViewSelTable);
        db.execSQL(createFileListTable);
        db.execSQL(createFilePwdTable);
    }

    /**
     * Empty, so existing tables stay unchanged if the version passed to the constructor is ever
     * raised.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
