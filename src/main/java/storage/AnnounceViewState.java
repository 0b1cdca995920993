package storage;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.tencent.wcdb.database.SQLiteStatement;

/**
 * Room's view of a compiled WCDB statement (com.lorvodex.xhs.xhsstorage.safe.WCDBDatabase's
 * compileStatement).
 */
public final class AnnounceViewState extends BaseTask implements SupportSQLiteStatement {
    public final SQLiteStatement statement;

    public AnnounceViewState(SQLiteStatement statement) {
        super(statement);
        this.statement = statement;
    }

    @Override
    public void execute() {
        statement.execute();
    }

    @Override
    public int executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }

    @Override
    public long executeInsert() {
        return statement.executeInsert();
    }

    @Override
    public long simpleQueryForLong() {
        return statement.simpleQueryForLong();
    }

    @Override
    public String simpleQueryForString() {
        return statement.simpleQueryForString();
    }
}
