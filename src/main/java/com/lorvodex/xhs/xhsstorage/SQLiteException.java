package com.lorvodex.xhs.xhsstorage;

/**
 * A database error raised by the storage library's queries (the DAOs declare it).
 */
public class SQLiteException extends android.database.sqlite.SQLiteException {

    public SQLiteException() {
    }

    public SQLiteException(String message) {
        super(message);
    }
}
