/*
 * Logs a throwable from the diff step at error level under RN_LOG and returns Unit. Unlike
 * UpdateErrorResetter, it leaves ReactBundleManager.isUpdating as it is.
 */
package app.zalsavan;

import app.log.AppLogger;
import app.log.BusinessType;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DiffErrorLogger extends Lambda implements Function1 {

    public static final DiffErrorLogger INSTANCE;

    static{
        var tmp = new DiffErrorLogger();
        INSTANCE = tmp;
    }

    public DiffErrorLogger() {
        super(1);
    }

    @Override
    public Object invoke(Object throwable){
        AppLogger.error(BusinessType.RN_LOG, "ReactBundleManager", "rn diff error", (Throwable) throwable);

        return Unit.INSTANCE;
    }

}
