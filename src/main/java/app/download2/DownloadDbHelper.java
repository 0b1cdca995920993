/*
 * Opens the SQLite database file prdownloader.db at schema version 2 and defines its single
 * prdownloader table of per-download records.
 */
package app.download2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DownloadDbHelper extends SQLiteOpenHelper {
    public DownloadDbHelper(Context context) {
        super(context, "prdownloader.db", null, 2);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // New databases get support_resume in the table from the start, because onCreate runs for
        // them instead of onUpgrade.
        db.execSQL("CREATE TABLE IF NOT EXISTS prdownloader( id INTEGER PRIMARY KEY, url VARCHAR, etag VARCHAR, dir_path VARCHAR, file_name VARCHAR, total_bytes INTEGER, downloaded_bytes INTEGER, last_modified_at INTEGER, status INTEGER, reason INTEGER,failed_num INTEGER,support_resume INTEGER)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any upgrade from a lower version adds support_resume, and existing rows get 0.
        if (newVersion > oldVersion) {
            db.execSQL("ALTER TABLE prdownloader ADD COLUMN support_resume INTEGER DEFAULT 0");
        }
    }

}
