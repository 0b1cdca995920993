/*
 * Adapts a Kotlin `Function1` to an RxJava `Consumer` so that values emitted by a stream reach
 * that function. `accept` switches on `kind`. Kinds 8 through 12 pass the callback and the value
 * to static repository helpers, and every other kind, including values with no case, invokes the
 * callback directly with the emitted value.
 */
package unnamed;

import com.soltarex.chat.datacenter.chat.ChatRepository;
import com.soltarex.chat.datacenter.groupchat.GroupChatRepository;
import com.soltarex.chat.datacenter.user.GroupUserRepository;
import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

/**
 * Shared consumer whose behaviour is selected by {@code kind}; most kinds pass the value to {@code callback}.
 */
public final class ForwardingConsumer implements Consumer {

    /**
     * Chooses how `accept` routes the value. It is fixed at construction.
     */
    public final int kind;

    /**
     * The function each emitted value is routed to, either directly or through a repository
     * helper.
     */
    public final Function1 callback;

    public ForwardingConsumer(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        int kind = this.kind;
        Function1 callback = this.callback;
        // Only kinds 8 to 12 differ from a plain `callback.invoke(obj)`. Every other case,
        // including the default, does exactly that.
        switch (kind) {
            case 0:
                callback.invoke(obj);
                return;
            case 1:
                callback.invoke(obj);
                return;
            case 2:
                callback.invoke(obj);
                return;
            case 3:
                callback.invoke(obj);
                return;
            case 4:
                callback.invoke(obj);
                return;
            case 5:
                callback.invoke(obj);
                return;
            case 6:
                callback.invoke(obj);
                return;
            case 7:
                callback.invoke(obj);
                return;
            case 8:
                // Kind 8 lets the chat repository helper deliver the value to the callback.
                ChatRepository.forwardToCallback(callback, obj);
                return;
            case 9:
                // Kinds 9, 10 and 11 share the same group chat repository helper.
                GroupChatRepository.dispatchToCallback(callback, obj);
                return;
            case 10:
                GroupChatRepository.dispatchToCallback(callback, obj);
                return;
            case 11:
                GroupChatRepository.dispatchToCallback(callback, obj);
                return;
            case 12:
                // Kind 12 delivers a group member result through the group user repository helper.
                GroupUserRepository.dispatchMembersResult(callback, obj);
                return;
            case 13:
                callback.invoke(obj);
                return;
            case 14:
                callback.invoke(obj);
                return;
            case 15:
                callback.invoke(obj);
                return;
            case 16:
                callback.invoke(obj);
                return;
            case 17:
                callback.invoke(obj);
                return;
            case 18:
                callback.invoke(obj);
                return;
            case 19:
                callback.invoke(obj);
                return;
            case 20:
                callback.invoke(obj);
                return;
            case 21:
                callback.invoke(obj);
                return;
            case 22:
                callback.invoke(obj);
                return;
            case 23:
                callback.invoke(obj);
                return;
            case 24:
                callback.invoke(obj);
                return;
            case 26:
                callback.invoke(obj);
                return;
            case 27:
                callback.invoke(obj);
                return;
            // Covers kind 25, which has no case of its own, and any other unlisted value.
            default:
                callback.invoke(obj);
                return;
        }
    }
}
