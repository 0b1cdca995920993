/*
 * Handles "xhsPost" by passing the trimmed "content" and "image" values to
 * ShareService.shareCampusCard and then reporting success. If a piece is missing, it reports -1.
 */
package app.bridge;

import android.app.Activity;

import com.lorvodex.utils.XYUtilsCenter;

import kotlin.text.StringsKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import java.util.HashMap;
import java.util.ServiceLoader;

import app.plugin.PluginResult;
import app.plugin.ResultCallback;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.FunctionReferenceImpl;
import shareapi.ShareService;

public final class XhsPostHandler extends FunctionReferenceImpl implements Function2 {
    public XhsPostHandler(Object o) {
        super(2, o, CampusBridge.class, "xhsPost", "xhsPost(Ljava/util/HashMap;Lcom/lorvodex/bridgecore/bridge/IXYHorizonBridgeCallback;)V", 0);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // The action is registered as xhsPost, but the work happens in shareXhsPost.
        shareXhsPost((HashMap<String, Object>) o, (ResultCallback) o1);
        return Unit.INSTANCE;
    }

    protected final void shareXhsPost(HashMap<String, Object> params, ResultCallback callback) {
        Object obj = params.get("content");
        // Both content and image must be present. Empty strings still pass, since only null is
        // checked.
        if (obj != null) {
            String strTrim = StringsKt.trim(obj.toString()).toString();
            if (strTrim != null) {
                Object obj2 = params.get("image");
                if (obj2 != null) {
                    String strTrim2 = StringsKt.trim(obj2.toString()).toString();
                    if (strTrim2 != null) {
                        ServiceLoader<ShareService> serviceLoader = ServiceLoader.load(ShareService.class);
                        ShareService shareService = serviceLoader != null ? CollectionsKt.firstOrNull(serviceLoader) : null;
                        if (shareService != null) {
                            // The argument order is image first, then content.
                            shareService.shareCampusCard((Activity) XYUtilsCenter.getCurrentContext(), strTrim2, strTrim);
                            callback.onResult(PluginResult.FACTORY.success(null));
                            return;
                        }
                    }
                }
            }
        }
        // Reached when content, image or a ShareService provider is missing.
        callback.onResult(PluginResult.FACTORY.failure(-1, "分享失败"));
    }
}
