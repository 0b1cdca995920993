/*
 * Reads the platform API level through reflection, so this code also runs where android.os.Build
 * is absent.
 */
package sdk;

import java.lang.reflect.Field;

public final class AndroidSdk extends platform.BasePlatform {

  public static final class SdkIntHolder {

    /**
     * Set once, the first time SdkIntHolder is touched. It is null if the field cannot be read, is
     * not an Integer, or is zero or less.
     */
    public static final Integer sdkInt = getAndroidSdkInt();
    private static Integer getAndroidSdkInt() {
      Integer sdkInt = null;
      try {
        final Class<?> huaWeiClass = Class.forName("android.os.Build$VERSION");
        final Field field = huaWeiClass.getField("SDK_INT");
        final Object value = field.get(null);
        if (value instanceof Integer) {
          sdkInt = (Integer) value;
        }
      } catch (Throwable e) {
      }
      if (sdkInt != null && sdkInt <= 0) {
        sdkInt = null;
      }
      return sdkInt;
    }

  }

}
