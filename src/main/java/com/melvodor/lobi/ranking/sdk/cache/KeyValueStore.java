/*
 * Persists strings and pending ad records in one SQLite database through static methods that share
 * a single helper and lock. init must run first, because every other public method dereferences
 * the helper it creates. Each public call takes the lock, opens a database, runs one query or one
 * write inside a transaction, then closes it. Three tables are kept: strings by one key, strings
 * by a key pair, and waiting ads by ad id.
 */
package com.melvodor.lobi.ranking.sdk.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;

import com.melvodor.lobi.ranking.sdk.model.WaitingAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class KeyValueStore {
	/**
	 * A zero-length array used only as the monitor, so reads, writes and init never overlap.
	 */
	private static final Object[] lock = new Object [0];
	private static DbHelper dbHelper = null;

	/**
	 * Reads the first matching row's value, or null when the key is absent; the cursor is closed
	 * even if the query throws.
	 */
	private static final String queryValue(SQLiteDatabase db, String key) {
		String value = null;

		Cursor cursor = null;
		try {
			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
			qb.setTables("tbl_key_value");

			cursor = qb.query(db, new String[] { "c_value" }, "c_key = ?", new String[] { key }, null, null, null);
			if (cursor.moveToFirst()) {
				value = cursor.getString(cursor.getColumnIndex("c_value"));
			}
		} finally {
			if (cursor != null) cursor.close();
		}

		return value;
	}

	/**
	 * Same lookup as queryValue but on the composite key, which the primary key makes unique.
	 */
	private static final String queryValueByKeys(SQLiteDatabase db, String key1, String key2) {
		String value = null;

		Cursor cursor = null;
		try {
			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
			qb.setTables("tbl_key_key_value");

			cursor = qb.query(db, new String[] { "c_value" }, "c_key1 = ? AND c_key2 = ?", new String[] { key1, key2 }, null, null, null);
			if (cursor.moveToFirst()) {
				value = cursor.getString(cursor.getColumnIndex("c_value"));
			}
		} finally {
			if (cursor != null) cursor.close();
		}

		return value;
	}

	/**
	 * Because stored values are NOT NULL, an absent key returns "" and so does a stored empty
	 * string; the two cases look the same to callers.
	 */
	public static final String getValue(String key) {
		String value;

		synchronized (lock) {
			SQLiteDatabase db = null;
			try {
				db = dbHelper.getReadableDatabase();
				value = queryValue(db, key);
			} finally {
				if (db != null)
					db.close();
			}
		}

		return (value != null) ? value : "";
	}

	/**
	 * Deleting an id with no row changes nothing and is not reported.
	 */
	public static final void deleteWaitingAd(int id) {
		synchronized (lock) {
			SQLiteDatabase db = null;
			try {
				db = dbHelper.getWritableDatabase();
				db.beginTransaction();
				try {
					db.delete("ad_waiting_app_table", "c_ad_id = ? ",
							new String[] {String.valueOf(id) });
				} catch (SQLException e) {
					e.printStackTrace();
				}
				db.setTransactionSuccessful();
			} finally {
				if (db != null) {
					db.endTransaction();
					db.close();
				}
			}
		}
	}

	/**
	 * Because c_ad_id is the primary key, saving an id twice replaces the earlier row, including
	 * its timestamp.
	 */
	public static final void saveWaitingAd(int id, String packagename, String clientId) {
		synchronized (lock) {
			SQLiteDatabase db = null;
			try {
				db = dbHelper.getWritableDatabase();
				db.beginTransaction();
				try {
					final ContentValues values = new ContentValues();
					values.put("c_ad_id", id);
					values.put("c_client_id", clientId);
					values.put("c_package", packagename);
					// Milliseconds since the epoch, read back as a long in queryWaitingAds.
					values.put("c_date", System.currentTimeMillis());
					db.replaceOrThrow("ad_waiting_app_table", null, values);
				} catch (SQLException e) {
					e.printStackTrace();
				}
				db.setTransactionSuccessful();
			} finally {
				if (db != null) {
					db.endTransaction();
					db.close();
				}
			}
		}
	}

	/**
	 * Only the first call creates the helper; later calls with another name keep the first
	 * database.
	 */
	public static final void init(Context context, String name) {
		synchronized (lock) {
			if (dbHelper == null) {
				dbHelper = DbHelper.create(context, name);
			}
		}
	}

	/**
	 * replaceOrThrow overwrites an existing key. A null value breaks the NOT NULL column, so the
	 * SQLException is printed and nothing is stored.
	 */
	public static final void putValue(String key, String value) {
		synchronized (lock) {
			SQLiteDatabase db = null;
			try {
				db = dbHelper.getWritableDatabase();
				db.beginTransaction();
				try {
					final ContentValues values = new ContentValues();
					values.put("c_key", key);
					values.put("c_value", value);
					db.replaceOrThrow("tbl_key_value", null, values);
				} catch (SQLException e) {
					e.printStackTrace();
				}

				db.setTransactionSuccessful();
			} finally {
				if (db != null) {
					db.endTransaction();
					db.close();
				}
			}
		}
	}

	/**
	 * Writes under the (key1, key2) pair; for example, putting ("a","x","1") and then
	 * ("a","x","2") leaves one row with value "2".
	 */
	public static final void putValueByKeys(String key1, String key2, String value) {
		synchronized (lock) {
			SQLiteDatabase db = null;
			try {
				db = dbHelper.getWritableDatabase();
				db.beginTransaction();
				try {
					final ContentValues values = new ContentValues();
					values.put("c_key1", key1);
					values.put("c_key2", key2);
					values.put("c_value", value);
					db.replaceOrThrow("tbl_key_key_value", null, values);
				} catch (SQLException e) {
					e.printStackTrace();
				}

				db.setTransactionSuccessful();
			} finally {
				if (db != null) {
					db.endTransaction();
					db.close();
				}
			}
		}
	}

	/**
	 * Removes one pair only; other key2 entries under the same key1 remain.
	 */
	public static final void deleteValueByKeys(String key1, String key2) {
		synchronized (lock) {
			SQLiteDatabase db = null;
			try {
				db = dbHelper.getWritableDatabase();
				db.beginTransaction();
				try {
					db.delete("tbl_key_key_value", "c_key1 = ? AND c_key2 = ?", new String[] { key1, key2 });
				} catch (SQLException e) {
					e.printStackTrace();
				}

				db.setTransactionSuccessful();
			} finally {
				if (db != null) {
					db.endTransaction();
					db.close();
				}
			}
		}
	}

	public static final String getValueByKeys(String key1, String key2) {
		String value;

		synchronized (lock) {
			SQLiteDatabase db = null;
			try {
				db = dbHelper.getReadableDatabase();
				value = queryValueByKeys(db, key1, key2);
			} finally {
				if (db != null)
					db.close();
			}
		}

		return (value != null) ? value : "";
	}

	/**
	 * Collects every key2 under key1 into a new map. With rows (a,x,1), (a,y,2) and (b,x,3), key1
	 * "a" gives {x=1, y=2}, and an unknown key1 gives an empty map.
	 */
	private static final Map<String, String> queryValuesByKey1(SQLiteDatabase db, String key1) {
		Map<String, String> map = new HashMap<String, String>();

		Cursor cursor = null;
		try {
			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
			qb.setTables("tbl_key_key_value");

			cursor = qb.query(db, new String[] { "c_key2", "c_value" }, "c_key1 = ?", new String[] { key1 }, null, null, null);
			// moveToFirst guards the do-while so that an empty result never reads a row.
			if (cursor.moveToFirst()) {
				do {
					String key = cursor.getString(cursor.getColumnIndex("c_key2"));
					String value = cursor.getString(cursor.getColumnIndex("c_value"));
					map.put(key, value);
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null) cursor.close();
		}

		return map;
	}

	/**
	 * The map is built inside the lock but returned after it is released; it is a new object on
	 * each call.
	 */
	public static final Map<String, String> getValuesByKey1(String key1) {
		Map<String, String> map;

		synchronized (lock) {
			SQLiteDatabase db = null;
			try {
				db = dbHelper.getReadableDatabase();
				map = queryValuesByKey1(db, key1);
			} finally {
				if (db != null)
					db.close();
			}
		}

		return map;
	}

	/**
	 * Turns each row into a WaitingAd in cursor order, with no sorting.
	 */
	private static final ArrayList<WaitingAd> queryWaitingAds(SQLiteDatabase db, String packageName) {
		final ArrayList<WaitingAd> ads = new ArrayList<WaitingAd>();

		Cursor cursor = null;
		try {
			final SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
			qb.setTables("ad_waiting_app_table");

			final String[] projection = new String[] {
					"c_ad_id",
					"c_package",
					"c_client_id",
					"c_date"
			};

			// a null package name returns every waiting ad
			if (packageName != null) {
				cursor = qb.query(db, projection, "c_package = ?", new String[] { packageName }, null,
						null, null);
			} else {
				cursor = qb.query(db, projection, null, null, null, null, null);
			}
			if (cursor.moveToFirst()) {
				do {
					int id = cursor.getInt(cursor.getColumnIndex("c_ad_id"));
					String packagename = cursor.getString(cursor.getColumnIndex("c_package"));
					String clientId = cursor.getString(cursor.getColumnIndex("c_client_id"));
					long date = cursor.getLong(cursor.getColumnIndex("c_date"));
					ads.add(new WaitingAd(id, packagename, clientId, date));
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null) cursor.close();
		}

		return ads;
	}

	/**
	 * Passing null returns ads for all packages, and no match gives an empty list.
	 */
	public static final List<WaitingAd> getWaitingAds(String packageName) {
		final List<WaitingAd> ads;
		synchronized (lock) {
			SQLiteDatabase db = null;
			try {
				db = dbHelper.getReadableDatabase();
				ads = queryWaitingAds(db, packageName);
			} finally {
				if (db != null)
					db.close();
			}
		}

		return ads;
	}

	/**
	 * Version 1 is passed to SQLiteOpenHelper, so onCreate runs only when the named database file
	 * has no schema yet.
	 */
	private static final class DbHelper extends SQLiteOpenHelper {
		private DbHelper(Context context, String name) {
			super(context, name, null, 1);
		}

		public static final DbHelper create(Context context, String name) {
			return new DbHelper(context, name);
		}

		@Override
		public final void onCreate(SQLiteDatabase db) {
			// c_key alone is the primary key, which is what lets replaceOrThrow in putValue
			// overwrite by key.
			db.execSQL(
					"CREATE TABLE tbl_key_value (" +
							"c_key TEXT NOT NULL, " +
							"c_value TEXT NOT NULL, " +
							"PRIMARY KEY(c_key));");

			// The two-column primary key allows one value per (c_key1, c_key2) pair.
			db.execSQL(
					"CREATE TABLE tbl_key_key_value (" +
							"c_key1 TEXT NOT NULL, " +
							"c_key2 TEXT NOT NULL, " +
							"c_value TEXT NOT NULL, " +
							"PRIMARY KEY(c_key1, c_key2));");

			// Unlike the other tables, these columns have no NOT NULL constraint, so null package
			// or client id values are accepted.
			db.execSQL(
					"CREATE TABLE ad_waiting_app_table (" +
							"c_ad_id INTEGER, " +
							"c_package TEXT, " +
							"c_client_id TEXT, " +
							"c_date INTEGER, " +
							"PRIMARY KEY(c_ad_id));");
		}

		@Override
		public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
