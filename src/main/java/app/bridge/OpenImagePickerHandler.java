/*
 * Handles "openImagePicker" by opening the album in multi-select mode and waiting for its result
 * on RxBus. The page config takes its limit from "maxSelectCount" and enables capture when
 * "isEnableCamera" is "1". A later DefaultImageResultEvent reaches ChatSettingBinder through
 * ResultConsumer, and stream errors reach UploadCallback. The new subscription replaces any
 * earlier one in CampusBridge.imagePickerSubscription.
 */
package app.bridge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.soltarex.album.api.data.CaptureConfig;
import com.soltarex.album.api.data.MaterialSelectPageCfg;
import com.soltarex.album.select.core.MaterialSelectActivity;
import com.lorvodex.utils.XYUtilsCenter;

import kotlin.text.StringsKt;
import kotlin.Unit;
import eventbus.RxBus;

import app.dispatch.ResultConsumer;

import java.util.HashMap;

import app.plugin.ResultCallback;

import app.events2.DefaultImageResultEvent;

import kotlin.jvm.functions.Function2;

import chat.setting.ChatSettingBinder;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.disposables.Disposable;

public final class OpenImagePickerHandler extends FunctionReferenceImpl implements Function2 {
    public OpenImagePickerHandler(Object o) {
        super(2, o, CampusBridge.class, "openImagePicker", "openImagePicker(Ljava/util/HashMap;Lcom/lorvodex/bridgecore/bridge/IXYHorizonBridgeCallback;)V", 0);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        openImagePicker((HashMap<String, Object>) o, (ResultCallback) o1);
        return Unit.INSTANCE;
    }

    protected final void openImagePicker(HashMap<String, Object> params, ResultCallback callback) {
        CampusBridge campusBridge = (CampusBridge) this.receiver;
        Object obj = params.get("file_type");
        if (obj != null) {
            StringsKt.trim(obj.toString()).toString();
        }
        Object obj2 = params.get("isEnableCamera");
        String strTrim3 = obj2 != null ? StringsKt.trim(obj2.toString()).toString() : null;
        Object obj3 = params.get("maxSelectCount");
        // JSON numbers arrive as Double. Anything else, such as "3" as a string, falls back to 1.
        Double d2 = obj3 instanceof Double ? (Double) obj3 : null;
        // The cast truncates, so 2.9 becomes 2 and 0.5 becomes 0.
        int iDoubleValue = d2 != null ? (int) d2.doubleValue() : 1;
        Bundle bundle = new Bundle();
        CaptureConfig captureConfig = new CaptureConfig(Intrinsics.areEqual(strTrim3, "1"));
        if (iDoubleValue <= 0) {
            // A zero or negative count throws IllegalArgumentException before the album opens, so
            // the callback is never called.
            throw new IllegalArgumentException("maxSelectCount must > 0");
        }
        MaterialSelectPageCfg pageCfgV2 = new MaterialSelectPageCfg("default", null, null, iDoubleValue, 1, "photo", 0, null, "xybridge", "album", "", bundle, null, captureConfig, null, "all", null, false, null, null, null);
        Context context = XYUtilsCenter.getCurrentContext();
        Intent intent = new Intent(context, MaterialSelectActivity.class);
        intent.putExtra("page_config", pageCfgV2);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The album starts from the current context, not from the bridge's own context.
        context.startActivity(intent);
        Disposable disposable = campusBridge.imagePickerSubscription;
        if (disposable != null) {
            // Disposing first keeps a single listener, so one result event never reaches two
            // callbacks.
            disposable.dispose();
        }
        campusBridge.imagePickerSubscription = RxBus.observe(DefaultImageResultEvent.class).subscribe(new ResultConsumer(21, new ChatSettingBinder(3, campusBridge, callback)), new UploadCallback(callback, 1)::invoke);
        Disposable disposable2 = campusBridge.imagePickerSubscription;
        if (disposable2 != null) {
            // Also added to subscriptions so that onDestroy disposes it.
            campusBridge.subscriptions.add(disposable2);
        }
    }
}
