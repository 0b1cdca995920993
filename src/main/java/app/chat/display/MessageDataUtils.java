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
     * Parameters, as logged: i is the cursor, i2 localMin, i3 localMax and i4 the expected size. A
     * result of true marks the list as useless.
     */
    public static boolean isUselessData(List<? extends Message> list, int i, int i2, int i3, int i4) {
        int storeId;
        int storeId2;
        int i5;
        Message firstMessage = (Message) CollectionsKt.firstOrNull(list);
        if (firstMessage == null) {
            storeId = -1;
        } else {
            storeId = firstMessage.getStoreId();
        }
        Message lastMessage = (Message) CollectionsKt.lastOrNull(list);
        if (lastMessage == null) {
            storeId2 = -1;
        } else {
            storeId2 = lastMessage.getStoreId();
        }
        int size = list.size();
        StringBuilder sbNewBuilderMixed = ComposeUiUtils.newBuilderMixed("isUselessData cursor:", i, " first.storeId:", storeId, " last.storeId:");
        ComposerUtils.appendAllFive(sbNewBuilderMixed, storeId2, " data.size:", size, " size:");
        ComposerUtils.appendAllFive(sbNewBuilderMixed, i4, " localMin:", i2, " localMax:");
        sbNewBuilderMixed.append(i3);
        AppLogger.debug("MsgDataUtils", sbNewBuilderMixed.toString());
        // An empty list is useless when the bounds differ or both are 1. For example, min 5 with
        // max 5 is accepted, but min 1 with max 1 is not.
        if (list.isEmpty()) {
            if (i2 != i3 || i2 != 1) {
                return i2 != i3;
            }
            return true;
        }
        // These head, count and tail checks apply only at cursor 0.
        if (i == 0) {
            Message headMessage = list.get(0);
            // A head with storeId 0 is replaced by what y_2.B0(1, list) gives, keeping the head
            // when that is null.
            if (headMessage.getStoreId() == 0 && (headMessage = (Message) CollectionsKt.getOrNull(list, 1)) == null) {
                headMessage = list.get(0);
            }
            int storeId3 = headMessage.getStoreId();
            // A nonzero localMax above the head storeId makes the list useless, e.g. max 50 with
            // head 48.
            if (i3 != 0 && i3 > storeId3) {
                return true;
            }
            int i6 = 1;
            // The span counts both ends when min is above 0: min 41 and max 50 give 10, while min
            // 0 and max 50 give 50. At least the smaller of span and size messages are required.
            int i7 = (i2 > 0 ? 1 : 0) + (i3 - i2);
            if (i7 >= i4) {
                if (list.size() < i4) {
                    return true;
                }
            } else if (list.size() < i7) {
                return true;
            }
            Message tailMessage = (Message) CollectionsKt.lastOrNull(list);
            if (tailMessage == null) {
                i5 = 0;
            } else {
                i5 = tailMessage.getStoreId();
            }
            // A tail storeId past localMax, when every message has contentType 0, is logged as
            // invalid and makes the list useless.
            if (i5 > i3) {
                Iterable iterable = (Iterable) list;
                if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                    Iterator it = iterable.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        if (!(((Message) it.next()).getContentType() == 0)) {
                            i6 = 0;
                            break;
                        }
                    }
                }
                if (i6 != 0) {
                    StringBuilder sbNewBuilderFive = MultiListenerHelper.newBuilderFive("chatId:", ((Message) CollectionsKt.first(list)).getLocalChatUserId(), " last msg storeId:", i5, ", localMaxStoreId:");
                    sbNewBuilderFive.append(i3);
                    LifecycleLogUtils.logDebugMessage("invalid msg storeId. error:", sbNewBuilderFive.toString(), "MsgDataUtils");
                    return true;
                }
            }
        }
        // When the y_2.G0 message has storeId localMin or 1, the list is accepted only if the
        // y_2.y0 message reaches localMax and the ids are contiguous, e.g. 1 and 10 with 10
        // messages.
        if (((Message) CollectionsKt.last(list)).getStoreId() == i2 || ((Message) CollectionsKt.last(list)).getStoreId() == 1) {
            if (((Message) CollectionsKt.first(list)).getStoreId() >= i3 && ((Message) CollectionsKt.first(list)).getStoreId() - ((Message) CollectionsKt.last(list)).getStoreId() == list.size() - 1) {
                return false;
            }
        } else if (((Message) CollectionsKt.first(list)).getStoreId() == i3) {
            if (((Message) CollectionsKt.first(list)).getStoreId() - ((Message) CollectionsKt.last(list)).getStoreId() == list.size() - 1 && list.size() >= i4) {
                return false;
            }
        } else if (((Message) CollectionsKt.first(list)).getStoreId() - ((Message) CollectionsKt.last(list)).getStoreId() == i4 - 1) {
            return false;
        }
        return true;
    }
}
