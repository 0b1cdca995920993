/*
 * Implements the saveImage action as a function reference bound to a ZenvoLioModule. It reads url,
 * type and base64string from the params, builds a FetchRequest, and asks PermissionRequester for
 * the storage write permission. The granted branch is an ImageSaveTask and the refused branch is a
 * PermissionDeniedAction. Both hold the same activity and callback, so the callback hears back
 * from whichever branch runs.
 */
package app.react;

import android.app.Activity;

import app.plugin.PluginResult;
import app.plugin.ResultCallback;

import app.webview.fetch.FetchRequest;
import app.webview.fetch.ImageDataRequest;

import kotlin.Unit;

import java.util.HashMap;

import kotlin.jvm.functions.Function2;

import permission.PermissionRequester;

import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Handles the "saveImage" bridge action.
 * Saves an image given by URL or base64 string.
 *
 * Flow:
 * 1. Check if Activity is available
 * 2. Request WRITE_EXTERNAL_STORAGE permission
 * 3. If granted, save image on background thread (ImageSaveTask)
 * 4. If denied, handle based on permission rationale (PermissionDeniedAction)
 */
public final class SaveImageHandler extends FunctionReferenceImpl implements Function2 {

    public SaveImageHandler(Object receiver) {
        super(2, receiver, ZenvoLioModule.class, "saveImage",
                "saveImage(Ljava/util/HashMap;Lcom/lorvodex/bridgecore/bridge/IXYHorizonBridgeCallback;)V", 0);
    }

    @Override
    public Unit invoke(Object input, Object callbackInput) {
        HashMap<String, Object> params = (HashMap<String, Object>) input;
        final ResultCallback callback = (ResultCallback) callbackInput;
        ZenvoLioModule module = (ZenvoLioModule) this.receiver;
        // With no React context or no foreground activity there is nothing to ask permission from,
        // so the caller gets failure code -1 at once.
        final Activity activity = module.reactContext != null ? module.reactContext.getCurrentActivity() : null;

        if (activity == null) {
            callback.onResult(PluginResult.ResultFactory.failureFromCode(PluginResult.FACTORY, -1));
            return Unit.INSTANCE;
        }

        params.toString();

        String url = (String) params.get("url");
        String type = (String) params.get("type");
        String base64string = (String) params.get("base64string");

        // A missing type becomes the empty string, while url and base64string may stay null.
        ImageDataRequest request = new ImageDataRequest(new FetchRequest(url, type != null ? type : "", base64string), "");
        FetchRequest imageData = request.getData();
        // If the request yields no data, the method returns without ever calling the callback.
        if (imageData == null) {
            return Unit.INSTANCE;
        }

        String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
        PermissionRequester.requestPermissions(
            PermissionRequester.instance,
            activity,
            permissions,
            new ImageSaveTask(activity, imageData, callback),
            new PermissionDeniedAction(activity, callback)
        );

        return Unit.INSTANCE;
    }
}
