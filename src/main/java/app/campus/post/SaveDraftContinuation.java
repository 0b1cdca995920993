/*
 * Holds the suspended state of CampusPostActivity.saveDraft between resumes. invokeSuspend stores
 * the resumed result, sets the top bit of label, and calls saveDraft again with this object. The
 * result, label, activity and poi fields are public and mutable, so saveDraft can read and write
 * them across a suspension.
 */
package app.campus.post;

import com.soltarex.entitys.Poi;
import com.soltarex.post.activity.CampusPostActivity;

/**
 * saveDraft 方法的协程状态类。
 */
@lz.DebugMetadata(c = "com.soltarex.post.activity.CampusPostActivity", f = "CampusPostActivity.kt", l = 1452, m = "saveDraft")
public final class SaveDraftContinuation extends lz.ContinuationImpl {
    public Object result;
    public int label;
    public CampusPostActivity activity;
    public Poi poi;
    public final CampusPostActivity activity2;

    public SaveDraftContinuation(CampusPostActivity activity, jz.Continuation<? super SaveDraftContinuation> continuation) {
        super((jz.Continuation) continuation);
        this.activity2 = activity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit and leaves the lower bits of label
        // unchanged.
        this.label |= Integer.MIN_VALUE;
        return CampusPostActivity.saveDraft(activity2, this);
    }
}
