/*
 * Adapts a ChatMessageUpdateHandler to the xx.p test interface by invoking it and unboxing the
 * result. The handler must be built with a non-zero type, because a type-0 handler returns Unit
 * and the Boolean cast then throws.
 */
package app.callbacks;

import com.soltarex.chat.conversation.ChatActivity;

import kotlin.jvm.functions.Function1;

public final class ChatUpdatePredicate implements xx.p {
    public final Function1 function;

    public ChatUpdatePredicate(ChatMessageUpdateHandler function) {
        this.function = function;
    }

    @Override
    public final boolean test(Object obj) {
        int i2 = ChatActivity.MODE_NONE;
        return ((Boolean) this.function.invoke(obj)).booleanValue();
    }
}
