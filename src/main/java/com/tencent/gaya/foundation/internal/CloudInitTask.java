/*
 * Runnable that carries a manager, init parameters and a listener, and when run passes all three
 * to RefreshState.performInit. The constructor accepts an InitTask but stores it as a BaseTask.
 */
package com.tencent.gaya.foundation.internal;

import com.tencent.gaya.foundation.api.comps.tools.SDKCloudControl;

public final class CloudInitTask implements Runnable {

    public final RefreshState manager;
    public final SDKCloudControl.InitParams initParams;
    public final RefreshState.BaseTask listener;

    public CloudInitTask(RefreshState ref, SDKCloudControl.InitParams initParams, InitTask listener) {
        this.manager = ref;
        this.initParams = initParams;
        this.listener = listener;
    }

    public final void run() {
        SDKCloudControl.InitParams params = this.initParams;
        RefreshState.BaseTask task = this.listener;
        RefreshState.performInit(manager, params, task);
    }
}
