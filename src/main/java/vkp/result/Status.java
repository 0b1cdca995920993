package vkp.result;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbkk;

/** Status carrying the exception type and remote exception of a VkP call. */
public abstract class Status {

  /**
   * ErrorStatus compares this value first, then the remote exception.
   */
  public abstract int getExceptionType();

  public abstract zbkk getRemoteException();
}
