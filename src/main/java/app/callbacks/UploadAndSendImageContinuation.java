package app.callbacks;

import chat.ChatRepository;
import com.soltarex.chat.datacenter.database.entity.Message;
import com.soltarex.chat.datacenter.model.MsgImageBean;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.soltarex.chat.conversation.MessageChain", f = "MessageChain.kt", l = {132}, m = "uploadAndSendImage")
public final class UploadAndSendImageContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ChatRepository chain;
    public MsgImageBean imageBean;
    public Message message;
    public final ChatRepository outer;
    public Object result;
    public int stateFlags;

    public UploadAndSendImageContinuation(ChatRepository outer, kotlin.coroutines.Continuation<? super UploadAndSendImageContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this as a resume, so uploadAndSendImage reads its state from
        // this object's fields, which is why the other arguments are null.
        this.stateFlags |= Integer.MIN_VALUE;
        return this.outer.uploadAndSendImage(null, null, this);
    }
}
