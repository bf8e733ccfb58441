/*
 * Gives DbAccess an ExternalSQLiteOpenHelper for the SQLite file Book_db.db at version 1, which
 * DbAccess then opens for writing.
 */
package com.solrebex.teamasala;

import android.content.Context;

import com.javahelps.externalsqliteimporter.ExternalSQLiteOpenHelper;

public class DatabaseHelper extends ExternalSQLiteOpenHelper {

    public static final String DATABASE_NAME = "Book_db.db";
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    /**
     * Passes the same name, null cursor factory and version as the one-argument constructor.
     */
    public DatabaseHelper(Context context, String sourcePath) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }
}
