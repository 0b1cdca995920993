/*
 * A single shared Callable whose call always returns null, for use wherever a task must produce no
 * result.
 */
package vision;

import com.google.android.gms.common.internal.GmsLogger;
import com.google.mlkit.vision.common.internal.MobileVisionBase;

import java.util.concurrent.Callable;

public final class NullResultTask
        implements Callable {

    public static final NullResultTask INSTANCE;

    static {
        INSTANCE = new NullResultTask();
    }

    @Override
    public final Object call() {
        GmsLogger logger = MobileVisionBase.h;
        return null;
    }
}
