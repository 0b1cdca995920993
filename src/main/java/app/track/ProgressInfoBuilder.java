/*
 * A lambda that fills a ProgressInfo builder with event code 713, a 0.1 sample rate, a timestamp
 * and a result string read from a shared holder, then returns Unit.
 */
package app.track;

import app.proto.Messages;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class ProgressInfoBuilder extends Lambda implements Function1 {
    public final long timestampMs;
    public final Ref.ObjectRef<String> resultHolder;

    public ProgressInfoBuilder(long timestampMs, Ref.ObjectRef<String> resultHolder){
        super(1);
        this.timestampMs = timestampMs;
        this.resultHolder = resultHolder;
    }

    @Override
    public Object invoke(Object o) {
        Messages.ProgressInfo.Builder invoke = (Messages.ProgressInfo.Builder) o;
        invoke.setEventCode(713);
        invoke.setSampleRate(0.1f);
        // The narrowing cast keeps only the low 32 bits, so values of 2^31 or more wrap; large
        // values such as epoch milliseconds do not survive unchanged.
        invoke.setTimestamp((int) this.timestampMs);
        // The holder is read when invoke runs, not when the lambda is built, so a null element at
        // that moment is sent as an empty string.
        String result = this.resultHolder.element;
        if (result == null) {
            result = "";
        }
        invoke.setResult(result);
        return Unit.INSTANCE;
    }
}
