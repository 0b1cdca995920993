// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk), a vendor sign-in/share SDK: only the
// members the app calls. Requests go to the WeChat app (package com.tencent.mm) as an intent.
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

public class BaseResp {
    public int errCode;
    public String transaction;
    private final int type;

    public BaseResp(Bundle bundle) {
        this.type = bundle.getInt("wx_command_type");
        this.errCode = bundle.getInt("wx_err_code");
        this.transaction = bundle.getString("wx_transaction");
    }

    public int getType() {
        return type;
    }
}
