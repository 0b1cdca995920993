package vkp.result;

import com.google.android.gms.common.annotation.KeepForSdk;

/** Options of a VkP text recognizer. */
@KeepForSdk
public abstract class RecognizerOptions {

  /**
   * TextRecognizerOptions compares this label, then the model directory, then the language hint.
   */
  public abstract String getConfigLabel();

  public abstract String getLanguageHint();

  public abstract String getModelDir();
}
