/*
 * Base network-recovery listener whose toString prints fixed fields plus the instance hashCode.
 */
package app.recover;

/**
 * 网络恢复监听器
 */
public abstract class RecoverListener {

  @Override
  public final String toString() {
    return "INetRecoverListener(bizTag='null', timeoutMs=0 , hashCode:" + hashCode() + ")";
  }
}
