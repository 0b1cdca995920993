package rx

import com.uber.autodispose.ScopeProvider
import function.Function1
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * The receiver form of ViewClickUtils.subscribeAutoDisposeWithError, as the message page's request
 * chains call it: subscribes within scope, with the value and error handlers.
 */
fun <T> Observable<T>.subscribeAutoDisposeWithError(
    scope: ScopeProvider,
    onNext: Function1<in T, Unit>,
    onError: Function1<in Throwable, Unit>
): Disposable = ViewClickUtils.subscribeAutoDisposeWithError(this, scope, onNext, onError)
