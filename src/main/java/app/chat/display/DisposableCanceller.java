/*
 * Adapts a coroutine DisposableHandle to RxJava's Cancellable, so cancelling on the Rx side
 * disposes the wrapped handle.
 */
package app.chat.display;

import kotlinx.coroutines.DisposableHandle;

public final class DisposableCanceller implements io.reactivex.functions.Cancellable {

    public final DisposableHandle subscription;

    public DisposableCanceller(DisposableHandle disposable) {
        this.subscription = disposable;
    }

    @Override
    public final void cancel() {
        this.subscription.dispose();
    }
}
