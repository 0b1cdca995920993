// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk), a vendor sign-in/share SDK: only the
// members the app calls. Requests go to the WeChat app (package com.tencent.mm) as an intent.
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();

    /** The request as intent extras. */
    public void toBundle(Bundle bundle) {
        bundle.putInt("wx_command_type", getType());
        bundle.putString("wx_transaction", transaction);
    }
}
