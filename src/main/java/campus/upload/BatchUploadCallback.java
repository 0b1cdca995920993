package campus.upload;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Told once a batch of post images is uploaded, with the file ids of the uploads (one a path, in
 * the paths' order). UploadHelper.publishPics hands it on as the batch's completion function.
 */
public interface BatchUploadCallback extends Function1<ArrayList<String>, Unit> {
}
