/*
 * Wraps a Completable so that side-effect callbacks run around its signals. subscribeActual
 * subscribes a DoOnEachObserver to the source, and that observer stands between the source and the
 * downstream. The outer instance's callbacks are shared by every subscription. The constructor
 * makes each callback an empty function except onError, which is the given consumer. The upstream
 * field doubles as a state flag: once it is DISPOSED, a later completion is dropped and a later
 * error goes to RxJavaPlugins.
 */
package completable;

import app.rx.disposable.Disposable;
import functions.Action;
import functions.Consumer;
import app.helper.AppHelper;
import internaldisposables.DisposableHelper;
import internaldisposables.EmptyDisposable;
import internalfunctions.Functions;
import plugins.RxJavaPlugins;
import reactive.Completable;
import reactive.CompletableObserver;
import reactive.CompletableSource;
import app.rxadapter.UploadErrorConsumer;

import io.reactivex.exceptions.CompositeException;

public final class CompletableDoOnEach extends Completable {
	public final CompletableSource source;
	public final Consumer<? super Disposable> onSubscribe;
	public final Consumer<? super Throwable> onError;
	public final Action onComplete;
	public final Action onTerminate;
	public final Action onAfterTerminate;
	public final Action onDispose;

	public final class DoOnEachObserver implements CompletableObserver, Disposable {
		public final CompletableObserver downstream;
		public Disposable upstream;

		@Override
		public final void dispose() {
			try {
				CompletableDoOnEach.this.onDispose.run();
			} catch (Throwable ex) {
				AppHelper.rethrowFatal(ex);
				RxJavaPlugins.onError(ex);
			}
			// The upstream is disposed even when onDispose throws, because that failure is only
			// reported to the plugins.
			this.upstream.dispose();
		}

		@Override
		public final boolean isDisposed() {
			return this.upstream.isDisposed();
		}

		@Override
		public final void onComplete() {
			CompletableObserver downstream = this.downstream;
			CompletableDoOnEach outer = CompletableDoOnEach.this;

			// DISPOSED here means onSubscribe already failed and the downstream already got that
			// error, so this completion must not reach it too.
			if (this.upstream == DisposableHelper.DISPOSED) {
				return;
			}

			try {
				outer.onComplete.run();
				outer.onTerminate.run();
			} catch (Throwable ex) {
				AppHelper.rethrowFatal(ex);
				downstream.onError(ex);
				return;
			}
			// onComplete and onTerminate run first; if either throws, the downstream receives that
			// error instead of completion, and onAfterTerminate is skipped.
			downstream.onComplete();

			try {
				outer.onAfterTerminate.run();
			} catch (Throwable ex) {
				AppHelper.rethrowFatal(ex);
				RxJavaPlugins.onError(ex);
				return;
			}
		}

		@Override
		public final void onError(Throwable throwable) {
			CompletableDoOnEach outer = CompletableDoOnEach.this;
			if (this.upstream == DisposableHelper.DISPOSED) {
				RxJavaPlugins.onError(throwable);
				return;
			}

			try {
				outer.onError.accept(throwable);
				outer.onTerminate.run();
			} catch (Throwable ex) {
				AppHelper.rethrowFatal(ex);
				// A failing callback does not hide the source error: for example, source
				// IOException plus a callback exception reaches the downstream as one
				// CompositeException holding both.
				throwable = new CompositeException(throwable, ex);
			}
			this.downstream.onError(throwable);

			try {
				outer.onAfterTerminate.run();
			} catch (Throwable ex) {
				AppHelper.rethrowFatal(ex);
				RxJavaPlugins.onError(ex);
				return;
			}
		}

		@Override
		public final void onSubscribe(Disposable d) {
			CompletableObserver downstream = this.downstream;
			try {
				CompletableDoOnEach.this.onSubscribe.accept(d);
			} catch (Throwable th) {
				// When the onSubscribe callback fails, the upstream is disposed and marked
				// DISPOSED, and the downstream gets the error through EmptyDisposable, so later
				// upstream signals are dropped or sent to the plugins.
				AppHelper.rethrowFatal(th);
				d.dispose();
				this.upstream = DisposableHelper.DISPOSED;
				EmptyDisposable.error(th, downstream);
				return;
			}

			// validate rejects a second onSubscribe, so the downstream is subscribed only once.
			if (DisposableHelper.validate(this.upstream, d)) {
				this.upstream = d;
				downstream.onSubscribe(this);
			}
		}

		public DoOnEachObserver(CompletableObserver observer) {
			this.downstream = observer;
		}
	}

	/**
	 * UploadErrorConsumer becomes the only real callback; empty defaults fill the other five
	 * callback fields.
	 */
	public CompletableDoOnEach(Completable completable, UploadErrorConsumer uploadErrorConsumer) {
		Functions.EmptyConsumer emptyConsumer = Functions.EMPTY_CONSUMER;
		Functions.EmptyAction emptyAction = Functions.EMPTY_ACTION;
		this.source = completable;
		this.onSubscribe = emptyConsumer;
		this.onError = uploadErrorConsumer;
		this.onComplete = emptyAction;
		this.onTerminate = emptyAction;
		this.onAfterTerminate = emptyAction;
		this.onDispose = emptyAction;
	}

	@Override
	public final void subscribeActual(CompletableObserver downstream) {
		DoOnEachObserver doOnEachObserver = new DoOnEachObserver(downstream);
		this.source.subscribe(doOnEachObserver);
	}
}
