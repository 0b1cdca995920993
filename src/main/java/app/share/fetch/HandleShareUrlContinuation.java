/*
 * Holds the state of a suspended CampusShareDialog.handleShareUrl call. On resumption it stores
 * the result, flags the label and calls handleShareUrl again with itself as the continuation, so
 * that function can pick up from its saved state.
 */
package app.share.fetch;

import com.soltarex.share.CampusShareDialog;

import coroutinesjvm.ContinuationImpl;
import coroutinesjvm.DebugMetadata;
import coroutines.Continuation;

@DebugMetadata(c = "com.soltarex.share.CampusShareDialog", f = "CampusShareDialog.kt", l = {404, 412}, m = "handleShareUrl")
public final class HandleShareUrlContinuation extends ContinuationImpl {
    // Keeps the dialog reference alive across a suspension point of handleShareUrl.
    public CampusShareDialog L$0;
    // Records which suspension point the call resumes from; invokeSuspend also sets its sign bit.
    public int label;
    public Object result;
    public final CampusShareDialog this$0;

    public HandleShareUrlContinuation(CampusShareDialog dialog, Continuation<? super HandleShareUrlContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = dialog;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label marks a resumed call
        this.label |= Integer.MIN_VALUE;
        // Null is passed for the second argument; on re-entry, the state needed is read from this
        // continuation object.
        return CampusShareDialog.handleShareUrl(this.this$0, null, this);
    }
}
