/*
 * Handles "openSingleImagePicker" like the multi-image picker, but fixed at one photo with capture
 * on, and it listens for SingleImageResultEvent instead. The trimmed "file_type" goes with the
 * callback to FeedDetailAction, which receives the picked image, and stream errors go to
 * UploadCallback. Both pickers share CampusBridge.imagePickerSubscription, so opening one cancels
 * a pending listener of the other.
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
import singleimage.SingleImageResultEvent;

import kotlin.Unit;
import eventbus.RxBus;

import app.dispatch.ResultConsumer;

import feed.detail.FeedDetailAction;

import java.util.HashMap;

import app.plugin.ResultCallback;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.FunctionReferenceImpl;

import io.reactivex.disposables.Disposable;

public final class OpenSingleImagePickerHandler extends FunctionReferenceImpl implements Function2 {
    public OpenSingleImagePickerHandler(Object o) {
        super(2, o, CampusBridge.class, "openSingleImagePicker", "openSingleImagePicker(Ljava/util/HashMap;Lcom/lorvodex/bridgecore/bridge/IXYHorizonBridgeCallback;)V", 0);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        openSingleImagePicker((HashMap<String, Object>) o, (ResultCallback) o1);
        return Unit.INSTANCE;
    }

    protected final void openSingleImagePicker(HashMap<String, Object> params, ResultCallback callback) {
        CampusBridge campusBridge = (CampusBridge) this.receiver;
        Object obj = params.get("file_type");
        // Null when the parameter is missing, and passed on unchanged.
        String strTrim = obj != null ? StringsKt.trim(obj.toString()).toString() : null;
        Bundle bundle = new Bundle();
        CaptureConfig captureConfig = new CaptureConfig(true);
        // Mode "single" with a maximum of 1; the remaining arguments match the other pickers.
        MaterialSelectPageCfg pageCfgV2 = new MaterialSelectPageCfg("single", null, null, 1, 1, "photo", 0, null, "xybridge", "album", "", bundle, null, captureConfig, null, "all", null, false, null, null, null);
        Context context = XYUtilsCenter.getCurrentContext();
        Intent intent = new Intent(context, MaterialSelectActivity.class);
        intent.putExtra("page_config", pageCfgV2);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
        Disposable disposable = campusBridge.imagePickerSubscription;
        if (disposable != null) {
            // Disposed first so that a pick already waiting stops listening.
            disposable.dispose();
        }
        campusBridge.imagePickerSubscription = RxBus.observe(SingleImageResultEvent.class).subscribe(new ResultConsumer(20, new FeedDetailAction(3, campusBridge, strTrim, callback)), new UploadCallback(callback, 0)::invoke);
        Disposable disposable2 = campusBridge.imagePickerSubscription;
        if (disposable2 != null) {
            // Tracked so that onDestroy disposes it.
            campusBridge.subscriptions.add(disposable2);
        }
    }
}
