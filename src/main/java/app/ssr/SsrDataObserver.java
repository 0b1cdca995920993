package app.ssr;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.infra.ReactSSRDataManager;
import com.lorvodex.xhsreactnative.view.abs.ReactViewAbs;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import kotlin.jvm.functions.Function2;

/**
 * Waits for the server-side-rendering data of one page (its subject, with the presenter's timeout)
 * and answers the page's SSR callback with (usePreload, isPreload): data that came in time is used,
 * a timeout or error downgrades the page to CSR. The page's kept server data goes either way.
 */
public final class SsrDataObserver implements Observer<Object> {
    public final String rawUrl;
    public final ReactInstanceManager manager;
    public final ReactViewAbs reactView;
    public final Function2 callback;
    public final Object observableData;
    private boolean answered;

    public SsrDataObserver(String rawUrl, ReactInstanceManager manager, ReactViewAbs reactView, Function2 callback, Object observableData) {
        this.rawUrl = rawUrl;
        this.manager = manager;
        this.reactView = reactView;
        this.callback = callback;
        this.observableData = observableData;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object data) {
        answer(Boolean.TRUE);
    }

    @Override
    public void onError(Throwable e) {
        answer(Boolean.FALSE);
    }

    @Override
    public void onComplete() {
        answer(Boolean.FALSE);
    }

    private void answer(Boolean usePreload) {
        if (answered) {
            return;
        }
        answered = true;
        ReactSSRDataManager.getInstance().removeBusinessServerData(rawUrl);
        callback.invoke(usePreload, Boolean.TRUE);
    }
}
