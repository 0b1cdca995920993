/*
 * RxJava Consumer that dispatches each value according to an index fixed at construction. Indexes
 * 0–8, 13–21 and 23–27 invoke target directly as a Function1 with the value. Indexes 9–12 instead
 * pass target and the value to chat, group-chat, message or group-user repository helpers. Index
 * 22 has no case, so, like any out-of-range index, it drops the value without error.
 */
package album.thumbnail;

import com.soltarex.chat.datacenter.chat.ChatRepository;
import com.soltarex.chat.datacenter.groupchat.GroupChatRepository;
import com.soltarex.chat.datacenter.message.MessageRepository;
import com.soltarex.chat.datacenter.user.GroupUserRepository;

import kotlin.jvm.functions.Function1;


import io.reactivex.functions.Consumer;

/**
 * index selects the action. target must be a Function1; any index without a case does nothing.
 */
public final class TaskConsumer implements Consumer {
    /**
     * Cast only when accept runs, so a target that is not a Function1 fails at the first emission
     * rather than at construction.
     */
    public final Object target;
    /**
     * Chooses the branch in accept; the handled values are 0–21 and 23–27.
     */
    public final int index;

    public TaskConsumer(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void accept(Object object) {
        // Example: index 11 with value v calls MessageRepository.dispatchMessageResult(target, v),
        // while index 22 reaches default and v is discarded.
        switch (index) {
            case 0:
                ((Function1<Object, ?>)target).invoke(object);
                break;
            case 1:
                ((Function1<Object, ?>)target).invoke(object);
                break;
            case 2:
                ((Function1<Object, ?>)target).invoke(object);
                break;
            case 3:
                ((Function1<Object, ?>)target).invoke(object);
                break;
            case 4:
                // The raw-typed cast behaves the same as the direct invoke in the neighbouring
                // cases.
                Function1 f5 = (Function1)target;
                f5.invoke(object);
                break;
            case 5:
                ((Function1<Object, ?>)target).invoke(object);
                break;
            case 6:
                ((Function1<Object, ?>)target).invoke(object);
                break;
            case 7:
                ((Function1<Object, ?>)target).invoke(object);
                break;
            case 8:
                ((Function1<Object, ?>)target).invoke(object);
                break;
            case 9:
                // Cases 9 to 12 leave the use of target to the repository helper, which receives
                // both target and the value.
                ChatRepository.notifyFetchChatInfoCallback((Function1<Object, ?>)target, object);
                break;
            case 10:
                GroupChatRepository.dispatchLocalGroupChats((Function1<Object, ?>)target, object);
                break;
            case 11:
                MessageRepository.dispatchMessageResult((Function1<Object, ?>)target, object);
                break;
            case 12:
                GroupUserRepository.dispatchSyncResult((Function1<Object, ?>)target, object);
                break;
            case 13:
                ((Function1<Object, ?>)target).invoke(object);
                break;
            case 14:
                ((Function1<Object, ?>)target).invoke(object);
                break;
            case 15:
                ((Function1<Object, ?>)target).invoke(object);
                break;
            case 16:
                ((Function1<Object, ?>)target).invoke(object);
                break;
            case 17:
                ((Function1<Object, ?>)target).invoke(object);
                break;
            case 18:
                ((Function1<Object, ?>)target).invoke(object);
                break;
            case 19:
                ((Function1<Object, ?>)target).invoke(object);
                break;
            case 20:
                ((Function1<Object, ?>)target).invoke(object);
                break;
            case 21:
                ((Function1<Object, ?>)target).invoke(object);
                break;
            case 23:
                ((Function1<Object, ?>)target).invoke(object);
                break;
            case 24:
                ((Function1<Object, ?>)target).invoke(object);
                break;
            case 25:
                ((Function1<Object, ?>)target).invoke(object);
                break;
            case 26:
                ((Function1<Object, ?>)target).invoke(object);
                break;
            case 27:
                ((Function1<Object, ?>)target).invoke(object);
                break;
            // Catches 22, negatives and anything above 27: no call and no exception, so a mistaken
            // index silently loses values.
            default:
                break;
        }
    }
}
