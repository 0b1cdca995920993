package campus.upload;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Told of a batch upload's progress, in percent. UploadHelper.publishPics hands it on as the
 * upload's progress function.
 */
public interface ProgressCallback extends Function1<Double, Unit> {
}
