/*
 * Handles "openCamera" by starting the system camera, asking for camera permission first when it
 * is not held. The callback and the launch result are kept in CampusBridge's static fields. Here
 * the callback is called only when permission is refused.
 */
package app.bridge;

import androidx.appcompat.app.AppCompatActivity;

import app.plugin.PluginResult;
import app.ui.anim.PermissionManager;

import com.lorvodex.utils.XYUtilsCenter;

import kotlin.Unit;

import app.permission.PermissionUtils;

import java.util.HashMap;

import app.plugin.ResultCallback;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.FunctionReferenceImpl;
import camera.SystemCameraUtils;

public final class OpenCameraHandler extends FunctionReferenceImpl implements Function2 {
    public OpenCameraHandler(Object o) {
        super(2, o, CampusBridge.class, "openCamera", "openCamera(Ljava/util/HashMap;Lcom/lorvodex/bridgecore/bridge/IXYHorizonBridgeCallback;)V", 0);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        openCamera((HashMap<String, Object>) o, (ResultCallback) o1);
        return Unit.INSTANCE;
    }

    public final void openCamera(HashMap<String, Object> params, ResultCallback callback) {
        CampusBridge campusBridge = (CampusBridge) this.receiver;
        // Stored before the permission check, so it is in place whether the camera opens now or
        // after the grant.
        CampusBridge.cameraCallback = callback;
        if (PermissionUtils.INSTANCE.hasPermission(campusBridge, "android.permission.CAMERA")) {
            // The current context must be an AppCompatActivity, or the cast throws.
            CampusBridge.cameraResult = SystemCameraUtils.launchCamera((AppCompatActivity) XYUtilsCenter.getCurrentContext());
        } else {
            // On grant the camera launches as in the direct path. On denial the callback fails
            // with -1. The trailing 240 is passed through to requestPermissions$default.
            PermissionManager.requestPermissions$default(PermissionManager.instance, XYUtilsCenter.getCurrentContext(), new String[]{"android.permission.CAMERA"}, () -> {
                CampusBridge.cameraResult = SystemCameraUtils.launchCamera((AppCompatActivity) XYUtilsCenter.getCurrentContext());
                return Unit.INSTANCE;
            }, () -> {
                callback.onResult(PluginResult.ResultFactory.failure(-1, "没有相机权限"));
                return Unit.INSTANCE;
            }, 240);
        }
    }
}
