/*
 * Fails each subscriber at once: subscribeActual hands the stored exception to
 * EmptyDisposable.error, which signals onSubscribe and then onError.
 */
package completable;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.internal.disposables.EmptyDisposable;

public final class CompletableError extends Completable {
	public final Throwable error;

	public CompletableError(Exception exc) {
		this.error = exc;
	}

	@Override
	public final void subscribeActual(CompletableObserver downstream) {
		EmptyDisposable.error(this.error, downstream);
		return;
	}
}
