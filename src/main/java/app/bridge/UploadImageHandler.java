/*
 * Handles "uploadImage" by normalizing the file type and path, then launching UploadImageCoroutine
 * in the bridge's scope. The coroutine reports through the callback.
 */
package app.bridge;

import kotlin.text.StringsKt;

import kotlin.Unit;
import java.util.HashMap;

import app.plugin.PluginResult;
import app.plugin.ResultCallback;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import unnamed.MixedMathStringUtils;

public final class UploadImageHandler extends FunctionReferenceImpl implements Function2 {
    public UploadImageHandler(Object o) {
        super(2, o, CampusBridge.class, "uploadImage", "uploadImage(Ljava/util/HashMap;Lcom/lorvodex/bridgecore/bridge/IXYHorizonBridgeCallback;)V", 0);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        uploadImage((HashMap<String, Object>) o, (ResultCallback) o1);
        return Unit.INSTANCE;
    }

    protected final void uploadImage(HashMap<String, Object> params, ResultCallback callback) {
        CampusBridge campusBridge = (CampusBridge) this.receiver;
        // Ref holders let the coroutine lambda see the values after they are reassigned below.
        Ref.ObjectRef fileType = new Ref.ObjectRef();
        Object obj = params.get("file_type");
        String trimmedType = obj != null ? StringsKt.trim(obj.toString()).toString() : null;
        fileType.element = trimmedType;
        if (Intrinsics.areEqual(trimmedType, "pet_gift")) {
            // "pet_gift" becomes "pet_gift_pic", and any other type, or null, passes unchanged.
            fileType.element = fileType.element + "_pic";
        }
        Ref.ObjectRef fileUrl = new Ref.ObjectRef();
        Object obj2 = params.get("fileUrl");
        String trimmedUrl = obj2 != null ? StringsKt.trim(obj2.toString()).toString() : null;
        fileUrl.element = trimmedUrl;
        // Strip the "file://" prefix so a plain path is uploaded.
        if (trimmedUrl != null && StringsKt.startsWith(trimmedUrl, "file://", false)) {
            String str = (String) fileUrl.element;
            fileUrl.element = str.substring(StringsKt.indexOf(str, "file://", 0, false) + 7);
        }
        String str2 = (String) fileUrl.element;
        if (str2 == null || str2.length() == 0) {
            MixedMathStringUtils.dispatchWithKey(PluginResult.FACTORY, -1, "uploadImage失败，传参fileUrl为空", callback);
        } else {
            // A cancelled scope is rebuilt before the launch.
            campusBridge.ensureScope();
            CoroutineScope coroutineScope = campusBridge.scope;
            if (coroutineScope != null) {
                BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> new UploadImageCoroutine(fileUrl, fileType, callback).execute(continuation));
            }
        }
    }
}
