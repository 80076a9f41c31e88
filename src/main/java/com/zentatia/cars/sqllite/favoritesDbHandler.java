/*
 * Stores favorites rows in a SQLite table and maps them to and from favorites objects. open() must
 * run before any query, because every read and write goes through the db field it sets; close() or
 * db_close() releases it. Reads share one cursor field, which each query overwrites. getAllPics
 * reads every row ordered by id, and if that query throws, it drops and recreates the table before
 * reading again.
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

public class favoritesDbHandler extends SQLiteOpenHelper {

	private Context context;
	private SQLiteDatabase db;
	private favoritesDbHandler dbHelper;
	private static final String DATABASE_NAME = "favorites";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE = "favorites";
	private static final String KEY_ID = "id";
	private static final String KEY_ID_F = "id_f";
	private static final String KEY_PATH = "path";
	private static final String KEY_PATH_PREW = "path_prew";
	private Cursor cursor;

	public favoritesDbHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// id is an autoincrement integer key, so an insert that omits it gets a fresh value that
		// is never reused. The other three columns are free TEXT.
		String CREATE_TABLE = "CREATE TABLE " + TABLE + "(" + KEY_ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_ID_F
				+ " TEXT, " + KEY_PATH
				+ " TEXT, " + KEY_PATH_PREW
				+ " TEXT );";
		db.execSQL(CREATE_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Dropping the table discards every stored favorite, and getAllPics also calls this as its
		// recovery path.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		onCreate(db);
	}

	@Override
	public synchronized void close() {
        try{
        	if (db != null){db.close();}
        } catch(Exception e){}
        super.close();
	}

	public favoritesDbHandler open() throws SQLException {
		// A fresh helper instance supplies the writable database kept in db, which all other
		// methods use.
		dbHelper = new favoritesDbHandler(context);
		db = dbHelper.getWritableDatabase();
		return this;
	}

	public void db_close() {
        try{
        	db.close();
        	cursor.close();
        } catch(Exception e){}
    }

	public void addPic(favorites row) {
		ContentValues values = new ContentValues();
		values.put(KEY_ID_F, row.getID_F());
		values.put(KEY_PATH, row.getPath());
		values.put(KEY_PATH_PREW, row.getPathPrew());
		// id is omitted so SQLite assigns it; the row's _id is not read.
		db.insert(TABLE, null, values);
	}

	public favorites getID(int id) {
		cursor = db.query(TABLE, new String[] { KEY_ID, KEY_ID_F, KEY_PATH, KEY_PATH_PREW },
				KEY_ID + "=?", new String[] { String.valueOf(id) }, null, null,
				null, null);
		// No matching row gives null, for example getID(7) on a table whose keys run from 1 to 5.
		if (cursor == null || !cursor.moveToFirst()){return null;}
		favorites id_final = new favorites(Integer.parseInt(cursor.getString(0)), cursor.getString(1),
				cursor.getString(2), cursor.getString(3));
		cursor.close();
		return id_final;
	}

	public List<favorites> getAllPics() {
		List<favorites> rows = new ArrayList<favorites>();
		String selectQuery = "SELECT * FROM " + TABLE;
		// This select's cursor is closed at once; the list comes from getAllPic below.
		cursor = db.rawQuery(selectQuery, null);
		cursor.close();
		try
		{
			cursor = getAllPic();
		} catch (Exception e) { 
			// query failed: recreate the table and reopen
			db.close();  
			// Runs on this helper's own writable database, not the one open() set; open() then
			// reassigns db for the retry.
			onUpgrade(this.getWritableDatabase(),1,1);
			
			try {
				open();
				cursor = db.rawQuery(selectQuery, null);
			} 
			catch (SQLException e1) 
			{
				e1.printStackTrace();	
			}
			
		}
		// An empty table makes moveToFirst false, so an empty list is returned.
		if (cursor.moveToFirst()) {
			try
			{
				// Any exception while reading stops the loop but keeps the rows already added.
				do {
					favorites row = new favorites();
					row.setID(Integer.parseInt(cursor.getString(0)));
					row.setID_F(cursor.getString(1));
					row.setPath(cursor.getString(2));
					row.setPathPrew(cursor.getString(3));
					rows.add(row);
				} while (cursor.moveToNext());
			} catch (Exception e) {}
			}

		cursor.close();
		return rows;
	}

	public Cursor getAllPic() {
		String[] columnsToTake = { KEY_ID, KEY_ID_F , KEY_PATH, KEY_PATH_PREW};
		return db.query(TABLE, columnsToTake, null, null, null, null, KEY_ID);
	}
 
	/**
	 * The count comes from running the full select, whose cursor is closed at once.
	 */
	public int getPicsCount() {
		String countQuery = "SELECT * FROM " + TABLE;
		cursor = db.rawQuery(countQuery, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}
	
	public int updatePic(favorites row) {
		ContentValues values = new ContentValues();
		values.put(KEY_ID_F, row.getID_F());
		values.put(KEY_PATH, row.getPath());
		values.put(KEY_PATH_PREW, row.getPathPrew());
		// Matches on the integer key, so the row must carry the id read back from the table.
		// Returns the number of rows changed, 0 when none match.
		return db.update(TABLE, values, KEY_ID + " = ?",
				new String[] { String.valueOf(row.getID()) });
	}

	/**
	 * Removes every row whose id_f equals the argument, so all duplicate id_f entries go.
	 */
	public void deletePic(String id_f) {
		db.delete(TABLE, KEY_ID_F + " = ?",
				new String[] { id_f });
	}

	public void refresh() {
		// Closes the previous shared cursor before replacing it with a fresh id-ordered query.
		if(cursor != null){cursor.close();}
		cursor = getAllPic();
		notifyDataSetChanged();
	}
	
	private void notifyDataSetChanged() {
	}

	public void onDestroy() {
	}
}
