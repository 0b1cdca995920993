/*
 * Recovers from a WCDB disk I/O error whose message contains "4874": it deletes the message
 * database's -shm and -wal files, reopens it through RoomDatabaseFactory with a config whose WAL
 * flag is false, and returns the MsgDataBase the factory then holds.
 */
package com.soltarex.chat.datacenter.handler

import com.soltarex.chat.datacenter.database.MsgDBConfig
import com.soltarex.chat.datacenter.database.MsgDataBase
import com.tencent.wcdb.database.SQLiteDiskIOException
import com.lorvodex.utils.XYUtilsCenter
import storage.RoomDatabaseFactory
import java.io.File

/**
 *
 * @description shm过大，删除后关闭wal模式
 */
class SqliteShmSizeException : DataBaseExceptionHandle<SQLiteDiskIOException, MsgDataBase?> {

    class MsgDbDisableWalConfig : MsgDBConfig() {
        override fun setWALEnabled(): Boolean {
            return false
        }
    }

    override fun handleException(t: SQLiteDiskIOException): MsgDataBase? {
        if (t.message?.contains("4874") == true) {
            val msgDBConfig: MsgDBConfig = MsgDbDisableWalConfig()
            val fileName = XYUtilsCenter.getApplication().getDatabasePath(msgDBConfig.configDatabaseName())
            try {
                // A failed delete returns false unchecked and any throw is swallowed, so the
                // reopen still runs.
                File(fileName.getPath().toString() + "-shm").delete()
                File(fileName.getPath().toString() + "-wal").delete()
            } catch (th: Throwable) {
                //ignore
            }
            RoomDatabaseFactory.initDatabase(
                XYUtilsCenter.getApplication(),
                MsgDbDisableWalConfig()
            )
            return RoomDatabaseFactory.instances[MsgDataBase::class.java] as MsgDataBase?
        }
        // Any other message is left unhandled; null signals that no replacement database was made.
        return null
    }
}
