/*
 * Publishes a message-extras update on IMEventBus. Each call wraps the message type, the target id
 * and the given map in a MsgExtraUpdateBean and pushes it to extraUpdateSubject.
 */
package app.callbacks;

import com.soltarex.chat.datacenter.message.MsgExtraUpdateBean;

import im.IMEventBus;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MsgExtraUpdater implements Function1 {
    public final int msgType;
    public final String targetId;

    public MsgExtraUpdater(int msgType, String targetId) {
        this.msgType = msgType;
        this.targetId = targetId;
    }

    @Override
    public final Object invoke(Object extras) {
        // An argument that is not a HashMap throws ClassCastException.
        HashMap extras2 = (HashMap) extras;
        IMEventBus.extraUpdateSubject.onNext(new MsgExtraUpdateBean(msgType, targetId, extras2));
        return Unit.INSTANCE;
    }
}
