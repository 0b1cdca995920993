/*
 * Holds the state of the suspending checkVerification in FeedItemViewBinder between suspensions.
 * Its fields keep the locals, the label and the last result across a suspension point, and
 * invokeSuspend re-enters that function with this object.
 */
package app.feed.statement;

import android.content.Context;

import com.soltarex.feed.list.itembinder.FeedItemViewBinder;

import continuation.ContinuationImpl;
import continuation.DebugMetadata;
import coroutine.Continuation;

@DebugMetadata(c = "com.soltarex.feed.list.itembinder.FeedItemViewBinder", f = "FeedItemViewBinder.kt", l = {340}, m = "checkVerification")
public final class CheckVerificationContinuation extends ContinuationImpl {
    public Context context;
    public int label;
    public Object result;
    public final FeedItemViewBinder second;
    public String tag;

    public CheckVerificationContinuation(FeedItemViewBinder feedItemViewBinder, Continuation<? super CheckVerificationContinuation> continuation) {
        super((Continuation) continuation);
        this.second = feedItemViewBinder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resumed value is saved here first, so checkVerification can read it back from this
        // frame.
        this.result = obj;
        // Setting the sign bit of label marks the call as a resume, following Kotlin's coroutine
        // state-machine pattern, so checkVerification continues from the stored label instead of
        // starting over with a new frame.
        this.label |= Integer.MIN_VALUE;
        return FeedItemViewBinder.checkVerification(this.second, null, null, this);
    }
}
