/*
 * Never terminates: each observer gets EmptyDisposable.NEVER and no further signal, so one
 * stateless INSTANCE serves all callers.
 */
package completable;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.internal.disposables.EmptyDisposable;

public final class CompletableNever extends Completable {
	public static final CompletableNever INSTANCE = new CompletableNever();

	@Override
	public final void subscribeActual(CompletableObserver observer) {
		observer.onSubscribe(EmptyDisposable.NEVER);
		return;
	}
}
