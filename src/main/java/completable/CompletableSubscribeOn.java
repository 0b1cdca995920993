/*
 * Moves the subscription to a source Completable onto a scheduler thread. subscribeActual creates
 * a SubscribeOnObserver, gives it to the downstream, then schedules it as a Runnable whose run
 * subscribes it to the source. The observer keeps two handles: its own reference slot for the
 * source's Disposable, and sequentialDisposable for the scheduled task. dispose clears both, and
 * completion or error signals are forwarded unchanged.
 */
package completable;

import app.rx.disposable.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.SequentialDisposable;
import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.Scheduler;

import java.util.concurrent.atomic.AtomicReference;

import scheduler.DelegatingScheduler;

public final class CompletableSubscribeOn extends Completable {
	public final CompletableSource source;
	public final Scheduler scheduler;

	public CompletableSubscribeOn(Completable completable, DelegatingScheduler scheduler) {
		this.source = completable;
		this.scheduler = scheduler;
	}

	@Override
	public final void subscribeActual(CompletableObserver observer) {
		SubscribeOnObserver subscribeOnObserver = new SubscribeOnObserver(observer, this.source);
		// The downstream is subscribed before the task is scheduled, so it can cancel even before
		// run starts.
		observer.onSubscribe(subscribeOnObserver);
		Disposable scheduled = this.scheduler.scheduleDirect(subscribeOnObserver);
		SequentialDisposable sequentialDisposable = subscribeOnObserver.sequentialDisposable;

		sequentialDisposable.getClass();
		// replace stores the task handle without disposing anything already there; if the observer
		// was disposed in the meantime, the new handle is disposed at once.
		DisposableHelper.replace(sequentialDisposable, scheduled);
	}

	public static final class SubscribeOnObserver extends AtomicReference<Disposable> implements CompletableObserver, Disposable, Runnable {
		public final CompletableObserver downstream;
		public final SequentialDisposable sequentialDisposable;
		public final CompletableSource source;

		@Override
		public final void dispose() {
			// The source's Disposable is released first, then the scheduled task, so disposing
			// before run starts also cancels the pending subscription.
			DisposableHelper.dispose(this);
			SequentialDisposable sequentialDisposable = this.sequentialDisposable;
			sequentialDisposable.getClass();
			DisposableHelper.dispose(sequentialDisposable);
		}

		@Override
		public final boolean isDisposed() {
			return DisposableHelper.isDisposed((Disposable) get());
		}

		@Override
		public final void onComplete() {
			this.downstream.onComplete();
		}

		@Override
		public final void onError(Throwable th) {
			this.downstream.onError(th);
		}

		@Override
		public final void onSubscribe(Disposable d) {
			// setOnce lets only the first upstream Disposable in; a second call does not overwrite
			// it.
			DisposableHelper.setOnce(this, d);
		}

		@Override
		public final void run() {
			this.source.subscribe(this);
		}

		public SubscribeOnObserver(CompletableObserver observer, CompletableSource source) {
			this.downstream = observer;
			this.source = source;
			this.sequentialDisposable = new SequentialDisposable();
		}
	}
}
