/*
 * Immutable text recognition result that holds a Status, a zbom text parcel, a zbkz collection of
 * line boxes and a fromColdCall flag. Equality works against any VkpResultsBase and compares the
 * four parts in that order. VkpResultsBase.createEmpty uses this constructor to build a result
 * with empty text and empty line boxes.
 */
package vkp.result;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbkz;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbom;

import unnamed.LifecycleLogUtils;
import unnamed.TextHashUtils;

public final class VkpResults extends VkpResultsBase {
  /**
   * Declared as Status, but the constructor accepts only an ErrorStatus.
   */
  public final Status status;
  public final zbom textParcel;
  public final zbkz lineBoxParcels;
  public final boolean fromColdCall;

  public VkpResults(ErrorStatus status, zbom textParcel, zbkz lineBoxParcels, boolean fromColdCall) {
    this.status = status;
    this.textParcel = textParcel;
    // Only lineBoxParcels is checked here. status and textParcel are stored as given, yet equals,
    // hashCode and toString call methods on them, so they must be non-null too.
    if (lineBoxParcels == null) {
      throw new NullPointerException("Null lineBoxParcels");
    } else {
      this.lineBoxParcels = lineBoxParcels;
      this.fromColdCall = fromColdCall;
    }

  }

  @Override
  public final zbkz getLineBoxParcels() {
    return this.lineBoxParcels;
  }

  @Override
  public final zbom getTextParcel() {
    return this.textParcel;
  }

  @Override
  public final Status getStatus() {
    return this.status;
  }

  @Override
  public final boolean getFromColdCall() {
    return this.fromColdCall;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    } else if (!(o instanceof VkpResultsBase)) {
      return false;
    } else {
      VkpResultsBase other = (VkpResultsBase) o;
      Status otherStatus = other.getStatus();
      // The first mismatching part returns false, and later getters on the other object are not
      // read.
      if (this.status.equals(otherStatus)) {
        zbom otherTextParcel = other.getTextParcel();
        if (this.textParcel.equals(otherTextParcel)) {
          zbkz otherLineBoxParcels = other.getLineBoxParcels();
          if (this.lineBoxParcels.equals(otherLineBoxParcels)) {
            boolean otherFromColdCall = other.getFromColdCall();
            return this.fromColdCall == otherFromColdCall;
          }
        }
      }

      return false;
    }
  }

  @Override
  public final int hashCode() {
    // 1231 and 1237 are the values Boolean.hashCode returns for true and false, so the flag counts
    // as a boxed Boolean would.
    return (((this.status.hashCode() ^ 1000003) * 1000003 ^ this.textParcel.hashCode()) * 1000003 ^
            this.lineBoxParcels.hashCode()) * 1000003 ^ (true == this.fromColdCall ? 1231 : 1237);
  }

  @Override
  public final String toString() {
    String statusText = this.status.toString();
    String textParcelText = this.textParcel.toString();
    String lineBoxParcelsText = this.lineBoxParcels.toString();
    return TextHashUtils.appendBooleanAndString(LifecycleLogUtils.concatFive(
            "VkpResults{status=", statusText, ", textParcel=", textParcelText, ", lineBoxParcels=")
            .append(lineBoxParcelsText).append(", fromColdCall="), this.fromColdCall, "}");
  }
}
