package androidx.room;

import androidx.annotation.NonNull;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;

import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Stand-in for Room's RxJava 2 bridge (androidx.room:room-rxjava2, which the registry does not
 * serve): only createFlowable, which the generated DAOs call. The Flowable runs the query once on
 * subscription and again each time one of the named tables is invalidated, on the database's
 * query executor (its transaction executor when the query runs in a transaction).
 */
public final class RxRoom {
    private static final Object NOTHING = new Object();

    private RxRoom() {
    }

    @NonNull
    public static <T> Flowable<T> createFlowable(@NonNull final RoomDatabase database, final boolean inTransaction,
                                                 @NonNull final String[] tableNames, @NonNull final Callable<T> callable) {
        Scheduler scheduler = Schedulers.from(inTransaction ? database.getTransactionExecutor() : database.getQueryExecutor());
        final Maybe<T> maybe = Maybe.fromCallable(callable);
        return Flowable.create(emitter -> {
            final InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
                @Override
                public void onInvalidated(@NonNull Set<String> tables) {
                    if (!emitter.isCancelled()) {
                        emitter.onNext(NOTHING);
                    }
                }
            };
            if (!emitter.isCancelled()) {
                database.getInvalidationTracker().addObserver(observer);
                emitter.setDisposable(Disposables.fromAction(() -> database.getInvalidationTracker().removeObserver(observer)));
            }
            if (!emitter.isCancelled()) {
                emitter.onNext(NOTHING);
            }
        }, BackpressureStrategy.LATEST)
                .subscribeOn(scheduler)
                .unsubscribeOn(scheduler)
                .observeOn(scheduler)
                .flatMapMaybe(o -> maybe);
    }
}
