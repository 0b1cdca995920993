/*
 * Adapts a Kotlin function to java.util.function.Predicate. Each kind returns the function's
 * unboxed Boolean result for the tested object; only the static value read beforehand differs.
 */
package app.chat.ui;

import com.soltarex.chat.messagepage.view.MessageListFragment;
import com.soltarex.map.ui.MapActivity;

import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;

public final class ChatFilter implements Predicate {
    public final int kind;

    public ChatFilter(int i, Function1 function1) {
        this.kind = i;
        this.function = function1;
    }

    public final Function1 function;

    @Override
    public final boolean test(Object obj) {
        // Kind 0 reads the message-list value and every other kind falls to default. A null or
        // non-Boolean return makes the cast or unboxing throw.
        switch (this.kind) {
            case 0:
                int i = MessageListFragment.INITIAL_VALUE;
                return ((Boolean) this.function.invoke(obj)).booleanValue();
            default:
                int i2 = MapActivity.INITIAL_VALUE;
                return ((Boolean) this.function.invoke(obj)).booleanValue();
        }
    }
}
