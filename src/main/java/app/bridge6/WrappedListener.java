package app.bridge6;

import kotlin.collections.ArraysKt;

import android.app.Activity;

import app.bundle.BundleInfo;
import app.callback.ResultCallback;
import app.chat.display.GsonHolder;
import app.chat.input.InputBoxListener;
import app.zalsavan.ZalsaVanManager;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import com.soltarex.chat.datacenter.model.MsgStickerBean;
import com.soltarex.chat.input.IMInputBox;

import io.reactivex.ObservableEmitter;

import io.reactivex.ObservableOnSubscribe;

import widgets.toast.ToastDispatcher;

/**
 * Each callback casts target to the one type it acts on, so an instance is only valid for the
 * interface method that matches its target. Calling any other method throws ClassCastException.
 * Its Compose colour-space function, rnscreens' container update, material's search-bar
 * accessibility listener and the map page's window-insets listener are left out: nothing in the
 * tree makes them, and they call members that no file or served library holds.
 */
public final class WrappedListener implements ResultCallback, ObservableOnSubscribe<BundleInfo> {

    // 各回调所作用的对象
    public final Object target;

    public WrappedListener(Object target) {
        this.target = target;
    }

    // 发送 redmoji 表情，仅 http/https 地址才作为图片写入
    public final void sendSticker(String sticker, String imageUrl) {
        // The sticker is always sent as type 13 with subType redmoji. An image URL with any scheme
        // other than http or https is left out. Nothing is sent when the box has no input
        // listener.
        IMInputBox box = (IMInputBox) target;
        MsgStickerBean payload = new MsgStickerBean("", sticker, "", "");
        payload.setSubType("redmoji");
        if (ArraysKt.contains(new ImageDownloader.Scheme[]{ImageDownloader.Scheme.HTTP, ImageDownloader.Scheme.HTTPS}, ImageDownloader.Scheme.ofUri(imageUrl))) {
            payload.setImage(imageUrl);
        }
        InputBoxListener listener = box.inputListener;
        if (listener != null) {
            String json = GsonHolder.getGson().toJson(payload);
            listener.onInsertText(json, 13);
        }
    }

    @Override
    public final void subscribe(ObservableEmitter<BundleInfo> emitter) {
        // The bundle is passed downstream unchanged, whatever the bspatch flag is.
        BundleInfo bundleInfo = (BundleInfo) target;
        boolean bsEnabled = ZalsaVanManager.bspatchEnabled;
        emitter.onNext(bundleInfo);
        emitter.onComplete();
    }

    @Override
    public final void result(Object result) {
        // Only an Integer 0 shows the tip and closes the page. A null result or any other value
        // does nothing, and a non-Integer result throws ClassCastException.
        Activity activity = (Activity) target;
        // 结果为 0 时提示并关闭页面
        Integer code = (Integer) result;
        if (code != null && code.intValue() == 0) {
            ToastDispatcher.showMessage(activity.getString(com.lorvodex.rn.bridge.R.string.react_bridge_anti_span_tips));
            activity.finish();
        }
    }
}
