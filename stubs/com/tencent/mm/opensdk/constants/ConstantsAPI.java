// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk), a vendor sign-in/share SDK: only the
// members the app calls. Requests go to the WeChat app (package com.tencent.mm) as an intent.
package com.tencent.mm.opensdk.constants;

public final class ConstantsAPI {
    public static final int COMMAND_SENDMESSAGE_TO_WX = 2;
    public static final int COMMAND_SHOWMESSAGE_FROM_WX = 4;
    public static final int COMMAND_OPEN_CUSTOMER_SERVICE_CHAT = 37;

    private ConstantsAPI() {
    }
}
