/*
 * Keeps a show-warning flag in its own SQLite table. open() first closes anything this handler
 * holds and then sets db, which every other method needs. addAll and getAll work with warning
 * objects, while addPic, getID and updateShowWarning carry the flag in an options object's option
 * field.
 */
package com.zentatia.cars.sqllite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class warningDbHandler extends SQLiteOpenHelper {

	private Context context;
	private SQLiteDatabase db;
	private warningDbHandler dbOpenHelper;
	private static final String DATABASE_NAME = "db_warning";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE = "warning";
	private static final String KEY_ID = "id";
	private static final String KEY_ID_SHOWWARNING = "showwarning_opt";
	private Cursor cursor;

	public warningDbHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// id is a plain integer primary key, so addAll may choose it and addPic lets SQLite pick
		// it.
		String CREATE_TABLE = "CREATE TABLE " + TABLE + " (" + KEY_ID + " INTEGER PRIMARY KEY, "
				+ KEY_ID_SHOWWARNING + " TEXT NOT NULL);";

		db.execSQL(CREATE_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		onCreate(db);
	}

	public warningDbHandler open() throws SQLException {
		
		try{
			// Releases any database, cursor and helper from an earlier open(); errors are ignored
			// so the reopen still runs.
			close();
		} catch(Exception e){}
		
		dbOpenHelper = new warningDbHandler(context);
		
		if(db != null)
		{db.close();
		}
		db = dbOpenHelper.getWritableDatabase();
		return this;
	}

	@Override
	public synchronized void close() {
		if(db != null){db.close();}
        if(cursor != null){cursor.close();}
        if(dbOpenHelper != null){dbOpenHelper.close();}
        super.close();
	}

	public void db_close() {
        try{
        	db.close();
        	cursor.close();
        	dbOpenHelper.close();
        } catch(Exception e){}
    }
	
	public void addAll(warning row) {
		ContentValues values = new ContentValues();
		values.put(KEY_ID, row.getID());
		values.put(KEY_ID_SHOWWARNING, row.getShowWarning());
		db.insert(TABLE, null, values);
	}

	public void addPic(options row) {
		ContentValues values = new ContentValues();
		// The flag comes from the options object's option field, and the key is left to SQLite.
		values.put(KEY_ID_SHOWWARNING, row.getOption());
		db.insert(TABLE, null, values);
	}

	public options getID(int id) {
		cursor = db.query(TABLE, new String[] { KEY_ID, KEY_ID_SHOWWARNING },
				KEY_ID + "=?", new String[] { String.valueOf(id) }, null, null,
				null, null);
		if (cursor == null || !cursor.moveToFirst()){return null;}
		// Returns an options object whose option field holds the stored flag, or null when the key
		// is absent.
		options id_final = new options(Integer.parseInt(cursor.getString(0)),
				Integer.parseInt(cursor.getString(1)));
		return id_final;
	}

	public List<warning> getAll() {
		List<warning> rows = new ArrayList<warning>();
		String selectQuery = "SELECT * FROM " + TABLE;
		cursor = db.rawQuery(selectQuery, null);
		cursor.close();
		// Rows come from this id-ordered query, with id at index 0 and the flag at index 1.
		cursor = getAllOptions();
		if (cursor.moveToFirst()) {
			do {
				warning row = new warning();
				row.setID(Integer.parseInt(cursor.getString(0)));
				row.setShowWarning(Integer.parseInt(cursor.getString(1)));
				rows.add(row);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return rows;
	}

	public Cursor getAllOptions() {
		String[] columnsToTake = { KEY_ID, KEY_ID_SHOWWARNING };
		return db.query(TABLE, columnsToTake, null, null, null, null, KEY_ID);
	}
 
	public int getOptionsCount() {
		String countQuery = "SELECT * FROM " + TABLE;
		cursor = db.rawQuery(countQuery, null);
		// The cursor stays open in the field; close() or db_close() closes whichever cursor the
		// field holds at that time.
		return cursor.getCount();
	}
	
	public int updateShowWarning(options row) {
		ContentValues values = new ContentValues();
		// The new flag is taken from row.getOption() and matched on row.getID(). The return value
		// is the number of rows changed.
		values.put(KEY_ID_SHOWWARNING, row.getOption());
		return db.update(TABLE, values, KEY_ID + " = ?",
				new String[] { String.valueOf(row.getID()) });
	}

	public void deletePic(String id_f) {
		// Removes every row whose flag text equals the argument.
		db.delete(TABLE, KEY_ID_SHOWWARNING + " = ?",
				new String[] { id_f });
	}

	public void refresh() {
		cursor = getAllOptions();
		notifyDataSetChanged();
	}
	
	private void notifyDataSetChanged() {
	}

	public void onDestroy() {
	}
}
