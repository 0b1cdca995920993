/*
 * Holds the suspended state of ChatMessageSender.uploadAndSendImage, with fields keeping the
 * sender, image bean and message across a suspension. On resumption invokeSuspend stores the
 * result, sets the top bit of stateFlags and calls uploadAndSendImage again with this object.
 */
package app.callbacks;

import com.soltarex.chat.datacenter.database.entity.Message;
import com.soltarex.chat.datacenter.model.MsgImageBean;

@lz.e(c = "com.soltarex.chat.conversation.MessageChain", f = "MessageChain.kt", l = {132}, m = "uploadAndSendImage")
public final class UploadAndSendImageContinuation extends lz.c_2 {
    public ChatMessageSender chain;
    public MsgImageBean imageBean;
    public Message message;
    public final ChatMessageSender outer;
    public Object result;
    public int stateFlags;

    public UploadAndSendImageContinuation(ChatMessageSender outer, jz.d<? super UploadAndSendImageContinuation> continuation) {
        super((jz.d) continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateFlags |= Integer.MIN_VALUE;
        return ChatMessageSender.uploadAndSendImage(this.outer, null, null, this);
    }
}
