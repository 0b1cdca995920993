package com.tencent.wcdb;

/**
 * Stand-in for WCDB's cursor type (WCDB, the encrypted SQLite library, is native code that does
 * not load on the JVM; the stand-in hands on to Android's SQLite): a plain Android cursor.
 */
public interface Cursor extends android.database.Cursor {
}
