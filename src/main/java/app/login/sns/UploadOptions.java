package app.login.sns;

import com.soltarex.chat.datacenter.database.entity.Message;

import java.util.List;

import im.IMEventBus;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.push.BatmanLog;

/**
 * Callbacks that callers build with a kind alone (nothing captured); the kind picks what invoke
 * does. Kind 6 (MsgItemPresenter's converter, which nothing reads) is never invoked.
 */
public final class UploadOptions implements Function1<Object, Object> {
    public final int kind;

    public UploadOptions(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        switch (kind) {
            case 0:
                // The avatar upload's progress: the onboarding page shows none.
            case 3:
                // The default progress callback of UploadHelper.uploadFileSuspendDefault: none.
                return Unit.INSTANCE;
            case 4:
                // Offline messages, already stored by the repository: each goes to the chat pages.
                for (Object message : (List<?>) value) {
                    IMEventBus.messageSubject.onNext((Message) message);
                }
                return Unit.INSTANCE;
            case 5:
                // A sent message's status was updated: the chat pages redraw it.
                IMEventBus.messageSubject.onNext((Message) value);
                return Unit.INSTANCE;
            case 12:
                // The push unregistration failed: logged.
                BatmanLog.logError((Throwable) value);
                return Unit.INSTANCE;
            default:
                throw new IllegalArgumentException("UploadOptions kind " + kind);
        }
    }
}
