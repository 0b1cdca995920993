/*
 * Supplies ImDataCenter with chat, chat set, message, group and group user data objects, and opens
 * the message database. Each data object is created lazily, once per factory, on the shared task
 * queue. Every create call wires caches between these objects again. Chat and group data get the
 * message cache, and group data also gets the user cache and repository. Message data gets the
 * chat and group caches. Because the wiring reads other lazy objects, any create call may
 * instantiate its dependencies too. A failure to open the database goes to a handler chosen by the
 * exception's class.
 */
package com.soltarex.chat.datacenter

import com.soltarex.chat.datacenter.chat.ChatDataImpl
import com.soltarex.chat.datacenter.chat.IChatData
import com.soltarex.chat.datacenter.chatset.ChatSetImpl
import com.soltarex.chat.datacenter.chatset.IChatSetData
import com.soltarex.chat.datacenter.database.MsgDBConfig
import com.soltarex.chat.datacenter.database.MsgDataBase
import com.soltarex.chat.datacenter.groupchat.GroupChatDataImpl
import com.soltarex.chat.datacenter.groupchat.IGroupChat
import com.soltarex.chat.datacenter.handler.DataBaseExceptionHandle
import com.soltarex.chat.datacenter.handler.SqliteShmSizeException
import com.soltarex.chat.datacenter.message.IMessageData
import com.soltarex.chat.datacenter.message.MessageDataImpl
import com.soltarex.chat.datacenter.user.GroupUserDataImpl
import com.soltarex.chat.datacenter.user.IGroupUserData
import com.tencent.wcdb.database.SQLiteDiskIOException
import com.tencent.wcdb.database.SQLiteException
import com.lorvodex.utils.XYUtilsCenter
import app.log.AppLogger
import storage.RoomDatabaseFactory
import unnamed.LifecycleLogUtils

class DefaultDataFactory(private val taskQueue:TaskQueue):ImDataCenter.DataFactory{
    /**
     * Because of lazy, repeated createChatData calls return the same instance.
     */
    private val chatData by lazy{ChatDataImpl(taskQueue)}

    private val chatSetData by lazy { ChatSetImpl(taskQueue) }

    private val messageData by lazy { MessageDataImpl(taskQueue) }

    private val groupData by lazy { GroupChatDataImpl(taskQueue) }

    private val groupUserData by lazy { GroupUserDataImpl(taskQueue) }

    // Handlers for database exceptions raised while opening the message database
    private val exceptionHandlerMap by lazy {
        // Lookup uses the exact exception class, so only SQLiteDiskIOException itself matches, not
        // its subclasses or other SQLiteException types.
        HashMap<Class<*>,DataBaseExceptionHandle<SQLiteException,*>>(4).apply {
            // The cast is unchecked because the handler is stored under the wider SQLiteException
            // type.
            @Suppress("UNCHECKED_CAST")
            set(SQLiteDiskIOException::class.java,
                SqliteShmSizeException() as DataBaseExceptionHandle<SQLiteException, *>
            )
        }
    }
    override fun createChatData(): IChatData {
        // The cache is injected again on every call, not only when the object is first created.
        return chatData.apply {
            dependencyMsgCache(messageData.messageCache)
        }
    }

    override fun createChatSetData(): IChatSetData {
        return chatSetData
    }

    override fun createGroupData(): IGroupChat {
       return groupData.apply {
           dependencyUserCache(groupUserData.userCache,groupUserData.userRepo)
           dependencyMsgCache(messageData.messageCache)
       }
    }

    override fun createGroupUserData(): IGroupUserData {
        return groupUserData
    }

    override fun createMessageData(): IMessageData {
        return messageData.apply {
            // Reading chatData and groupData here creates them if they do not yet exist, but
            // without the wiring their own create methods apply.
            dependency(chatData.chatCache,groupData.groupChatCache)
        }
    }

    override fun createDataBase(): MsgDataBase? {
        AppLogger.debug("ImDataCenter","start init msgDb")
        return try {
            RoomDatabaseFactory.initDatabase(XYUtilsCenter.getApplication(), MsgDBConfig())
            // Any entry stored for MsgDataBase is cast and returned, or null if there is no entry.
            RoomDatabaseFactory.instances[MsgDataBase::class.java] as MsgDataBase?
        }catch (e:Exception){
            LifecycleLogUtils.logDebugMessage("error when msgDb init", e.message, "ImDataCenter")
            // A non-SQLite exception returns null, and so does an SQLite exception with no
            // registered handler. Otherwise the handler's result is cast to MsgDataBase?.
            when(e){
                is SQLiteException ->{
                    val handler = exceptionHandlerMap[e::class.java]
                    handler?.handle(e) as MsgDataBase?
                }
                else ->null
            }
        }
    }

}
