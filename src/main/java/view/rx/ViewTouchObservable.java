/*
 * Each subscriber gets a TouchDisposable that serves as both the view's touch listener and the
 * subscription handle. For each touch the predicate decides the outcome: accepted events go to
 * onNext and are consumed, while the rest return false so the view handles them. Subscribing must
 * happen on the main thread, and a new subscriber's listener replaces any earlier touch listener
 * on the view.
 */
package view.rx;

import android.view.MotionEvent;
import android.view.View;



import com.soltarex.chat.richtext.RichEditTextPro;

import io.reactivex.android.MainThreadDisposable;

import function.Function1;

import io.reactivex.Observable;
import io.reactivex.Observer;
import app.util5.CommonHelper;

/**
 * Emits touch events that the predicate accepts; accepted events are consumed.
 */
public final class ViewTouchObservable extends Observable<MotionEvent> {
    public final View view;
    public final Function1<MotionEvent, Boolean> listener;

    /**
     * Accepts a RichEditTextPro but stores it as a plain View.
     */
    public ViewTouchObservable(RichEditTextPro view, Function1<MotionEvent, Boolean> listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    protected final void subscribeActual(Observer<? super MotionEvent> observer) {
        // When the check fails, no listener is installed and the subscription stops here.
        if (!CommonHelper.ensureMainThread(observer)) {
            return;
        }
        Function1<MotionEvent, Boolean> listener = this.listener;
        View view = this.view;
        TouchDisposable disposable = new TouchDisposable(view, listener, observer);
        observer.onSubscribe(disposable);
        view.setOnTouchListener(disposable);
    }

    public static final class TouchDisposable extends MainThreadDisposable implements View.OnTouchListener {
        public final View view;
        public final Function1<MotionEvent, Boolean> predicate;
        public final Observer<? super MotionEvent> observer;

        public TouchDisposable(View view,
                               Function1<? super MotionEvent, Boolean> predicate, Observer<? super MotionEvent> observer) {
            this.view = view;
            // This is an unchecked cast; the predicate is only ever called with MotionEvent
            // values.
            this.predicate = (Function1<MotionEvent, Boolean>) predicate;
            this.observer = observer;
        }

        @Override
        public final void onDispose() {
            this.view.setOnTouchListener(null);
        }

        @Override
        public final boolean onTouch(View view, MotionEvent event) {
            Observer<? super MotionEvent> observer = this.observer;
            if (!this.isDisposed()) {
                try {
                    // Both the predicate and onNext run inside the try, so an exception from
                    // either one reaches the catch below.
                    Boolean b = this.predicate.invoke(event);
                    // Comparing with true unboxes the result, so a null from the predicate throws
                    // a NullPointerException and is treated as an error.
                    if (b == true) {
                        observer.onNext(event);
                        return true;
                    }
                } catch (Exception error) {
                    // The error ends the stream, and dispose then removes the listener; the event
                    // itself is not consumed.
                    observer.onError(error);
                    this.dispose();
                }
            }
            // This is reached when the subscription is disposed, the predicate rejects the event,
            // or an error occurs, and it lets the view handle the touch.
            return false;
        }
    }
}
