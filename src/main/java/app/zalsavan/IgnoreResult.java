package app.zalsavan;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Callback for font downloads. The Boolean result is read and then ignored, so the outcome has no
 * effect.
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
        ((Boolean) downloadResult).booleanValue();
        return Unit.INSTANCE;
    }

}
