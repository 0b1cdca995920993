/*
 * Defines a handler that turns a WCDB SQLiteException into a database of type R; handle simply
 * delegates to handleException.
 */
package com.soltarex.chat.datacenter.handler

import com.soltarex.chat.datacenter.database.MsgDataBase
import com.tencent.wcdb.database.SQLiteException

/**
 * @description 数据异常处理接口
 */

interface DataBaseExceptionHandle<T : SQLiteException, R : MsgDataBase?> {
    fun handle(t: T): R {
        return handleException(t)
    }

    fun handleException(t: T): R
}
