package app.callbacks;

import com.soltarex.chat.conversation.GroupChatActivity;

import kotlin.jvm.functions.Function1;

/**
 * Wraps a Function1 (the group chat screen's event filter, GroupChatEventFilter, is written nowhere) so it can serve as io.reactivex.functions.Predicate. The filter must return a non-null Boolean,
 * or the cast or unboxing throws.
 */
public final class FunctionPredicate implements io.reactivex.functions.Predicate {
    public final Function1 function;

    public FunctionPredicate(Function1 function) {
        this.function = function;
    }

    @Override
    public final boolean test(Object obj) {
        int i2 = GroupChatActivity.$stable;
        return ((Boolean) this.function.invoke(obj)).booleanValue();
    }
}
