/*
 * Holds the state of PostServiceImpl.checkVerificationAndOpen across a suspension and resumes that
 * call when the awaited result arrives.
 */
package post.entrance;

import android.content.Context;

import com.soltarex.entitys.Poi;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.soltarex.post.provider.PostServiceImpl", f = "PostServiceImpl.kt", l = {47}, m = "checkVerification")
public final class CheckVerificationContinuation extends ContinuationImpl {
    public String key;
    public int label;
    public final PostServiceImpl owner;
    public Object result;
    public PostServiceImpl service;
    public Context context;
    public Poi poi;

    public CheckVerificationContinuation(PostServiceImpl postServiceImpl, Continuation<? super CheckVerificationContinuation> continuation) {
        super(continuation);
        this.owner = postServiceImpl;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this call as a resume, so the callee takes its saved state
        // from this object; that is why it gets null for its other arguments.
        this.label |= Integer.MIN_VALUE;
        return PostServiceImpl.checkVerificationAndOpen(this.owner, null, null, this);
    }
}
