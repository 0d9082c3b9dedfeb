/*
 * Keeps view selection records in the viewseltable table through the inherited SQLite helper, with
 * insert, read-all and update methods. Each method opens the database, closes it again through
 * closeResources in its finally block, and catches its own errors, returning 0 or the rows read so
 * far. The insert and read methods run onCreate first; the update does not.
 */
package com.renlafen.officeassistant.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.renlafen.officeassistant.bean.ViewCheckBean;

import java.util.ArrayList;
import java.util.List;

public final class ViewCheckDbHelper extends OfficeDbHelper {

	public ViewCheckDbHelper(Context context) {
		super(context);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Only the viewseltable statement runs here, because the parent's onCreate is not called.
		db.execSQL(createViewSelTable);
	}

	/**
	 * 添加新的viewCheck
	 * 
	 * @param viewCheckBean
	 * @return
	 */
	public long insertViewCheck(ViewCheckBean viewCheckBean) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			onCreate(db);
			ContentValues cv = new ContentValues();
			cv.put("fileextra", viewCheckBean.getfileextraString());
			cv.put("seltype", viewCheckBean.getselType());
			cv.put("package", viewCheckBean.getpackageString());
			cv.put("class", viewCheckBean.getclassString());
			return db.insert("viewseltable", null, cv);
		} catch (Exception e) {
			// Any exception, including one from onCreate, returns 0, while insert itself reports a
			// rejected row as -1.
			return 0;
		} finally {
			closeResources(db, null);
		}
	}

	/**
	 * 获得所有的viewCheck信息
	 * 
	 * @return
	 */
	public List<ViewCheckBean> getAllViewChecks() {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		List<ViewCheckBean> recorderBeans = new ArrayList<ViewCheckBean>();
		try {
			db = getReadableDatabase();
			onCreate(db);
			cursor = db
					.query("viewseltable", null, null, null, null, null, "_id");
			// Text columns are stored as read, so NULL stays null. seltype is parsed from its
			// text, and a non-numeric value throws, ending the loop with the rows read so far.
			while (cursor.moveToNext()) {
				ViewCheckBean viewCheckBean = new ViewCheckBean();
				viewCheckBean
						.setId(cursor.getInt(cursor.getColumnIndex("_id")));
				viewCheckBean.setfileextraString(cursor
						.getString(cursor.getColumnIndex("fileextra")));
				viewCheckBean.setselType(Integer.valueOf(cursor
						.getString(cursor.getColumnIndex("seltype"))));
				viewCheckBean.setpackageString(cursor
						.getString(cursor.getColumnIndex("package")));
				viewCheckBean.setclassString(cursor
						.getString(cursor.getColumnIndex("class")));
				recorderBeans.add(viewCheckBean);
			}
		} catch (Exception e) {
			Log.i("get all error", e.getMessage());
		} finally {
			closeResources(db, cursor);
		}

		return recorderBeans;
	}

	/**
	 * 更新之前的数据
	 * 
	 * @param bean
	 * @param fileExtra
	 * @return
	 */

	public int updateViewCheck(ViewCheckBean bean, String fileExtra) {
		SQLiteDatabase db = null;
		int count = 0;
		try {
			db = getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("fileextra", bean.getfileextraString());
			cv.put("seltype", bean.getselType());
			cv.put("package", bean.getpackageString());
			cv.put("class", bean.getclassString());
			// Every row whose fileextra equals the argument is overwritten, and its fileextra may
			// change to the bean's value. No onCreate runs first, so a missing table raises an
			// error that is logged and leaves count at 0.
			count = db.update("viewseltable", cv, "fileextra=?",
					new String[] { fileExtra });
		} catch (Exception e) {
			Log.e("", "ee...." + e);
		} finally {
			closeResources(db, null);
		}

		return count;
	}

	/**
	 * The cursor is closed before the database, and null or already closed objects are skipped, so
	 * the finally blocks can always call this.
	 */
	private static void closeResources(SQLiteDatabase db, Cursor cursor) {
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		if (db != null && db.isOpen()) {
			db.close();
		}
	}
}
