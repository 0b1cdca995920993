/*
 * Sends byte chunks and returns an UploadResult; upload blocks, so call it off the main thread.
 */
package upload2;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import java.util.ArrayList;

public interface Uploader<T> {

  @WorkerThread
  UploadResult upload(@NonNull ArrayList<byte[]> data);

}
