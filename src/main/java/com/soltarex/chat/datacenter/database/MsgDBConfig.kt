/*
 * Configures the message database by overriding the storage layer's hooks with fixed values. The
 * migration hook passes MsgDataBase's three steps in ascending order, which chains the schema from
 * version 1 up to 4.
 */
package com.soltarex.chat.datacenter.database

import com.lorvodex.xhs.xhsstorage.XhsDbMigrations
import storage.StorageConfig

open class MsgDBConfig : StorageConfig() {

    override fun configDatabaseName(): String {
        return "msgDB"
    }

    override fun passphrase(): ByteArray {
        return "YOUR_DB_PASSPHRASE".toByteArray()
    }

    override fun setWALEnabled(): Boolean {
        return true
    }

    override fun allowedMainThread(): Boolean {
        return true
    }

    override fun databaseClass(): Class<MsgDataBase> {
        return MsgDataBase::class.java
    }

    override fun migrations(): Array<XhsDbMigrations> {
        return arrayOf(MsgDataBase.migration1to2(),MsgDataBase.migration2to3(),MsgDataBase.migration3to4())
    }
}
