package completable;

import internaldisposables.EmptyDisposable;
import reactive.Completable;
import reactive.CompletableObserver;

public final class CompletableNever extends Completable {
	public static final CompletableNever INSTANCE = new CompletableNever();

	@Override
	public final void subscribeActual(CompletableObserver observer) {
		// Only onSubscribe is signalled; no completion or error ever follows.
		observer.onSubscribe(EmptyDisposable.NEVER);
		return;
	}
}
