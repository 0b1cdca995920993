/*
 * A one-argument Kotlin lambda written as a class. It captures five values when constructed and
 * copies them into the bridge-usage message builder passed to invoke, then returns Unit.
 */
package webbridge;

import app.proto.Messages;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Fills a hybrid bridge-usage event (crossplatform.HybridBridgeTask): the source and target, the
 * two flags as 1 or 0 and the extra; null strings are sent as "".
 */
public final class HybridUsageBuilder extends Lambda<Unit> implements Function1<Object, Unit> {
    public final String source;
    public final boolean flagOne;
    public final String target;
    public final String extra;
    public final boolean flagTwo;

    public HybridUsageBuilder(String source, boolean flagOne, String target, String extra, boolean flagTwo) {
        // 1 is the lambda's arity, matching Function1's single parameter.
        super(1);
        this.source = source;
        this.flagOne = flagOne;
        this.target = target;
        this.extra = extra;
        this.flagTwo = flagTwo;
    }

    @Override
    public Unit invoke(Object builder) {
        // The cast is unchecked, so an argument of any other type throws ClassCastException before
        // any field is set.
        Messages.BridgeUsageMessage.Builder b = (Messages.BridgeUsageMessage.Builder) builder;
        b.setSource(source != null ? source : "");
        b.setFlagOne(flagOne ? 1 : 0);
        b.setTarget(target != null ? target : "");
        b.setExtra(extra != null ? extra : "");
        b.setFlagTwo(flagTwo ? 1 : 0);
        // Unit.INSTANCE is what a Kotlin caller receives as this lambda's result.
        return Unit.INSTANCE;
    }
}
