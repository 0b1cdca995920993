package view.rx;

import android.view.View;

import app.util5.CommonHelper;

import disposable.ListenerDisposable;

import ktcore.Unit;

import reactive.EventObserver;
import reactive.LifecycleObservable;

/**
 * Emits an item each time the view is clicked.
 */
public final class ViewClickObservable extends LifecycleObservable<Unit> {
    public final View view;

    public ViewClickObservable(View view) {
        this.view = view;
    }

    @Override
    public final void subscribeActual(EventObserver<? super Unit> observer) {
        // A subscription made off the main thread gets no listener.
        if (!CommonHelper.ensureMainThread(observer)) {
            return;
        }
        View view = this.view;
        // 创建的ClickDisposable
        ClickDisposable disposable = new ClickDisposable(view, observer);
        // 先通知观察者已订阅，取消订阅时会移除监听
        observer.onSubscribe(disposable);
        // 给控件加监听
        view.setOnClickListener(disposable);
    }

    /**
     * A view holds only one click listener, so a newer subscription on the same view replaces this
     * one.
     */
    public static final class ClickDisposable extends ListenerDisposable implements View.OnClickListener {
        public final View view;
        public final EventObserver<? super Unit> observer;

        public ClickDisposable(View view, EventObserver<? super Unit> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        public final void onDispose() {
            // Clears whatever click listener the view has now, even one set after this
            // subscription.
            this.view.setOnClickListener(null);
        }

        @Override
        public final void onClick(View view) {
            // Ignores clicks that arrive after dispose but before the listener is removed.
            boolean disposed = this.isDisposed();
            if (!disposed) {
                this.observer.onNext(Unit.INSTANCE);
            }
        }
    }
}
