/*
 * Immutable value of three strings for a text recognizer. Equality works against any
 * RecognizerOptions: it compares config label, then model directory, then language hint. hashCode
 * mixes the three hashes, and toString renders all three fields. Every field must be non-null,
 * since equals, hashCode and toString use them directly.
 */
package vkp.result;

import unnamed.AppHelpers;

/** Options of the VkP text recognizer: config label, model directory and language hint. */
public final class TextRecognizerOptions extends RecognizerOptions {

  public final String configLabel;
  public final String modelDir;
  public final String languageHint;

  public TextRecognizerOptions(String configLabel, String modelDir, String languageHint) {
    this.configLabel = configLabel;
    this.modelDir = modelDir;
    this.languageHint = languageHint;
  }

  @Override
  public final String getConfigLabel() {
    return this.configLabel;
  }

  @Override
  public final String getLanguageHint() {
    return this.languageHint;
  }

  @Override
  public final String getModelDir() {
    return this.modelDir;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    } else if (!(o instanceof RecognizerOptions)) {
      return false;
    } else {
      RecognizerOptions other = (RecognizerOptions) o;
      String otherConfigLabel = other.getConfigLabel();
      // Stops at the first mismatch, so a differing label returns false without reading the other
      // two getters.
      if (this.configLabel.equals(otherConfigLabel)) {
        String otherModelDir = other.getModelDir();
        if (this.modelDir.equals(otherModelDir)) {
          String otherLanguageHint = other.getLanguageHint();
          return this.languageHint.equals(otherLanguageHint);
        }
      }

      return false;
    }
  }

  @Override
  public final int hashCode() {
    // Each step XORs the running value with 1000003 or the next field's hash and multiplies by
    // 1000003. Int overflow wraps.
    return ((this.configLabel.hashCode() ^ 1000003) * 1000003 ^ this.modelDir.hashCode()) *
            1000003 ^ this.languageHint.hashCode();
  }

  @Override
  public final String toString() {
    String label = this.configLabel;
    String dir = this.modelDir;
    return AppHelpers.appendTwoStrings(new StringBuilder("VkpTextRecognizerOptions{configLabel=")
            .append(label).append(", modelDir=").append(dir).append(", languageHint="), this.languageHint, "}");
  }
}
