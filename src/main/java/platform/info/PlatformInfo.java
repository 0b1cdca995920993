package platform.info;

import com.google.auto.value.AutoValue;

/**
 * Value object holding platform details and the platform type.
 */
@AutoValue
public abstract class PlatformInfo {
  /** Platform types with their numeric codes. */
  public enum PlatformType {
    UNKNOWN(0),
    ANDROID_FIREBASE(23);

    private final int value;

    PlatformType(int value) {
      this.value = value;
    }
  }

  public abstract PlatformDetails platform();

  public abstract PlatformType fallbackPlatform();
}
