/*
 * Stores and reads a search history kept in one SQLite table named history, whose rows hold an _id
 * and a text key. Each method gets a database handle from DatabaseHelper on every call and maps
 * the SQLite return value to a boolean or to a list of Search objects. Callers need no setup
 * beyond constructing it with a Context.
 */
package com.bellerel.bystage.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bellerel.bystage.command.CustomLog;
import com.bellerel.bystage.mainselectgoods.model.Search;

import java.util.ArrayList;
import java.util.List;

public class DatabaseServer {
	private DatabaseHelper dbHelper = null;

	public DatabaseServer(Context context) {
		dbHelper = new DatabaseHelper(context);
	}

	public boolean insert(String str) {
		SQLiteDatabase sqlDB = dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("key", str);
		// SQLite insert returns the new row id, or -1 on error, so true means a row was added;
		// callers can check with search first to avoid storing the same key twice.
		return sqlDB.insert("history", null, cv) != -1;
	}

	public boolean update(int id,String str) {
		SQLiteDatabase sqlDB = dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("key", str);
		return sqlDB.update("history", cv, "_id=?",
				new String[] { String.valueOf(id) }) != 0;
	}

	public boolean delete(String str) {
		SQLiteDatabase sqlDB = dbHelper.getWritableDatabase();
		// Removes every row whose key equals str, and returns true only if at least one row was
		// deleted.
		return sqlDB.delete("history", "key=?", new String[] { str }) != 0;
	}

	public boolean deleteAll() {
		SQLiteDatabase sqlDB = dbHelper.getWritableDatabase();
		// Returns false on a table that is already empty, because zero deleted rows maps to false.
		return sqlDB.delete("history", null, null) != 0;
	}

	public boolean search(String str) {
		SQLiteDatabase sqlDB = dbHelper.getReadableDatabase();
		Cursor mCursor = sqlDB.query("history", new String[] { "_id",
				"key" }, "key=?", new String[]{String.valueOf(str)}, null, null, null, null);
		// moveToFirst succeeds only when at least one row matched, so the result is an exact-match
		// existence test; the cursor is closed on both branches.
		if (mCursor.moveToFirst()) {
			mCursor.close();
			return true;
		}else {
			if (mCursor != null) {
				mCursor.close();
			}
		}
		return false;
	}

	public List<Search> fetchAll1() {
		List<Search> list_search = new ArrayList<Search>();
		SQLiteDatabase sqlDB = dbHelper.getReadableDatabase();
		Cursor xyCursor = sqlDB.query("history", new String[] { "_id",
				"key" }, null, null,
				null, null, "_id desc");
		if (xyCursor != null) {
			while (xyCursor.moveToNext()) {
				Search savetraffic = new Search();
				String kaiguan = xyCursor.getString(xyCursor
						.getColumnIndex("key"));
				int _id = xyCursor.getInt(xyCursor.getColumnIndex("_id"));
				savetraffic.setKey(kaiguan);
				CustomLog.i("xingtest", kaiguan);
				// Search keeps the id as a String, so the int is joined with an empty string.
				savetraffic.setId(_id + "");
				list_search.add(savetraffic);
			}
		}
		if (xyCursor != null) {
			xyCursor.close();
		}
		return list_search;
	}
}
