/*
 * Stores named datasets as text rows in a single SQLite table and reads them back as DatasetEntry
 * objects. The constructor opens the database through the nested helper, which creates the table
 * on first open, and compiles the insert statement once for reuse. close releases both, so it
 * belongs after the last call.
 */
package dk.beldara.android.sta;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DataHelper {
	private static final String DATABASE_NAME = "db-datasets.db";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_NAME = "datasets";
	
	private static final String KEY_ID = "id";
	private static final String KEY_NAME = "name";
	private static final String KEY_DATE_CREATED = "created";
	private static final String KEY_DESCRIPTION = "description";
	private static final String KEY_DATASET = "dataset";
	
	private static final String[] KEY_COLUMNS = new String[] {
		KEY_ID,
		KEY_NAME,
		KEY_DATE_CREATED,
		KEY_DESCRIPTION,
		KEY_DATASET
	};

	private Context context;
	private SQLiteDatabase db;
	private SQLiteStatement insertStmt;
	private static final String INSERT = "INSERT INTO datasets (" +
			KEY_ID + "," +
			KEY_NAME + ", " +
			KEY_DATE_CREATED + ", " +
			KEY_DESCRIPTION + ", " +
			KEY_DATASET +
			") VALUES (?, ?, ?, ?, ?)";

	public DataHelper(Context context) {
		this.context = context;
		OpenHelper openHelper = new OpenHelper(this.context);
		// Opening for writing triggers OpenHelper.onCreate when the database file does not exist
		// yet.
		this.db = openHelper.getWritableDatabase();
		this.insertStmt = this.db.compileStatement(INSERT);
	}

	/**
	 * Returns the new row id, or -1 if the insert fails. All three arguments must be non-null,
	 * since bindString rejects null.
	 */
	public long insert(String name, String description, String dataset) {
		// The zero-padded, fixed-width timestamp makes text order match time order, which the
		// descending sort in selectAll depends on.
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date();
		String created = dateFormat.format(date);

		// A null id lets SQLite assign the INTEGER PRIMARY KEY itself.
		this.insertStmt.bindNull(1);
		this.insertStmt.bindString(2, name);
		this.insertStmt.bindString(3, created);
		this.insertStmt.bindString(4, description);
		this.insertStmt.bindString(5, dataset);
		long rid = this.insertStmt.executeInsert();

		return rid;
	}

	public void close() {
		this.insertStmt.close();
		this.db.close();
	}

	public void deleteAll() {
		db.delete(TABLE_NAME, null, null);
	}
	
	public void delete(int id) {
		db.delete(TABLE_NAME, KEY_ID + " = " + id, null);
	}

	public List<DatasetEntry> selectAll() {
		List<DatasetEntry> list = new ArrayList<DatasetEntry>();
		// Rows come back newest first. On an empty table the cursor has no first row, and the list
		// comes back empty.
		Cursor cursor = db.query(TABLE_NAME, KEY_COLUMNS, null, null, null, null, KEY_DATE_CREATED + " DESC");
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					// Indices 0 to 4 follow the KEY_COLUMNS order passed to the query.
					int id = cursor.getInt(0);
					String name = cursor.getString(1);
					String created = cursor.getString(2);
					String description = cursor.getString(3);
					String dataset = cursor.getString(4);
					
					DatasetEntry record = new DatasetEntry(id, name, created, description, dataset);
					list.add(record);
				} while (cursor.moveToNext());
			}
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return list;
	}

	private static class OpenHelper extends SQLiteOpenHelper {

		OpenHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(DATABASE_TABLE_CREATE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion,
				int newVersion) {
			// Any version change drops the table with all stored datasets and recreates it empty.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
			onCreate(db);
		}
	}
	
	private static final String DATABASE_TABLE_CREATE =
		"CREATE TABLE " + TABLE_NAME + " (" +
		KEY_ID + " INTEGER PRIMARY KEY, " +
		KEY_NAME + " TEXT, " +
        KEY_DATE_CREATED + " TEXT, " +
        KEY_DESCRIPTION + " TEXT, " +
        KEY_DATASET + " TEXT);";
}
