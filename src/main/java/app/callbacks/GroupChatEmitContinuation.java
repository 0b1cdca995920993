/*
 * Holds the suspended state of VerificationCollector.emit. On resume it stores the incoming
 * result, sets the resumed mark on label and calls emit again, passing itself. emit can then read
 * result and label to continue from its last suspension point.
 */
package app.callbacks;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.soltarex.chat.conversation.GroupChatActivity$initEvent$10$1", f = "GroupChatActivity.kt", l = {700}, m = "emit")
public final class GroupChatEmitContinuation extends ContinuationImpl {
    public final VerificationCollector collector;
    // Value the coroutine was resumed with, stored before emit is re-entered.
    public Object result;
    public VerificationCollector savedCollector;
    public int label;

    public GroupChatEmitContinuation(VerificationCollector verificationCollector, Continuation<? super GroupChatEmitContinuation> continuation) {
        super((Continuation) continuation);
        this.collector = verificationCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // the sign bit marks the continuation as resumed before emit runs again
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
