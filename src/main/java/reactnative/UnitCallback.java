/*
 * A no-op Function0 that returns Unit; its one shared instance is the default load callback in
 * ReactInstanceHelper.createInstanceManager.
 */
package reactnative;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
public final class UnitCallback extends Lambda implements Function0 {
    public static final UnitCallback instance = new UnitCallback();

    public UnitCallback() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
