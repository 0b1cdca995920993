package app.chat.display;

import app.bridge6.ViewActionBridge;

import com.uber.autodispose.ScopeProvider;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;

import kotlinx.coroutines.CoroutineScope;

/**
 * AutoDispose scope of a coroutine scope: subscriptions bound to it end when the scope's job
 * completes (ViewActionBridge ties the completable to the job).
 */
public final class CoroutineScopeProvider implements ScopeProvider {

    public final CoroutineScope scope;

    public CoroutineScopeProvider(CoroutineScope coroutineScope) {
        this.scope = coroutineScope;
    }

    @Override
    public final CompletableSource requestScope() {
        ViewActionBridge viewActionBridge = new ViewActionBridge(this.scope);
        return Completable.create(viewActionBridge);
    }
}
