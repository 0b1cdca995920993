/*
 * Decides whether a page of messages loaded from the local store is unusable; a result of true
 * rejects the page. The list is read newest first, with the first message holding the highest
 * store id. After logging its inputs, it applies rules for an empty list, then rules for the first
 * page (cursor 0) against the local store-id range. It ends with a check that the ids reach the
 * range's ends or fill a page without gaps.
 */
package app.chat.display;

import com.soltarex.chat.datacenter.database.entity.Message;

import kotlin.collections.CollectionsKt;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.log.AppLogger;
import unnamed.ComposeUiUtils;
import unnamed.ComposerUtils;
import unnamed.LifecycleLogUtils;
import unnamed.MultiListenerHelper;





public final class MessageDataUtils {
    public static final List<Integer> CONTENT_TYPES_SKIP = CollectionsKt.listOf(new Integer[]{0, 4, 15});

    /**
     * Parameters, as logged: the cursor, localMin, localMax and the expected size. A result of
     * true marks the list as useless.
     */
    public static boolean isUselessData(List<? extends Message> list, int cursor, int localMin, int localMax, int expectedSize) {
        int firstStoreId;
        int lastStoreId;
        int tailStoreId;
        Message firstMessage = (Message) CollectionsKt.firstOrNull(list);
        if (firstMessage == null) {
            firstStoreId = -1;
        } else {
            firstStoreId = firstMessage.getStoreId();
        }
        Message lastMessage = (Message) CollectionsKt.lastOrNull(list);
        if (lastMessage == null) {
            lastStoreId = -1;
        } else {
            lastStoreId = lastMessage.getStoreId();
        }
        int size = list.size();
        StringBuilder sbNewBuilderMixed = ComposeUiUtils.newBuilderMixed("isUselessData cursor:", cursor, " first.storeId:", firstStoreId, " last.storeId:");
        ComposerUtils.appendAllFive(sbNewBuilderMixed, lastStoreId, " data.size:", size, " size:");
        ComposerUtils.appendAllFive(sbNewBuilderMixed, expectedSize, " localMin:", localMin, " localMax:");
        sbNewBuilderMixed.append(localMax);
        AppLogger.debug("MsgDataUtils", sbNewBuilderMixed.toString());
        if (list.isEmpty()) {
            // An empty list is accepted only when localMin equals localMax and is not 1, e.g. 0
            // and 0 or 5 and 5. Pairs such as 1 and 1 or 3 and 8 are rejected.
            if (localMin != localMax || localMin != 1) {
                return localMin != localMax;
            }
            return true;
        }
        if (cursor == 0) {
            Message headMessage = list.get(0);
            // A head with storeId 0 is replaced by the second message, keeping the head
            // when that is null.
            if (headMessage.getStoreId() == 0 && (headMessage = (Message) CollectionsKt.getOrNull(list, 1)) == null) {
                headMessage = list.get(0);
            }
            int headStoreId = headMessage.getStoreId();
            // For example, localMax 30 with a head storeId of 25 means newer local messages are
            // missing, so the page is rejected.
            if (localMax != 0 && localMax > headStoreId) {
                return true;
            }
            int allContentTypeZero = 1;
            // span counts the local ids from localMin to localMax, e.g. 1 to 10 gives 10, and a
            // localMin of 0 adds nothing. The page needs at least the smaller of span and
            // expectedSize messages.
            int span = (localMin > 0 ? 1 : 0) + (localMax - localMin);
            if (span >= expectedSize) {
                if (list.size() < expectedSize) {
                    return true;
                }
            } else if (list.size() < span) {
                return true;
            }
            Message tailMessage = (Message) CollectionsKt.lastOrNull(list);
            if (tailMessage == null) {
                tailStoreId = 0;
            } else {
                tailStoreId = tailMessage.getStoreId();
            }
            // A tail id above localMax on a page made only of content-type-0 messages is logged as
            // an invalid store id and rejected.
            if (tailStoreId > localMax) {
                Iterable iterable = (Iterable) list;
                if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                    Iterator it = iterable.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        if (!(((Message) it.next()).getContentType() == 0)) {
                            allContentTypeZero = 0;
                            break;
                        }
                    }
                }
                if (allContentTypeZero != 0) {
                    StringBuilder sbNewBuilderFive = MultiListenerHelper.newBuilderFive("chatId:", ((Message) CollectionsKt.first(list)).getLocalChatUserId(), " last msg storeId:", tailStoreId, ", localMaxStoreId:");
                    sbNewBuilderFive.append(localMax);
                    LifecycleLogUtils.logDebugMessage("invalid msg storeId. error:", sbNewBuilderFive.toString(), "MsgDataUtils");
                    return true;
                }
            }
        }
        // When the last message has storeId localMin or 1, the list is accepted only if the
        // first message reaches localMax and the ids are contiguous, e.g. 1 and 10 with 10
        // messages.
        if (((Message) CollectionsKt.last(list)).getStoreId() == localMin || ((Message) CollectionsKt.last(list)).getStoreId() == 1) {
            if (((Message) CollectionsKt.first(list)).getStoreId() >= localMax && ((Message) CollectionsKt.first(list)).getStoreId() - ((Message) CollectionsKt.last(list)).getStoreId() == list.size() - 1) {
                return false;
            }
        } else if (((Message) CollectionsKt.first(list)).getStoreId() == localMax) {
            if (((Message) CollectionsKt.first(list)).getStoreId() - ((Message) CollectionsKt.last(list)).getStoreId() == list.size() - 1 && list.size() >= expectedSize) {
                return false;
            }
        } else if (((Message) CollectionsKt.first(list)).getStoreId() - ((Message) CollectionsKt.last(list)).getStoreId() == expectedSize - 1) {
            return false;
        }
        return true;
    }
}
