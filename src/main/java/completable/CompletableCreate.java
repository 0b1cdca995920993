/*
 * Creates a Completable from a source that is handed a fresh emitter for each subscriber.
 * subscribeActual gives the emitter to the observer first, so the observer can dispose at once,
 * and only then lets the source bind to it. A non-fatal throw from the source is sent on through
 * emitError. The emitter is itself the atomic slot that holds the current upstream Disposable, and
 * DisposableHelper.DISPOSED in that slot marks it as finished.
 */
package completable;

import app.bridge6.ViewActionBridge;
import app.rx.disposable.Disposable;
import app.helper.AppHelper;
import internaldisposables.DisposableHelper;
import plugins.RxJavaPlugins;
import reactive.Completable;
import reactive.CompletableEmitter;
import reactive.CompletableObserver;

import java.util.concurrent.atomic.AtomicReference;

public final class CompletableCreate extends Completable {
	public final ViewActionBridge source;

	public CompletableCreate(ViewActionBridge viewActionBridge) {
		this.source = viewActionBridge;
	}

	@Override
	public final void subscribeActual(CompletableObserver observer) {
		CreateEmitter emitter = new CreateEmitter(observer);
		// This runs before the source sees the emitter, so a dispose that the observer makes in
		// onSubscribe is already recorded when bindToScope runs.
		observer.onSubscribe(emitter);

		try {
			source.bindToScope(emitter);
		} catch (Throwable ex) {
			AppHelper.rethrowFatal(ex);
			emitter.emitError(ex);
		}
		return;
	}


	public static final class CreateEmitter extends AtomicReference<Disposable> implements CompletableEmitter, Disposable {
		public final CompletableObserver downstream;

		public final void emitError(Throwable th) {
			// A null error is replaced so the downstream always receives a Throwable
			Throwable error = th == null
					? new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.")
					: th;
			boolean z = false;

			if (get() != DisposableHelper.DISPOSED) {
				// getAndSet swaps in DISPOSED atomically, so when two calls race only the one that
				// gets back the earlier value reaches onError; the other, like any call after
				// dispose, falls through to RxJavaPlugins.onError.
				Disposable andSet = getAndSet(DisposableHelper.DISPOSED);

				if (andSet != DisposableHelper.DISPOSED) {
					try {
						this.downstream.onError(error);
						z = true;
					} finally {
						// The earlier resource is disposed in finally, so it is released even if
						// the downstream onError throws.
						if (andSet != null) {
							andSet.dispose();
						}
					}
				}
			}
			if (z)
				return;

			RxJavaPlugins.onError(th);
		}

		@Override
		public final void dispose() {
			DisposableHelper.dispose(this);
			return;
		}

		@Override
		public final boolean isDisposed() {
			return DisposableHelper.isDisposed((Disposable) get());
		}

		@Override
		public final String toString() {
			return String.format("%s{%s}", CreateEmitter.class.getSimpleName(), super.toString());
		}

		public CreateEmitter(CompletableObserver observer) {
			this.downstream = observer;
		}
	}
}
