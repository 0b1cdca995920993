/*
 * Error handler for the updateBundles diff chain. It logs the throwable under RN_LOG and clears
 * ReactBundleManager.isUpdating, so a failed diff does not block the next updateBundles call.
 */
package app.zalsavan;

import app.log.AppLogger;
import app.log.BusinessType;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class UpdateErrorResetter extends Lambda implements Function1 {


    public static final UpdateErrorResetter INSTANCE;

    static{
        var tmp = new UpdateErrorResetter();
        INSTANCE = tmp;
    }

    public UpdateErrorResetter() {
        super(1);
    }

    @Override
    public Object invoke(Object throwable) {
        AppLogger.error(BusinessType.RN_LOG, "ReactBundleManager", "rn diff error", (Throwable) throwable);
        ReactBundleManager.isUpdating = false;
        return Unit.INSTANCE;
    }

}
