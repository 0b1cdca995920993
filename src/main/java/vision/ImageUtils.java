/*
 * Holds a single shared ImageUtils instance, created once when the class is first loaded.
 */
package vision;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.GmsLogger;

@KeepForSdk
public final class ImageUtils {

  public static final ImageUtils INSTANCE;

  static {
        new GmsLogger("MLKitImageUtils", "");
        INSTANCE = new ImageUtils();
  }

}
