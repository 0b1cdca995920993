/*
 * Immutable Status value made of an int exception type and a zbkk remote exception. Equality works
 * against any Status: the types are compared first, then the remote exceptions. hashCode mixes
 * both fields, so equal objects hash alike.
 */
package vkp.result;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbkk;

public final class ErrorStatus extends Status {

  public final int exceptionType;
  public final zbkk remoteException;

  public ErrorStatus(int exceptionType, zbkk remoteException) {
    this.exceptionType = exceptionType;
    this.remoteException = remoteException;
  }

  @Override
  public final int getExceptionType() {
    return this.exceptionType;
  }

  @Override
  public final zbkk getRemoteException() {
    return this.remoteException;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    } else if (!(o instanceof Status)) {
      return false;
    } else {
      Status other = (Status) o;
      int otherExceptionType = other.getExceptionType();
      if (this.exceptionType == otherExceptionType) {
        zbkk otherRemoteException = other.getRemoteException();
        // remoteException must be non-null, because equals, hashCode and toString all call methods
        // on it.
        return this.remoteException.equals(otherRemoteException);
      } else {
        return false;
      }
    }
  }

  @Override
  public final int hashCode() {
    // Multiplying by 1000003 may overflow, which wraps in int arithmetic.
    return (this.exceptionType ^ 1000003) * 1000003 ^ this.remoteException.hashCode();
  }

  @Override
  public final String toString() {
    String remoteExceptionText = this.remoteException.toString();
    int type = this.exceptionType;
    return "VkpStatus{exceptionType=" + type + ", remoteException=" + remoteExceptionText + "}";
  }
}
