package app.album.select;

import com.soltarex.album.dataloader.bean.AlbumBean;
import com.lorvodex.rn.bridge.react.XhsOldRnV2BridgeProxy;
import com.lorvodex.xhsreactnative.ui.XhsReactActivity;

import java.util.List;
import java.util.Map;

import app.bundle.ReactBundleInfo;
import app.zalsavan.ReactBundleManager;
import app.zalsavan.ReactBundleStore;

import io.reactivex.ObservableSource;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One class serving both the Rx Function and the Rx Consumer roles. functionId chooses the
 * behaviour, and the same id means different things in accept and apply. The tree makes accept's
 * 1 and apply's 4 and 6; accept's 0 (callback.MyCall's error handler) and apply's ids above 6 (the
 * tracking panel's rows on com.lorvodex.devkit, apmlevel, apmlog, apmupload, ubtlog, ubtupload and
 * TrackSettingActivity) act on what no file holds and are left out.
 */
public final class DevkitActionLambda implements io.reactivex.functions.Function, io.reactivex.functions.Consumer {
    public final int functionId;
    public final Object captured;

    public DevkitActionLambda(Object captured, int functionId) {
        this.functionId = functionId;
        this.captured = captured;
    }

    @Override
    public void accept(Object value) {
        int functionId = this.functionId;
        Object captured = this.captured;
        switch (functionId) {
            default:
                {
                    XhsReactActivity activity = (XhsReactActivity) captured;
                    boolean recreating = XhsReactActivity.isRecreating;
                    activity.onBackPressed();
                    return;
                }
        }
    }

    @Override
    public Object apply(Object value) {
        int functionId = this.functionId;
        Object captured = this.captured;
        switch (functionId) {
            // Ids 0 to 6 invoke the captured Function1 and cast its result to the type each caller
            // expects. A wrong result type fails here with ClassCastException.
            case 0:
                return (AlbumBean) ((Function1) captured).invoke(value);
            case 1:
                return (List) ((Function1) captured).invoke(value);
            case 2:
                return (Map) ((Function1) captured).invoke(value);
            case 3:
                return XhsOldRnV2BridgeProxy.applyMapper((Function1) captured, value);
            case 4:
                {
                    Function1 function = (Function1) captured;
                    ReactBundleManager manager = ReactBundleManager.INSTANCE;
                    return (ObservableSource) function.invoke(value);
                }
            case 5:
                {
                    Function1 function = (Function1) captured;
                    ReactBundleStore manager = ReactBundleStore.INSTANCE;
                    return (Unit) function.invoke(value);
                }
            case 6:
            default:
                return (ReactBundleInfo) ((Function1) captured).invoke(value);
        }
    }
}
