// Stand-in for the phone's own call-log, SMS and contacts providers, which only a device has: one
// small provider over an in-memory SQLite database. The app does not register it; runs and tests
// register it for the authorities "call_log", "sms" and "com.android.contacts".
package phone;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class PhoneProviders extends ContentProvider {
	private SQLiteDatabase database;

	@Override
	public boolean onCreate() {
		database = SQLiteDatabase.create(null);
		database.execSQL("create table calls (_id integer primary key, number text, date integer, duration integer, type integer)");
		database.execSQL("create table sms (_id integer primary key, address text, type integer, read integer)");
		database.execSQL("create table phones (_id integer primary key, contact_id integer, display_name text, data1 text)");
		return true;
	}

	/** content://call_log/calls, content://sms and content://com.android.contacts/data/phones. */
	private static String table(Uri uri) {
		switch (uri.getAuthority()) {
		case "call_log":
			return "calls";
		case "sms":
			return "sms";
		default:
			return "phones";
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		return database.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return ContentUris.withAppendedId(uri, database.insert(table(uri), null, values));
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return database.delete(table(uri), selection, selectionArgs);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
