package app.bridge6;

import com.facebook.cache.common.CacheKey;
import com.facebook.common.internal.Predicate;
import com.soltarex.common.chat.richtext.base.RichTextHost;
import com.lorvodex.redmap.utils.SensorEventHelper;

import app.chat.display.DisposableCanceller;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;

import unnamed.CallbackDispatcher2;


// Shared adapter for lambdas that capture a single object; every method forwards to it.
public final class ViewActionBridge
        implements
        Predicate,
        RichTextHost,
        CompletableOnSubscribe,
        SensorEventHelper.LocationChangeCallback,
        ObservableOnSubscribe {
    /**
     * Captured object. Each method casts it to the type its interface needs, so calling a method
     * that does not match the captured type throws ClassCastException.
     */
    public final Object target;

    public ViewActionBridge(Object target) { this.target = target; }

    @Override
    public boolean apply(Object t) {
        // Both sides are cast to CacheKey, and equals is called on the argument, so a null argument
        // throws NullPointerException.
        return ((CacheKey) t).equals((CacheKey) this.target);
    }

    // Ties the emitter to the job of the captured scope: cancelling the emitter disposes the completion handler.
    @Override
    public void subscribe(CompletableEmitter cb) {
        CoroutineScope target = (CoroutineScope) this.target;
        Job job = target.getCoroutineContext().get(Job.Key);
        // Without a job there is nothing to attach the completion handler to, so creation fails at
        // once instead of leaving the emitter unlinked.
        if (job == null) throw new IllegalStateException(("Scope cannot be created because it does not have a job: " + target).toString());
        DisposableHandle handle = job.invokeOnCompletion((Function1) new CallbackDispatcher2(cb, 13));
        DisposableCanceller cancellable = new DisposableCanceller(handle);
        cb.setCancellable(cancellable);
    }

    @Override
    public void subscribe(ObservableEmitter cb) {
        // Only onNext is called here; the emitter is never completed.
        cb.onNext(((kotlin.Pair) this.target).getFirst());
    }
}
