/*
 * Continuation for the suspending FeedDetailComponent.checkVerification. It keeps the values that
 * must outlive a suspension, and on resume it re-enters that method with itself.
 */
package com.soltarex.feed.widget;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(f = "FeedDetailComponent.kt", l = {2204}, m = "checkVerification", c = "com.soltarex.feed.widget.FeedDetailComponent")
public final class CheckVerificationContinuation extends ContinuationImpl {
    // State saved across suspension by FeedDetailComponent.checkVerification
    public FeedDetailComponent savedComponent;
    public String savedText;
    public String savedExtra;
    public Object result;
    public int state;
    public final FeedDetailComponent owner;
    
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit is set on state before re-entry. This object is then passed in place of the
        // method's other arguments, which go in as null.
        this.state |= Integer.MIN_VALUE;
        return FeedDetailComponent.checkVerification(owner, null, null, this);
    }
    
    public CheckVerificationContinuation(FeedDetailComponent owner, Continuation<? super CheckVerificationContinuation> completion) {
        super((Continuation) completion);
        this.owner = owner;
    }
}
