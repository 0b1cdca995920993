package app.bridge;

import com.lorvodex.utils.XYUtilsCenter;

import kotlin.Unit;
import android.app.Activity;
import android.content.Context;

import app.plugin.PluginResult;
import app.update.AppUpdateManager;
import app.update.UpdateInfo;
import java.util.Collections;
import kotlin.jvm.internal.Intrinsics;
import unnamed.LifecycleLogUtils;
import unnamed.MixedMathStringUtils;

import java.util.HashMap;

import app.plugin.ResultCallback;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.FunctionReferenceImpl;
public final class UpgradeAlertHandler2 extends FunctionReferenceImpl implements Function2 {
    public UpgradeAlertHandler2(Object o) {
        super(2, o, CampusBridge.class, "upgradeAlert", "upgradeAlert(Ljava/util/HashMap;Lcom/lorvodex/bridgecore/bridge/IXYHorizonBridgeCallback;)V", 0);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        upgradeAlert((HashMap<String, Object>) o, (ResultCallback) o1);
        return Unit.INSTANCE;
    }

    protected final void upgradeAlert(HashMap<String, Object> p1, ResultCallback p2) {
        XYUtilsCenter.runOnMainThread(() -> {
            Context context = XYUtilsCenter.getCurrentContext();
            // The dialog needs an Activity. Any other context, or null, fails the callback with -1.
            Activity activity = context instanceof Activity ? (Activity) context : null;
            if (activity == null) {
                MixedMathStringUtils.dispatchWithKey(PluginResult.FACTORY, -1, "Activity is null", p2);
                return;
            }
            try {
                Object typeValue = p1.get("type");
                // Only the exact string "hard" gives a hard update; a missing key falls back to "soft".
                boolean hard = Intrinsics.areEqual(typeValue != null ? typeValue.toString() : "soft", "hard");
                Object titleValue = p1.get("title");
                String title = titleValue != null ? titleValue.toString() : "\u5347\u7ea7\u65b0\u7248\u672c";
                Object contentValue = p1.get("content");
                String content = contentValue != null ? contentValue.toString() : "\u6b64\u6d3b\u52a8\u4ec5\u652f\u6301\u6700\u65b0\u7248\u672c\uff0c\u5347\u7ea7\u540e\u5373\u53ef\u53c2\u4e0e";
                AppUpdateManager.showDialog(activity, new UpdateInfo(content, title, hard));
                p2.onResult(PluginResult.ResultFactory.success(Collections.singletonMap("success", Boolean.TRUE)));
            } catch (Exception e) {
                LifecycleLogUtils.logDebugMessage("error: ", e.getMessage(), "showUpdateDialog");
                String message = e.getMessage();
                MixedMathStringUtils.dispatchWithKey(PluginResult.FACTORY, -1, message == null ? "显示升级弹窗失败" : message, p2);
            }
        });
    }
}
