/*
 * Notified with the previous and current network info when the network state changes.
 */
package app.recover;

import netinfo.NetInfo;

/**
 * 网络恢复监听接口
 */
public interface RecoverCallback {

    public void onStateChanged(NetInfo previousInfo, NetInfo currentInfo);

}
