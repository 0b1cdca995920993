package vkp.result;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbkz;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbom;

public abstract class VkpResultsBase {

  /** Returns a result with empty text and line boxes for the given status. */
  public static VkpResults createEmpty(ErrorStatus status) {
    // Empty text is paired with empty line boxes. fromColdCall is always false for these results.
    zbom temp = new zbom("", zbkz.zbh());
    return new VkpResults(status, temp, zbkz.zbh(), false);
  }

  public abstract zbkz getLineBoxParcels();

  public abstract zbom getTextParcel();

  public abstract Status getStatus();

  public abstract boolean getFromColdCall();

}
