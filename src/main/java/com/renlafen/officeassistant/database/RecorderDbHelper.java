/*
 * Stores recording records in the recordertable table through the inherited SQLite helper. It can
 * insert a record, read all records, read one by _id, read the highest _id, delete, and run two
 * updates keyed on the timestring column. Each public method opens the database itself and closes
 * what it opened through closeResources in a finally block, so no connection or cursor is kept
 * between calls. The insert and read methods first rerun onCreate on the open database. Each
 * method catches its own errors and then returns 0, an empty or partly filled result, or nothing.
 */
package com.renlafen.officeassistant.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.renlafen.officeassistant.bean.RecorderBean;

import java.util.ArrayList;
import java.util.List;

public final class RecorderDbHelper extends OfficeDbHelper {

	public RecorderDbHelper(Context context) {
		super(context);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The parent's creation statements run before recordertable is created. Because other
		// methods here call onCreate directly, it also executes on an already existing database,
		// not only on first creation.
		super.onCreate(db);
		db.execSQL(createRecorderTable);
	}

	/**
	 * 添加新的录音
	 * 
	 * @param recorderBean
	 * @return
	 */
	public long insertRecorder(RecorderBean recorderBean) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			onCreate(db);
			ContentValues cv = new ContentValues();
			cv.put("recorder", recorderBean.getrecorderString());
			cv.put("timestring", recorderBean.getrecorderTimeString());
			cv.put("recount", recorderBean.getrecorderReCount());
			cv.put("musicstring", recorderBean.getrecorderMusicString());
			cv.put("musicpath", recorderBean.getrecorderMusicPath());
			cv.put("contact", recorderBean.getrecorderContact());
			return db.insert("recordertable", null, cv);
		} catch (Exception e) {
			// An exception anywhere in the try, including one from rerunning onCreate, returns 0.
			// A row that insert itself rejects yields -1, so callers can see either failure value.
			return 0;
		} finally {
			closeResources(db, null);
		}
	}

	/**
	 * 获得所有的录音信息
	 * 
	 * @return
	 */
	public List<RecorderBean> getAllRecorders() {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		List<RecorderBean> recorderBeans = new ArrayList<RecorderBean>();
		try {
			db = getReadableDatabase();
			onCreate(db);
			cursor = db
					.query("recordertable", null, null, null, null, null, "_id");
			// Rows come in ascending _id order. Text columns pass through String.valueOf, so a
			// NULL column becomes the text "null". A non-numeric timestring or recount throws,
			// which ends the loop and leaves only the rows read so far.
			while (cursor.moveToNext()) {
				RecorderBean recorderBean = new RecorderBean();
				recorderBean
						.setId(cursor.getInt(cursor.getColumnIndex("_id")));
				recorderBean.setrecorderString(String.valueOf(cursor
						.getString(cursor.getColumnIndex("recorder"))));
				recorderBean.setrecorderTimeString(Long.valueOf(cursor
						.getString(cursor.getColumnIndex("timestring"))));
				recorderBean.setrecorderReCount(Integer.valueOf(cursor
						.getString(cursor.getColumnIndex("recount"))));
				recorderBean.setrecorderMusicString(String.valueOf(cursor
						.getString(cursor.getColumnIndex("musicstring"))));
				recorderBean.setrecorderMusicPath(String.valueOf(cursor
						.getString(cursor.getColumnIndex("musicpath"))));
				recorderBean.setrecorderContact(String.valueOf(cursor
						.getString(cursor.getColumnIndex("contact"))));
				recorderBeans.add(recorderBean);
			}
		} catch (Exception e) {
			Log.i("get all error", e.getMessage());
		} finally {
			closeResources(db, cursor);
		}

		return recorderBeans;
	}

	/**
	 * 根据录音时间删除一条数据
	 * 
	 * @param id
	 */
	public void deleteRecorder(String id) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			// The argument is compared with the timestring column, not _id, so every row with that
			// time value is deleted; any exception is ignored.
			db.delete("recordertable", "timestring=?", new String[] { id });
		} catch (Exception e) {

		} finally {
			closeResources(db, null);
		}

	}

	/**
	 * 更新之前的数据
	 * 
	 * @param bean
	 * @param timeString
	 * @return
	 */
	public int updateRecorder(RecorderBean bean, String timeString) {
		SQLiteDatabase db = null;
		int count = 0;
		try {
			db = getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("recorder", bean.getrecorderString());
			// Concatenating with empty strings stores the time as text, e.g. 42000 becomes
			// "42000".
			cv.put("timestring", bean.getrecorderTimeString() + "" + "");
			cv.put("recount", bean.getrecorderReCount());
			cv.put("musicstring", bean.getrecorderMusicString());
			cv.put("musicpath", bean.getrecorderMusicPath());
			cv.put("contact", bean.getrecorderContact());
			// The row is found by its old time string, so the bean's new time can replace it.
			// count is the number of rows changed and stays 0 on any error.
			count = db.update("recordertable", cv, "timestring=?",
					new String[] { timeString });
		} catch (Exception e) {
			Log.e("", "ee...." + e);
		} finally {
			closeResources(db, null);
		}

		return count;
	}

	/**
	 * Updates the columns in cv of the rows whose timestring equals timeString; errors are
	 * swallowed.
	 */
	public void Update(String timeString, ContentValues cv) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.update("recordertable", cv, "timestring=?", new String[] { timeString });
		} catch (Exception e) {
		} finally {
			closeResources(db, null);
		}
	}

	/**
	 * 获取最后一条录音的id，出错时返回0
	 * 
	 * @return
	 */
	public int getLastRecorderId() {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		int id = 0;
		try {
			db = getReadableDatabase();
			onCreate(db);
			cursor = db
					.query("recordertable", null, null, null, null, null, "_id");
			// Sorting by ascending _id and moving to the last row gives the largest _id. On an
			// empty table moveToLast fails, getInt throws, and the catch leaves id at 0.
			cursor.moveToLast();
			id = cursor.getInt(cursor.getColumnIndex("_id"));
		} catch (Exception e) {
			Log.i("get all error", e.getMessage());
		} finally {
			closeResources(db, cursor);
		}
		return id;
	}

	/**
	 * 根据id查询录音文件
	 * 
	 * @param id
	 * @return
	 */
	public RecorderBean getRecorderById(String id) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		RecorderBean recorderBean = new RecorderBean();
		try {
			db = getReadableDatabase();
			onCreate(db);

			cursor = db.query("recordertable", null, "_id=?",
					new String[] { id }, null, null, "_id");
			// With no matching row, moveToNext returns false and the reads below throw. The caught
			// error leaves the freshly made bean to be returned with its default fields, so
			// callers never get null.
			cursor.moveToNext();
			recorderBean.setId(cursor.getInt(cursor.getColumnIndex("_id")));
			recorderBean.setrecorderString(String.valueOf(cursor
					.getString(cursor.getColumnIndex("recorder"))));
			recorderBean.setrecorderTimeString(Long.valueOf(cursor
					.getString(cursor.getColumnIndex("timestring"))));
			recorderBean.setrecorderReCount(Integer.valueOf(cursor
					.getString(cursor.getColumnIndex("recount"))));
			recorderBean.setrecorderMusicString(String.valueOf(cursor
					.getString(cursor.getColumnIndex("musicstring"))));
			recorderBean.setrecorderMusicPath(String.valueOf(cursor
					.getString(cursor.getColumnIndex("musicpath"))));
			recorderBean.setrecorderContact(String.valueOf(cursor
					.getString(cursor.getColumnIndex("contact"))));
		} catch (Exception e) {
			Log.i("get all error", e.getMessage());
		} finally {
			closeResources(db, cursor);
		}

		return recorderBean;
	}

	/**
	 * Closes the cursor before the database. Both checks skip null or already closed objects, so
	 * the finally blocks may call this however far the try got.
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
