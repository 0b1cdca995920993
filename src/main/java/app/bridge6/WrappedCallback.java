package app.bridge6;

import app.bundle.BundleInfo;
import app.zalsavan.ZalsaVanManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import kotlin.Pair;

import upload.UrlConnectionUploader;

/**
 * An Observable source chosen by kind: kind 4 forwards the download task's error, and every other
 * value emits the bundle with false.
 */
public final class WrappedCallback implements ObservableOnSubscribe {

    // kind 决定 subscribe 的行为，source 为各回调所作用的对象
    public final int kind;
    public final Object source;

    public WrappedCallback(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        switch (kind) {
            case 4: {
                // 转发下载任务的错误
                UrlConnectionUploader dlTask = (UrlConnectionUploader) source;
                boolean bsEnabled = ZalsaVanManager.bspatchEnabled;
                emitter.onError((Throwable) dlTask.serializer);
                return;
            }
            default: {
                BundleInfo bundleInfo = (BundleInfo) source;
                emitter.onNext(new Pair<BundleInfo, Boolean>(bundleInfo, false));
                emitter.onComplete();
                return;
            }
        }
    }
}
