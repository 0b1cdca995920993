/*
 * Picks the Completable at subscribe time: each subscription calls the supplier once and
 * subscribes the observer to the result, and a throw or a null result reaches that observer
 * through EmptyDisposable.error.
 */
package completable;

import chat.emoji.ResultCallable;
import app.helper.AppHelper;
import internaldisposables.EmptyDisposable;
import internalfunctions.ObjectHelper;
import reactive.Completable;
import reactive.CompletableObserver;
import reactive.CompletableSource;

import java.util.concurrent.Callable;

public final class CompletableDefer extends Completable {
	public final Callable<? extends CompletableSource> supplier;

	public CompletableDefer(ResultCallable resultCallable) {
		this.supplier = resultCallable;
	}

	@Override
	public final void subscribeActual(CompletableObserver observer) {
		CompletableSource source;
		try {
			Object obj = this.supplier.call();
			ObjectHelper.requireNonNull(obj, "The completableSupplier returned a null CompletableSource");
			source = (CompletableSource) obj;
		} catch (Throwable ex) {
			AppHelper.rethrowFatal(ex);
			EmptyDisposable.error(ex, observer);
			return;
		}
		// This call sits outside the try, so an exception from subscribe itself propagates instead
		// of becoming an error for the observer.
		source.subscribe(observer);
	}
}
