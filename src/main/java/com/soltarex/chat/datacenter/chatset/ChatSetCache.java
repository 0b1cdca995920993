/*
 * Keeps the account's chat sets in a map keyed by chatSetId, mirrors writes into the chat_set
 * table whenever a dao is set, and notifies two observer lists. init loads rows at once on the
 * calling thread. insert and clearUnreadCount only enqueue a static step on the task queue, and
 * that step edits the map, writes the dao and notifies. A new key or a removal fires the list
 * observers, while an edit of an existing set fires the per-set observers.
 */
package com.soltarex.chat.datacenter.chatset;

import com.soltarex.chat.datacenter.TaskQueue;
import com.soltarex.chat.datacenter.database.ChatsetDao;
import com.soltarex.chat.datacenter.database.entity.ChatSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The account's chat sets in memory, keyed by chatSetId, written through to the chat_set table when
 * there is a dao. Written from its callers: the merged task classes run its queue steps through the
 * static members (insert, clear unread, delete, a loaded list), each on the data center's queue.
 */
public final class ChatSetCache {
    final TaskQueue taskQueue;
    final ConcurrentHashMap<String, ChatSet> cache = new ConcurrentHashMap<>();
    /**
     * These are copy-on-write lists, so a notify loop walks a snapshot and does not see an
     * observer added while it runs.
     */
    final CopyOnWriteArrayList<Function1<ChatSet, Unit>> changeObservers = new CopyOnWriteArrayList<>();
    final CopyOnWriteArrayList<Function0<Unit>> listObservers = new CopyOnWriteArrayList<>();
    ChatsetDao dao;
    /**
     * The field is volatile so that a write by init is visible to a step running on another
     * thread. runInsert builds local ids from it.
     */
    volatile String accountId = "";

    public ChatSetCache(TaskQueue taskQueue) {
        this.taskQueue = taskQueue;
    }

    public void init(String userId, ChatsetDao dao) {
        this.accountId = userId;
        this.dao = dao;
        if (dao != null) {
            // The pattern %@userId matches rows whose local id ends in @userId, the form runInsert
            // gives. The map is not cleared first, so earlier entries stay unless release ran.
            processChatSetList(dao.getChatSets("%@" + userId), this);
        } else {
            notifyListChanged();
        }
    }

    /**
     * Observers stay registered; only the sets and the dao are dropped.
     */
    public void release() {
        cache.clear();
        dao = null;
    }

    public List<ChatSet> getChatSetList() {
        ArrayList<ChatSet> list = new ArrayList<>(cache.values());
        // Sorting happens on a copy, newest lastActivatedAt first: times 100, 300, 200 come back
        // as 300, 200, 100.
        Collections.sort(list, (a, b) -> Long.compare(b.getLastActivatedAt(), a.getLastActivatedAt()));
        return list;
    }

    public void insert(ChatSet chatSet) {
        taskQueue.enqueue(false, true, () -> runInsert(this, chatSet));
    }

    public void clearUnreadCount(String chatSetId) {
        taskQueue.enqueue(false, true, () -> ChatSetCache$runClearUnreadCount$lambda$6(this, chatSetId));
    }

    public void subscribeDataChange(Function1<ChatSet, Unit> observer) {
        changeObservers.add(observer);
    }

    public void subscribeDataListChange(Function0<Unit> observer) {
        listObservers.add(observer);
    }

    private void notifyChanged(ChatSet chatSet) {
        for (Function1<ChatSet, Unit> observer : changeObservers) {
            observer.invoke(chatSet);
        }
    }

    private void notifyListChanged() {
        for (Function0<Unit> observer : listObservers) {
            observer.invoke();
        }
    }

    /** Adds the set, or replaces the one with its chatSetId. */
    public static Unit runInsert(ChatSetCache cache, ChatSet chatSet) {
        // A set without a local id gets chatSetId@accountId, so set s1 under account u1 is stored
        // as s1@u1, which init's pattern matches.
        if (chatSet.getLocalChatSetId().isEmpty()) {
            chatSet.setLocalChatSetId(chatSet.getChatSetId() + "@" + cache.accountId);
        }
        // The key is checked before put, because after put it always exists.
        boolean isNew = !cache.cache.containsKey(chatSet.getChatSetId());
        cache.cache.put(chatSet.getChatSetId(), chatSet);
        if (cache.dao != null) {
            cache.dao.insertOrReplace(chatSet);
        }
        if (isNew) {
            cache.notifyListChanged();
        } else {
            cache.notifyChanged(chatSet);
        }
        return Unit.INSTANCE;
    }

    public static Unit ChatSetCache$runClearUnreadCount$lambda$6(ChatSetCache cache, String chatSetId) {
        ChatSet chatSet = cache.cache.get(chatSetId);
        // An unknown id does nothing. A known set is changed in place, so any holder of that
        // object sees the count drop to 0.
        if (chatSet != null) {
            chatSet.setUnreadCount(0);
            if (cache.dao != null) {
                cache.dao.clearUnreadCount(chatSet.getLocalChatSetId());
            }
            cache.notifyChanged(chatSet);
        }
        return Unit.INSTANCE;
    }

    public static Unit runDeleteById(ChatSetCache cache, String chatSetId) {
        ChatSet removed = cache.cache.remove(chatSetId);
        // Only a real removal touches the table and fires the list observers, and the row is
        // deleted by the removed set's local id.
        if (removed != null) {
            if (cache.dao != null) {
                cache.dao.deleteByLocalId(removed.getLocalChatSetId());
            }
            cache.notifyListChanged();
        }
        return Unit.INSTANCE;
    }

    public static Unit deleteChatSet(ChatSetCache cache, ChatSet chatSet) {
        return runDeleteById(cache, chatSet.getChatSetId());
    }

    /** A loaded list (the table's rows): every set is kept by its chatSetId, then the list is redrawn. */
    public static Unit processChatSetList(List list, ChatSetCache cache) {
        for (Object item : list) {
            ChatSet chatSet = (ChatSet) item;
            // put replaces sets that have the same id but leaves sets absent from the list in
            // place. The list observers fire once after the loop, even for an empty list.
            cache.cache.put(chatSet.getChatSetId(), chatSet);
        }
        cache.notifyListChanged();
        return Unit.INSTANCE;
    }
}
