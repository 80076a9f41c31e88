/*
 * Keeps the app's option values in one SQLite table, as rows of key, rating, optimize and
 * show-dialog values mapped to options objects. open() must run before any other call; it first
 * tears down whatever this handler had open, then takes a fresh writable database into db.
 * Integers are stored in TEXT columns and parsed back with Integer.parseInt when read. One cursor
 * field is shared by every query.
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

public class optionsDbHandler extends SQLiteOpenHelper {

	private Context context;
	private SQLiteDatabase db;
	private optionsDbHandler dbOpenHelper;
	private static final String DATABASE_NAME = "db_options";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE = "options";
	private static final String KEY_ID = "id";
	private static final String KEY_ID_RATE = "rating_opt";
	private static final String KEY_ID_OPTIMIZE = "econom_opt";
	private static final String KEY_ID_SHOWDIALOG = "showdialog_opt";
	private Cursor cursor;

	public optionsDbHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// id has no AUTOINCREMENT, so addAll can set it directly and addPic lets SQLite pick it.
		// The column order here differs from the projection getAllOptions uses.
		String CREATE_TABLE = "CREATE TABLE " + TABLE + " (" + KEY_ID + " INTEGER PRIMARY KEY, "
				+ KEY_ID_OPTIMIZE + " TEXT NOT NULL, " + KEY_ID_SHOWDIALOG + " TEXT NOT NULL, " + KEY_ID_RATE + " TEXT NOT NULL);";

		db.execSQL(CREATE_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		onCreate(db);
	}

	public optionsDbHandler open() throws SQLException {
		
		try{
			// Closing first releases a database, cursor and helper left from an earlier open();
			// any failure is ignored so opening still goes ahead.
			close();
		} catch(Exception e){}
		
		dbOpenHelper = new optionsDbHandler(context);
		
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
	
	public void addAll(options row) {
		ContentValues values = new ContentValues();
		// Inserts with the caller's id. If that id already exists, insert fails and returns -1,
		// which this method drops.
		values.put(KEY_ID, row.getID());
		values.put(KEY_ID_RATE, row.getOption());
		values.put(KEY_ID_OPTIMIZE, row.getOptimize());
		values.put(KEY_ID_SHOWDIALOG, row.getShowDialog());
		db.insert(TABLE, null, values);
	}

	public void addPic(options row) {
		ContentValues values = new ContentValues();
		values.put(KEY_ID_RATE, row.getOption());
		values.put(KEY_ID_OPTIMIZE, row.getOptimize());
		values.put(KEY_ID_SHOWDIALOG, row.getShowDialog());
		db.insert(TABLE, null, values);
	}

	public options getID(int id) {
		// Only id and rating are read, so the returned object has optimize and show-dialog left at
		// 0.
		cursor = db.query(TABLE, new String[] { KEY_ID, KEY_ID_RATE },
				KEY_ID + "=?", new String[] { String.valueOf(id) }, null, null,
				null, null);
		if (cursor == null || !cursor.moveToFirst()){return null;}
		options id_final = new options(Integer.parseInt(cursor.getString(0)),
				Integer.parseInt(cursor.getString(1)));
		return id_final;
	}

	public List<options> getAll() {
		List<options> rows = new ArrayList<options>();
		String selectQuery = "SELECT * FROM " + TABLE;
		cursor = db.rawQuery(selectQuery, null);
		cursor.close();
		// The column indexes below follow getAllOptions' projection, with rating at index 1, not
		// the CREATE order, where rating comes last.
		cursor = getAllOptions();
		if (cursor.moveToFirst()) {
			do {
				options row = new options();
				row.setID(Integer.parseInt(cursor.getString(0)));
				row.setRating(Integer.parseInt(cursor.getString(1)));
				// A non-numeric stored value throws NumberFormatException, which is not caught
				// here.
				row.setOptimize(Integer.parseInt(cursor.getString(2)));
				row.setShowDialog(Integer.parseInt(cursor.getString(3)));
				rows.add(row);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return rows;
	}

	public Cursor getAllOptions() {
		String[] columnsToTake = { KEY_ID, KEY_ID_RATE, KEY_ID_OPTIMIZE, KEY_ID_SHOWDIALOG };
		return db.query(TABLE, columnsToTake, null, null, null, null, KEY_ID);
	}
 
	public int getOptionsCount() {
		String countQuery = "SELECT * FROM " + TABLE;
		cursor = db.rawQuery(countQuery, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}
	
	public int updateRating(options row) {
		ContentValues values = new ContentValues();
		// Each update method writes row.getOption(), so the caller puts the new value in the
		// option field and the target key in _id. The return value is the count of rows changed.
		values.put(KEY_ID_RATE, row.getOption());
		return db.update(TABLE, values, KEY_ID + " = ?",
				new String[] { String.valueOf(row.getID()) });
	}
	
	public int updateOptimize(options row) {
		ContentValues values = new ContentValues();
		values.put(KEY_ID_OPTIMIZE, row.getOption());
		return db.update(TABLE, values, KEY_ID + " = ?",
				new String[] { String.valueOf(row.getID()) });
	}
	
	public int updateShowDialog(options row) {
		ContentValues values = new ContentValues();
		values.put(KEY_ID_SHOWDIALOG, row.getOption());
		return db.update(TABLE, values, KEY_ID + " = ?",
				new String[] { String.valueOf(row.getID()) });
	}

	public void deletePic(String id_f) {
		// Matches on the rating column, removing every row whose stored rating text equals the
		// argument, for example "1".
		db.delete(TABLE, KEY_ID_RATE + " = ?",
				new String[] { id_f });
	}

	public void refresh() {
		// Replaces the shared cursor with a fresh id-ordered query of all options.
		cursor = getAllOptions();
		notifyDataSetChanged();
	}
	
	private void notifyDataSetChanged() {
	}

	public void onDestroy() {
	}
}
