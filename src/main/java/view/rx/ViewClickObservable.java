/*
 * Each subscriber gets a ClickDisposable that serves as both the view's click listener and the
 * subscription handle. Subscribing must happen on the main thread. Installing the listener
 * replaces whatever click listener the view had, so with several subscribers only the latest one
 * receives clicks.
 */
package view.rx;

import android.view.View;


import io.reactivex.android.MainThreadDisposable;

import kotlin.Unit;

import io.reactivex.Observer;
import io.reactivex.Observable;
import app.util5.CommonHelper;

/**
 * Emits an item each time the view is clicked.
 */
public final class ViewClickObservable extends Observable<Unit> {
    public final View view;

    public ViewClickObservable(View view) {
        this.view = view;
    }

    @Override
    protected final void subscribeActual(Observer<? super Unit> observer) {
        // When the check fails, no listener is installed and the subscription stops here.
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

    public static final class ClickDisposable extends MainThreadDisposable implements View.OnClickListener {
        public final View view;
        public final Observer<? super Unit> observer;

        public ClickDisposable(View view, Observer<? super Unit> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        public final void onDispose() {
            // Runs on the main thread through MainThreadDisposable and clears the view's current
            // listener, whichever subscriber set it.
            this.view.setOnClickListener(null);
        }

        @Override
        public final void onClick(View view) {
            // Clicks that arrive after dispose but before the listener is removed are dropped.
            boolean disposed = this.isDisposed();
            if (!disposed) {
                this.observer.onNext(Unit.INSTANCE);
            }
        }
    }
}
