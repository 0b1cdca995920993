package app.zalsavan;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Callback for font downloads and the success callback for saveFontInfo: the result (a Boolean for
 * a download) is dropped, so the outcome has no effect.
 */
public final class IgnoreResult extends Lambda implements Function1 {

    public static final IgnoreResult INSTANCE;

    static{
        var tmp = new IgnoreResult();
        INSTANCE = tmp;
    }

    public IgnoreResult() {
        super(1);
    }

    @Override
    public Object invoke(Object downloadResult) {
        return Unit.INSTANCE;
    }

}
