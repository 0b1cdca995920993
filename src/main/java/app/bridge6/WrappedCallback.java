package app.bridge6;

import android.util.Pair;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.Rgb;
import androidx.compose.ui.graphics.colorspace.TransferParameters;

import app.bundle.BundleInfo;
import app.cachekey.PostprocessorCacheKey;
import app.map.api.MapEventListener;
import app.map3.CoordinateConverter;
import app.map3.QMapView;
import app.matcher.Matcher;
import app.md5.Md5Calculator;
import app.md5.Md5Helper;
import app.zalsavan.ZalsaVanManager;

import com.tencent.gaya.framework.tools.Streams;
import com.tencent.mapsdk.internal.ta_2;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.lorvodex.xhssharesdk.core.XhsShareSdk;

import kotlin.Pair;
import hy.a0_2;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;

import sx.r;

import upload.UrlConnectionUploader;

/**
 * kind matters only in d. Kind 4 forwards the download task's error, and every other value emits
 * the bundle with false. The other methods ignore kind and cast source to their own type.
 */
public final class WrappedCallback implements DoubleFunction, Streams.ReturnCallback, Matcher, TencentMap.OnMapClickListener, r, Md5Helper.Callback {

    // kind 决定 subscribe 的行为，source 为各回调所作用的对象
    public final int kind;
    public final Object source;

    public WrappedCallback(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    public final HashMap buildMd5Map() {
        // If the MD5 algorithm is missing, the error is logged and whatever was filled so far is
        // returned, possibly an empty map.
        Md5Calculator calculator = (Md5Calculator) source;
        HashMap map = new HashMap();
        try {
            calculator.computeInto(map);
        } catch (NoSuchAlgorithmException e2) {
            XhsShareSdk.c("XhsShare_XhsShareApi", "Calculate md5 error!", e2);
        }
        return map;
    }

    @Override
    public final boolean apply(Object o) {
        PostprocessorCacheKey key = (PostprocessorCacheKey) source;
        // A null argument throws NullPointerException, since equals is called on it.
        return ((PostprocessorCacheKey) o).equals(key);
    }

    @Override
    public final Object callback(Object machine) {
        return ta_2.i((Class) source, (Pair) machine);
    }

    @Override
    public final void d(a0_2.a_2 emitter) {
        switch (kind) {
            case 4: {
                // 转发下载任务的错误
                UrlConnectionUploader dlTask = (UrlConnectionUploader) source;
                boolean bsEnabled = ZalsaVanManager.bspatchEnabled;
                emitter.b((Throwable) dlTask.serializer);
                return;
            }
            default: {
                BundleInfo bundleInfo = (BundleInfo) source;
                emitter.onNext(new Pair<BundleInfo, Boolean>(bundleInfo, false));
                emitter.a();
                return;
            }
        }
    }

    @Override
    public final double invoke(double d) {
        TransferParameters parameters = (TransferParameters) source;
        return Rgb.i(parameters, d);
    }

    @Override
    public final void onMapClick(LatLng latLng) {
        QMapView map = (QMapView) source;
        // Each click is converted before being passed to every registered listener, in list order.
        for (MapEventListener ml : (ArrayList<MapEventListener>) map.mapEventListeners) {
            ml.onMapClick(CoordinateConverter.toXYLatLng(latLng));
        }
    }
}
