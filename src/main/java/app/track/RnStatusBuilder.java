/*
 * A lambda that fills an RnUpdateTarget builder with event code 165, full sample rate and the
 * status string, then returns Unit; a null status is sent as an empty string.
 */
package app.track;

import app.proto.Messages;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RnStatusBuilder extends Lambda implements Function1 {
    public final String status;

    public RnStatusBuilder(String status){
        super(1);
        this.status = status;
    }

    @Override
    public Object invoke(Object o) {
        Messages.RnUpdateTarget.Builder invoke = (Messages.RnUpdateTarget.Builder) o;
        invoke.setEventCode(165);
        invoke.setSampleRate(1.0f);
        String status = this.status;
        if (status == null) {
            status = "";
        }
        invoke.setStatus(status);
        return Unit.INSTANCE;
    }
}
