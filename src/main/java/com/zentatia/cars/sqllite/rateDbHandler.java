/*
 * Records id_pic values in a SQLite table with an autoincrement key and maps rows to rate objects.
 * open() sets the db field that every other method uses, and db_close() or close() releases it.
 * Values are written as ints into a TEXT column and parsed back with Integer.parseInt.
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

public class rateDbHandler extends SQLiteOpenHelper {

	private Context context;
	private SQLiteDatabase db;
	private rateDbHandler dbOpenHelper;
	private static final String DATABASE_NAME = "ocenka";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE = "ocenka";
	private static final String KEY_ID = "id";
	private static final String KEY_ID_PIC = "id_pic";
	private Cursor cursor;

	public rateDbHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// AUTOINCREMENT gives each insert a new key that is never reused, even after deletes.
		String CREATE_TABLE = "CREATE TABLE " + TABLE + " (" + KEY_ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_ID_PIC
				+ " TEXT NOT NULL);";

		db.execSQL(CREATE_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		onCreate(db);
	}

	public rateDbHandler open() throws SQLException {
		// A new helper instance supplies the writable database stored in db.
		dbOpenHelper = new rateDbHandler(context);
		db = dbOpenHelper.getWritableDatabase();
		return this;
	}

	@Override
	public synchronized void close() {
		if(db != null){db.close();}
        super.close();
	}

	public void db_close() {
        	// db must have been opened; the cursor is closed only if a query has set it.
        	db.close();
        	if(cursor != null){cursor.close();}
    }

	public void addPic(rate row) {
		ContentValues values = new ContentValues();
		// The key is left to SQLite; only id_pic is stored.
		values.put(KEY_ID_PIC, row.getID_PIC());
		db.insert(TABLE, null, values);
	}

	public rate getID(int id) {
		cursor = db.query(TABLE, new String[] { KEY_ID, KEY_ID_PIC },
				KEY_ID + "=?", new String[] { String.valueOf(id) }, null, null,
				null, null);
		// Returns null when no row has that key.
		if (cursor == null || !cursor.moveToFirst()){return null;}
		rate id_final = new rate(Integer.parseInt(cursor.getString(0)),
				Integer.parseInt(cursor.getString(1)));
		return id_final;
	}

	public List<rate> getAllPics() {
		List<rate> rows = new ArrayList<rate>();
		String selectQuery = "SELECT * FROM " + TABLE;
		cursor = db.rawQuery(selectQuery, null);
		cursor.close();
		// The raw select above is closed unused. Rows come from this id-ordered query, with id at
		// index 0 and id_pic at index 1.
		cursor = getAllPic();
		if (cursor.moveToFirst()) {
			do {
				rate row = new rate();
				row.setID(Integer.parseInt(cursor.getString(0)));
				row.setID_PIC(Integer.parseInt(cursor.getString(1)));
				rows.add(row);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return rows;
	}

	public Cursor getAllPic() {
		String[] columnsToTake = { KEY_ID, KEY_ID_PIC };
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
	
	public int updatePic(rate row) {
		ContentValues values = new ContentValues();
		values.put(KEY_ID_PIC, row.getID_PIC());
		return db.update(TABLE, values, KEY_ID + " = ?",
				new String[] { String.valueOf(row.getID()) });
	}

	public void deletePic(String id_f) {
		// Deletes every row whose id_pic equals the argument, so "12" removes all rows holding 12.
		db.delete(TABLE, KEY_ID_PIC + " = ?",
				new String[] { id_f });
	}

	public void refresh() {
		// Replaces the shared cursor with a fresh query of all rows.
		cursor = getAllPic();
		notifyDataSetChanged();
	}
	
	private void notifyDataSetChanged() {
	}

	public void onDestroy() {
	}
}
