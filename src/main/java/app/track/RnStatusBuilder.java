package app.track;

import app.proto.Messages;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Fills an RnStatusInfo builder with a fixed event code and the given status. A null status is
 * sent as "".
 */
public final class RnStatusBuilder extends Lambda implements Function1 {
    public final String status;

    public RnStatusBuilder(String status){
        super(1);
        this.status = status;
    }

    @Override
    public Object invoke(Object o) {
        Messages.RnStatusInfo.Builder invoke = (Messages.RnStatusInfo.Builder) o;
        invoke.eventCode = 165;
        invoke.onChanged();
        invoke.sampleRate = 1.0f;
        invoke.onChanged();
        String status = this.status;
        if (status == null) {
            status = "";
        }
        invoke.status = status;
        invoke.onChanged();
        return Unit.INSTANCE;
    }
}
