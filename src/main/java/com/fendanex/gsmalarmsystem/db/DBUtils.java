/*
 * Opens files/gsmdb/config.db, creating the folder first and, when the file is missing, an empty
 * database; the returned handle is not kept here, so the caller must close it.
 */
package com.fendanex.gsmalarmsystem.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * Opens the device configuration database that DeviceConfigActivity copies to files/gsmdb.
 */
public class DBUtils {

	public static SQLiteDatabase open(Context context) {
		File dbfile = new File(context.getFilesDir(), "gsmdb" + File.separator + "config.db");
		dbfile.getParentFile().mkdirs();
		return SQLiteDatabase.openOrCreateDatabase(dbfile, null);
	}
}
