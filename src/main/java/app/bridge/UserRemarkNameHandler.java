package app.bridge;

import com.lorvodex.utils.XYUtilsCenter;

import kotlin.Unit;
import android.content.Context;

import app.plugin.PluginResult;
import app.typetoken.RemarkNameDialog;
import app.typetoken.RemarkNameModels;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

import java.util.HashMap;

import app.plugin.ResultCallback;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.FunctionReferenceImpl;
public final class UserRemarkNameHandler extends FunctionReferenceImpl implements Function2 {
    public UserRemarkNameHandler(Object o) {
        super(2, o, CampusBridge.class, "userRemarkName", "userRemarkName(Ljava/util/HashMap;Lcom/lorvodex/bridgecore/bridge/IXYHorizonBridgeCallback;)V", 0);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        userRemarkName((HashMap<String, Object>) o, (ResultCallback) o1);
        return Unit.INSTANCE;
    }

    protected final void userRemarkName(HashMap<String, Object> p1, ResultCallback p2) {
        CampusBridge campusBridge = (CampusBridge) this.receiver;
        XYUtilsCenter.runOnMainThread(() -> {
            Object userIdValue = p1.get("user_id");
            // A missing user_id gives null. A missing remark or nickname gives an empty string
            // instead, so only the id can stop the dialog.
            String userId = userIdValue != null ? StringsKt.trim((CharSequence) userIdValue.toString()).toString() : null;
            Object remarkValue = p1.get("remark_name");
            String remarkName = remarkValue != null ? StringsKt.trim((CharSequence) remarkValue.toString()).toString() : "";
            Object nicknameValue = p1.get("nickname");
            String nickname = nicknameValue != null ? StringsKt.trim((CharSequence) nicknameValue.toString()).toString() : "";
            // A missing or empty id ends here, and the dialog is never shown.
            if (userId == null || userId.length() == 0) {
                p2.onResult(PluginResult.ResultFactory.failure(-1, "用户信息错误修改失败"));
                return;
            }
            Context context = campusBridge.context;
            // Without a bridge context nothing is shown.
            if (context != null) {
                new RemarkNameDialog(context, new RemarkNameModels(remarkName, nickname, userId), (remark, targetUserId) -> {
                    // Always reports success with error 0.
                    p2.onResult(PluginResult.ResultFactory.success(MapsKt.mapOf(new Pair("success", Boolean.TRUE), new Pair("error", 0), new Pair("remarkResult", targetUserId))));
                    return Unit.INSTANCE;
                }).show();
            }
        });
    }
}
