/*
 * Handles "saveCampusImage" by saving an image, given as a URL or a base64 string, once media
 * permission is granted. The permission list is chosen by Android version. On grant, a
 * FetchRequest goes to DataUriSaver on an IO task, the saved file is passed to PublicMediaMover,
 * and the callback reports success or -1.
 */
package app.bridge;

import android.app.Application;
import android.os.Build;

import app.bridge4.DataUriSaver;
import app.bridge4.PublicMediaMover;
import app.plugin.PluginResult;
import app.ui.anim.PermissionManager;
import app.webview.fetch.FetchRequest;

import kotlin.collections.CollectionsKt;
import com.lorvodex.utils.XYUtilsCenter;

import kotlin.Unit;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;

import app.plugin.ResultCallback;

import java.io.File;

import tasks.ThreadManager;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.FunctionReferenceImpl;
public final class SaveCampusImageHandler extends FunctionReferenceImpl implements Function2 {
    public SaveCampusImageHandler(Object o) {
        super(2, o, CampusBridge.class, "saveCampusImage", "saveCampusImage(Ljava/util/HashMap;Lcom/lorvodex/bridgecore/bridge/IXYHorizonBridgeCallback;)V", 0);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        saveCampusImage((HashMap<String, Object>) o, (ResultCallback) o1);
        return Unit.INSTANCE;
    }

    protected final void saveCampusImage(HashMap<String, Object> params, ResultCallback callback) {
        int sdkInt = Build.VERSION.SDK_INT;
        // API 34 and later also ask for READ_MEDIA_VISUAL_USER_SELECTED, for partial access. API
        // 33 asks for image and video read. Older versions ask for WRITE_EXTERNAL_STORAGE.
        Collection collectionListOf = sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ? CollectionsKt.listOf(new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"}) : sdkInt == Build.VERSION_CODES.TIRAMISU ? CollectionsKt.listOf(new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"}) : CollectionsKt.listOf(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
        PermissionManager boundedPresenter = PermissionManager.instance;
        Application application = XYUtilsCenter.getApplication();
        // Converted to an array because requestPermissions takes String varargs.
        String[] array = (String[]) collectionListOf.toArray(new String[0]);
        PermissionManager.requestPermissions$default(boundedPresenter, application, Arrays.copyOf(array, array.length), () -> {
            // The page's image (its url or base64 string, with the file type) is written to the
            // app's media folder off the main thread, then handed on to the public gallery.
            Object type = params.get("type");
            // The type defaults to "jpg". url and base64string are cast to String, so a non-string
            // value throws ClassCastException.
            FetchRequest request = new FetchRequest((String) params.get("url"), type != null ? type.toString() : "jpg", (String) params.get("base64string"));
            ThreadManager.postIoTask("saveCampusImage", () -> {
                // File work runs off the main thread, so the callback is called from the IO task.
                File file = (File) DataUriSaver.INSTANCE.invoke(request);
                if (file != null && file.exists()) {
                    new PublicMediaMover(file).execute();
                    callback.onResult(PluginResult.ResultFactory.success(null));
                } else {
                    // A null or missing file fails with -1.
                    callback.onResult(PluginResult.ResultFactory.failure(-1, "保存失败"));
                }
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        }, () -> {
            // Denied permission fails with -1, and nothing is saved.
            callback.onResult(PluginResult.ResultFactory.failure(-1, "没有权限"));
            return Unit.INSTANCE;
        }, 240);
    }
}
