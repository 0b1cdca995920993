/*
 * Loads one page of a conversation's messages from the local store, merges in messages found by
 * time, and updates the paging markers of the MessageLoader it was given. It reads the chat's or
 * group's min and max store ids and loads local messages by direction and cursor within that
 * range. It then drops messages with content type 0 and uses the filtered list to derive
 * lastLoadTime and then lastCreateTime. The time query reads the lastLoadTime just set and the
 * previous lastCreateTime, so the two field updates must stay in that order. The result is the
 * time-query messages followed by the unfiltered local page.
 */
package app.chat.base;

import com.soltarex.chat.datacenter.ImDataCenter;
import com.soltarex.chat.datacenter.database.entity.Chat;
import com.soltarex.chat.datacenter.database.entity.GroupChat;
import com.soltarex.chat.datacenter.database.entity.Message;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.CoroutineScope;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import unnamed.LifecycleLogUtils;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.soltarex.chat.base.BaseMessageRepo$loadFromDataBase$2", f = "BaseMessageRepo.kt", l = {}, m = "invokeSuspend")
public final class LoadChatDataCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int $cursor;
    public final int $direction;
    public final String $targetId;
    public final MessageLoader<Object> state;

    // The loader, target id, direction and cursor are captured here, and create copies them into
    // each new instance.
    public LoadChatDataCoroutine(MessageLoader<Object> messageLoader, String targetId, int direction, int cursor, kotlin.coroutines.Continuation<? super LoadChatDataCoroutine> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.state = messageLoader;
        this.$targetId = targetId;
        this.$direction = direction;
        this.$cursor = cursor;
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) new LoadChatDataCoroutine(this.state, this.$targetId, this.$direction, this.$cursor, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Builds a fresh instance bound to the continuation and runs its body at once. The body
        // calls no suspending function, so it returns the list directly.
        return ((LoadChatDataCoroutine) (Object) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int maxStoreId;
        int selectMinStoreId;
        long lastCreateTime;
        // A failure passed in as the resumed result is rethrown before any work starts.
        kotlin.ResultKt.throwOnFailure(obj);
        MessageLoader<Object> state = this.state;
        String str = this.$targetId;
        if (state.isGroup) {
            GroupChat groupChat = ImDataCenter.Companion.getINSTANCE().getGroupData().getGroupChat(str);
            // A chat or group not found locally gives 0 for both bounds. The bounds are read from
            // the store on each run.
            maxStoreId = groupChat != null ? groupChat.getMaxStoreId() : 0;
        } else {
            Chat chat = ImDataCenter.Companion.getINSTANCE().getChatData().getChat(str);
            maxStoreId = chat != null ? chat.getMaxStoreId() : 0;
        }
        MessageLoader<Object> state2 = this.state;
        String str2 = this.$targetId;
        if (state2.isGroup) {
            GroupChat groupChat2 = ImDataCenter.Companion.getINSTANCE().getGroupData().getGroupChat(str2);
            selectMinStoreId = groupChat2 != null ? groupChat2.getMinStoreId() : 0;
        } else {
            Chat chat2 = ImDataCenter.Companion.getINSTANCE().getChatData().getChat(str2);
            selectMinStoreId = chat2 != null ? chat2.getMinStoreId() : 0;
        }
        List<Message> listLoadLocalChatMessage = ImDataCenter.Companion.getINSTANCE().getMessageData().loadLocalChatMessage(this.$targetId, this.$direction, this.$cursor, selectMinStoreId, maxStoreId);
        Iterable iterable = listLoadLocalChatMessage;
        Collection collectionArrayList = new ArrayList();
        for (Object obj2 : iterable) {
            // Messages with content type 0 are left out of the filtered list but stay in the
            // returned list. The filtered list only feeds the two time markers.
            if (!(((Message) obj2).getContentType() == 0)) {
                collectionArrayList.add(obj2);
            }
        }
        MessageLoader<Object> state3 = this.state;
        // lastLoadTime is 1000 less than the createTime of the last filtered message, e.g. 50000
        // gives 49000. It is 0 when no filtered message exists or that message has storeId 1.
        if (!((List) collectionArrayList).isEmpty() && ((Message) CollectionsKt.last((List) collectionArrayList)).getStoreId() != 1) {
            lastCreateTime = ((Message) CollectionsKt.last((List) collectionArrayList)).getCreateTime() - 1000;
        } else {
            lastCreateTime = 0;
        }
        state3.lastLoadTime = lastCreateTime;
        // This query uses the lastLoadTime just written and the lastCreateTime left by the
        // previous load, which starts at Long.MAX_VALUE in the loader.
        List<Message> messageByTimeDesc = ImDataCenter.Companion.getINSTANCE().getMessageData().getMessageByTimeDesc(this.$targetId, false, this.state.lastLoadTime, this.state.lastCreateTime);
        MessageLoader<Object> state4 = this.state;
        int i = this.$direction;
        long jMin = Long.MAX_VALUE;
        // lastCreateTime becomes the earlier of the last filtered message's time and the last
        // time-query message's time, e.g. 50000 and 48000 give 48000. An empty time-query result
        // leaves the filtered time; direction 0 or an empty filtered list gives Long.MAX_VALUE.
        if (i != 0) {
            Message lastFiltered = (Message) CollectionsKt.lastOrNull((List) collectionArrayList);
            if (lastFiltered != null) {
                long createTime = lastFiltered.getCreateTime();
                Message lastByTime = (Message) CollectionsKt.lastOrNull(messageByTimeDesc);
                jMin = Math.min(createTime, lastByTime == null ? Long.MAX_VALUE : lastByTime.getCreateTime());
            }
        }
        state4.lastCreateTime = jMin;
        int size = listLoadLocalChatMessage.size();
        Message firstLoaded = (Message) CollectionsKt.firstOrNull(listLoadLocalChatMessage);
        Integer numValueOf = firstLoaded == null ? null : new Integer(firstLoaded.getStoreId());
        Message lastLoaded = (Message) CollectionsKt.lastOrNull(listLoadLocalChatMessage);
        // Logs the page size, the first and last store ids (null on an empty page) and the cursor
        // under the BaseMessageRepo tag.
        LifecycleLogUtils.logBuilderContent(new StringBuilder("loadChatData size:").append(size).append(" [").append(numValueOf).append(", ").append(lastLoaded != null ? new Integer(lastLoaded.getStoreId()) : null).append("], size:"), this.$cursor, "BaseMessageRepo");
        // Time-query messages go in front of the local page. When there are none, the local list
        // is returned as it is.
        if (!messageByTimeDesc.isEmpty()) {
            listLoadLocalChatMessage = CollectionsKt.plus(messageByTimeDesc, listLoadLocalChatMessage);
        }
        return listLoadLocalChatMessage;
    }
}
