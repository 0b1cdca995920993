/*
 * Handles "selectUserAvatar" by opening the album in avatar mode and waiting on RxBus for an
 * AvatarCropResultEvent. Each event launches AvatarPickerUploadCoroutine in the bridge's scope
 * with the event and the callback, and stream errors go to UploadCallback. The subscription is
 * kept in CampusBridge.avatarPickerSubscription, replaced on each call and disposed in onDestroy.
 */
package app.bridge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.log.AppLogger;

import com.soltarex.album.api.data.CaptureConfig;
import com.soltarex.album.api.data.MaterialSelectPageCfg;
import com.soltarex.album.select.core.MaterialSelectActivity;
import com.lorvodex.utils.XYUtilsCenter;

import app.avatar.AvatarCropResultEvent;

import kotlin.Unit;
import eventbus.RxBus;

import app.dispatch.ActionCallbackConsumer;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import java.util.HashMap;

import app.plugin.ResultCallback;


import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.FunctionReferenceImpl;

import unnamed.CaseConsumer;

import io.reactivex.disposables.Disposable;

public final class SelectUserAvatarHandler extends FunctionReferenceImpl implements Function2 {
    public SelectUserAvatarHandler(Object o) {
        super(2, o, CampusBridge.class, "selectUserAvatar", "selectUserAvatar(Ljava/util/HashMap;Lcom/lorvodex/bridgecore/bridge/IXYHorizonBridgeCallback;)V", 0);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        selectUserAvatar((HashMap<String, Object>) o, (ResultCallback) o1);
        return Unit.INSTANCE;
    }

    protected final void selectUserAvatar(HashMap<String, Object> params, ResultCallback callback) {
        CampusBridge campusBridge = (CampusBridge) this.receiver;
        Bundle bundle = new Bundle();
        CaptureConfig captureConfig = new CaptureConfig(true);
        // Mode "avatar", one photo, with capture enabled.
        MaterialSelectPageCfg pageCfgV2 = new MaterialSelectPageCfg("avatar", null, null, 1, 1, "photo", 0, null, "xybridge", "album", "", bundle, null, captureConfig, null, "all", null, false, null, null, null);
        Context context = XYUtilsCenter.getCurrentContext();
        Intent intent = new Intent(context, MaterialSelectActivity.class);
        intent.putExtra("page_config", pageCfgV2);
        context.startActivity(intent);
        Disposable disposable = campusBridge.avatarPickerSubscription;
        if (disposable != null) {
            // Only one avatar listener exists at a time, so an earlier pick stops listening.
            disposable.dispose();
        }
        // The cropped avatar's upload (the merged class's function on it, ActionLambda kind 5, is out).
        Function1<AvatarCropResultEvent, Unit> onCropped = event -> {
            AppLogger.debug("selectUserAvatar", "recevice AvatarCropResultEvent");
            // The upload starts only if a scope exists after ensureScope. With a null scope the
            // event is dropped and the callback is never called.
            campusBridge.ensureScope();
            CoroutineScope scope = campusBridge.scope;
            if (scope != null) {
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (s, continuation) -> new AvatarPickerUploadCoroutine(event, callback).execute(continuation));
            }
            return Unit.INSTANCE;
        };
        // The subscription stays active after the first event, so each later crop event also
        // starts an upload with the same callback, until it is disposed.
        campusBridge.avatarPickerSubscription = RxBus.observe(AvatarCropResultEvent.class).subscribe(new CaseConsumer(14, onCropped), new ActionCallbackConsumer(20, new UploadCallback(callback, 0)));
        Disposable disposable2 = campusBridge.avatarPickerSubscription;
        if (disposable2 != null) {
            // Added so that onDestroy's clear disposes it.
            campusBridge.subscriptions.add(disposable2);
        }
    }
}
