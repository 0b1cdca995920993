package app.album.select;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

/**
 * The shrinker's merged RxJava consumer (missing from the tree; written from its callers in the
 * picker's preview, the RN bundle managers, the RN router, the pre-request manager and the QR
 * scanner's result): every kind hands the value it accepts, an item or an error, to its callback, as
 * its sibling app.dispatch.ActionCallbackConsumer's kinds do.
 */
public final class ErrorConsumer implements Consumer<Object> {
    public final int kind;
    public final Function1 callback;

    public ErrorConsumer(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void accept(Object value) {
        callback.invoke(value);
    }
}
