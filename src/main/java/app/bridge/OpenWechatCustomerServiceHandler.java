/*
 * Handles "openWechatCustomerService" by asking the WeChat SDK to open a customer service chat.
 * When WeChat is missing or reports too low an API level, it instead reports failure and posts a
 * fallback task.
 */
package app.bridge;

import app.share.WeChatShare;

import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.lorvodex.utils.core.DelayedTaskRunner;

import kotlin.Unit;
import java.util.HashMap;

import app.plugin.PluginResult;
import app.plugin.ResultCallback;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.FunctionReferenceImpl;
public final class OpenWechatCustomerServiceHandler extends FunctionReferenceImpl implements Function2 {
    public OpenWechatCustomerServiceHandler(Object o) {
        super(2, o, CampusBridge.class, "openWechatCustomerService", "openWechatCustomerService(Ljava/util/HashMap;Lcom/lorvodex/bridgecore/bridge/IXYHorizonBridgeCallback;)V", 0);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        openWechatCustomerService((HashMap<String, Object>) o, (ResultCallback) o1);
        return Unit.INSTANCE;
    }

    protected final void openWechatCustomerService(HashMap<String, Object> params, ResultCallback callback) {
        IWXAPI api2 = WeChatShare.getApi();
        // The supported API level must reach this threshold. A null API counts as 0 and takes the
        // failure path.
        if ((api2 != null ? api2.getWXAppSupportAPI() : 0) >= 671090490) {
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            req.corpId = "YOUR_CORP_ID";
            req.url = "https://work.weixin.qq.com/kfid/YOUR_KFID";
            IWXAPI api3 = WeChatShare.getApi();
            if (api3 != null) {
                api3.sendReq(req);
            }
            // Success is reported once the request is handed to the SDK, and the result of sendReq
            // is not checked.
            callback.onResult(PluginResult.FACTORY.success(null));
            return;
        }
        callback.onResult(PluginResult.FACTORY.failure(-1, "未检测到微信"));
        // Failure is reported to the page before FallbackRunnable(0) is posted.
        DelayedTaskRunner.post(new FallbackRunnable(0));
    }
}
