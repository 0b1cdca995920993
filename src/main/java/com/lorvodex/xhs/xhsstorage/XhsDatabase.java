package com.lorvodex.xhs.xhsstorage;

import androidx.room.RoomDatabase;

/**
 * Base class of the app's Room databases (MsgDataBase, FileDatabase), which
 * storage.RoomDatabaseFactory builds and keeps one of per class.
 */
public abstract class XhsDatabase extends RoomDatabase {
}
