package com.renlafen.officeassistant.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public final class DatabaseTool {

	private SQLiteDatabase database;

	public DatabaseTool(String path) {
		database = SQLiteDatabase.openOrCreateDatabase(path, null);
	}

	/**
	 * Lists every table in sqlite_master, including SQLite's internal ones; the cursor is closed
	 * before returning.
	 */
	public final ArrayList<String> getTableNames() {
		ArrayList<String> names = new ArrayList<String>();
		Cursor cursor = database.rawQuery(
				"SELECT name FROM sqlite_master WHERE type='table'", null);
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				names.add(cursor.getString(cursor
						.getColumnIndex("name")));
				cursor.moveToNext();
			}
		}
		cursor.close();
		return names;
	}

	public final ArrayList<String> getColumnNames(String tableName) {
		ArrayList<String> names = new ArrayList<String>();
		Cursor cursor = database.rawQuery("PRAGMA table_info("
				+ tableName + ")", null);
		if (cursor.moveToFirst()) {
			do {
				System.out.println("col: " + cursor.getString(1));
				names.add(cursor.getString(1));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return names;
	}

	public final ArrayList<String> queryRows(String tableName,
			String orderBy) {
		ArrayList<String> rows = new ArrayList<String>();
		Cursor cursor = database.query(tableName, null, null, null,
				null, null, orderBy);

		// each row becomes its column values, each followed by a unit separator (character 31), so
		// that a comma inside a value stays in its cell
		while (cursor.moveToNext()) {
			String row = "";
			int columnCount = cursor.getColumnCount();
			// Every value, including the last, is followed by the separator; a null value appears
			// as "null".
			for (int j = 0;; j++) {
				if (j >= columnCount) {
					rows.add(row);
					break;
				}
				String value = cursor.getString(j);
				row = row + value + "\u001f";
			}
		}
		cursor.close();

		return rows;
	}
}
