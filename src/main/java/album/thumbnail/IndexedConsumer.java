/*
 * RxJava Consumer that routes each emitted value by an index fixed at construction. Indexes 0–4
 * and 9–16 pass the value straight to target as a Function1. Indexes 5–8 instead hand both target
 * and the value to a static chat, group-chat or group-user repository helper. Any other index
 * drops the value silently.
 */
package album.thumbnail;

import com.soltarex.chat.datacenter.chat.ChatRepository;
import com.soltarex.chat.datacenter.groupchat.GroupChatRepository;
import com.soltarex.chat.datacenter.user.GroupUserRepository;


import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Consumer;

/**
 * index selects the action. target must be a Function1; any index without a case does nothing.
 */
public final class IndexedConsumer implements Consumer {
    /**
     * Cast to Function1 on every accept, so a target of another type throws ClassCastException at
     * the first emission, not at construction.
     */
    public final Object target;
    /**
     * Fixed per instance; only 0 to 16 lead to any action.
     */
    public final int index;

    public IndexedConsumer(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void accept(Object object) {
        // Example: index 6 with value v calls ChatRepository.notifyDeleteChatResult(target, v),
        // while index 17 does nothing.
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
                ((Function1<Object, ?>)target).invoke(object);
                break;
            case 5:
                // Cases 5 to 8 do not call target here; the repository helper receives the
                // callback and the value together.
                ChatRepository.notifyFetchChatInfoResult((Function1<Object, ?>)target, object);
                break;
            case 6:
                ChatRepository.notifyDeleteChatResult((Function1<Object, ?>)target, object);
                break;
            case 7:
                GroupChatRepository.dispatchDeleteGroupChat((Function1<Object, ?>)target, object);
                break;
            case 8:
                GroupUserRepository.dispatchMembersResult((Function1<Object, ?>)target, object);
                break;
            case 9:
                ((Function1<Object, ?>)target).invoke(object);
                break;
            case 10:
                ((Function1<Object, ?>)target).invoke(object);
                break;
            case 11:
                ((Function1<Object, ?>)target).invoke(object);
                break;
            case 12:
                ((Function1<Object, ?>)target).invoke(object);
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
            // Negative or larger indexes end here with no call and no exception, so the value is
            // lost without any error.
            default:
                break;
        }
    }
}
