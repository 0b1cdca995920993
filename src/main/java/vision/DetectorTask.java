/*
 * Runs one detection call on a MobileVisionBase for a fixed input inside a named trace section. It
 * returns the result and closes the section whether the call succeeds or fails.
 */
package vision;

import com.google.android.gms.internal.mlkit_vision_common.zzlx;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.common.internal.MobileVisionBase;

import java.util.concurrent.Callable;

public final class DetectorTask implements Callable {
    public final MobileVisionBase mobileVisionBase;
    public final p6.a_2 input;

    public DetectorTask(MobileVisionBase mobileVisionBase, p6.a_2 input) {
        this.mobileVisionBase = mobileVisionBase;
        this.input = input;
    }

    @Override
    public final Object call() throws MlKitException {
        p6.a_2 input = this.input;
        MobileVisionBase mobileVisionBase = this.mobileVisionBase;
        zzlx traceSection = zzlx.zze("detectorTaskWithResource#run");
        traceSection.zzb();
        r6.a_2 result;
        try {
            result = mobileVisionBase.e_3.b(input);
        } catch (Throwable error) {
            // The section is closed on failure as well. If closing also fails, that error is
            // attached to the original through reflective addSuppressed, and the original is
            // rethrown.
            try {
                traceSection.close();
            } catch (Throwable closeError) {
                try {
                    // attach the close failure to the original error
                    Throwable.class.getDeclaredMethod("addSuppressed", Throwable.class).invoke(error, closeError);
                } catch (Exception ignored) {
                }
            }
            throw error;
        }
        traceSection.close();
        return result;
    }
}
