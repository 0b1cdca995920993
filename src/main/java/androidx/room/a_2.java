/*
 * Function whose int kind picks the action: 0 passes a SupportSQLiteDatabase to
 * AutoClosingSupportSQLiteDatabase.b; any other value runs a SupportSQLiteStatement's insert and
 * returns its row id boxed as a Long.
 */
package androidx.room;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class a_2 implements Function {
    public final int d;

    public a_2(int i) {
        this.d = i;
    }

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object input) {
        switch (this.d) {
            case 0:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.b((SupportSQLiteDatabase) input);
            default:
                return Long.valueOf(((SupportSQLiteStatement) input).executeInsert());
        }
    }
}
