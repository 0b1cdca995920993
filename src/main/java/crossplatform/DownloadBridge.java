/*
 * Acts as the download side of the cross-platform bridge. It opens finished files, reports bridge
 * usage through HybridBridgeTask, asks for storage permission and turns download status codes into
 * strings. Its static state ties it to network changes: lock's change callback is
 * WifiResumeAction. That callback schedules NetChangePauseTask or NetChangeResumeTask over
 * downloadingTasks and tracks the scheduled future in pendingResumeTask.
 */
package crossplatform;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import androidx.core.content.FileProvider;

import app.bootstrap.AppContainer;
import app.bootstrap.HttpServiceProvider;
import app.device.StoragePaths;
import app.download.DownloadManager;
import download.support.DownloadFacade;
import download.task.DownloadStatus;
import app.lookup.EventBus;
import filetype.ApkUtils;
import filetype.FileExtension;
import app.util.UrlUtils;
import download.task.DownloadListener;
import app.log.AppLogger;
import app.netmonitor.NetworkConnManager;
import app.network5.NetStateManager;
import app.permission.PermissionState;
import permission.PermissionResultCallback;
import app.permission.PermissionUtils;
import widgets.toast.ToastDispatcher;

import com.google.gson.Gson;
import com.lorvodex.download.download.FileType;
import com.lorvodex.rn.bridge.R;
import com.lorvodex.utils.XYUtilsCenter;
import com.lorvodex.utils.core.DelayedTaskRunner;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ScheduledFuture;

public final class DownloadBridge {

    /**
     * Holds the single pending pause or resume future. WifiResumeAction cancels and replaces it,
     * and the task that the future wraps clears it when it runs.
     */
    public static ScheduledFuture<?> pendingResumeTask;

    /**
     * Set only when a downloaded APK fails ApkUtils.isVerified, instead of opening it.
     */
    public static String lastOpenedFilePath;

    public static final DownloadBridge instance = new DownloadBridge();

    /**
     * Its changeCallback is set to WifiResumeAction in the static block below.
     */
    public static final NetStateManager lock = new NetStateManager();

    /**
     * Keys are the task identifiers passed to the downloader's pause and resume calls; the Boolean
     * values are not read here.
     */
    public static final HashMap<String, Boolean> downloadingTasks;

    public static final ArrayList<DownloadListener> listeners;

    /**
     * Null when AppContainer has no HttpServiceProvider. The pause and resume tasks then skip
     * every entry.
     */
    public static final DownloadManager downloader;

    static {
        new Gson();
        downloadingTasks = new HashMap<>();
        listeners = new ArrayList<>();
        Lazy<AppContainer> lazyInstance = AppContainer.lazyInstance;
        HttpServiceProvider networkProvider = AppContainer.Companion.getInstance().httpServiceProvider;
        DownloadFacade df;
        // setup() runs before DownloadFacade is taken, and only when a provider exists.
        if (networkProvider != null) {
            networkProvider.setup();
            df = DownloadFacade.INSTANCE;
        } else {
            df = null;
        }
        downloader = df;
        lock.changeCallback = WifiResumeAction.INSTANCE;
    }

    /**
     * Looks only for the last path segment of filePath, inside the external app directory. Returns
     * true once openFile is called, even if opening then fails, because openFile catches its
     * errors.
     */
    public final boolean openDownloadedFile(String filePath) {
        String fileName = UrlUtils.lastPathSegment(filePath);
        String basePath = StoragePaths.getFilePath(XYUtilsCenter.getApplication(), FileType.EXTERNAL_XHS_DIR);
        File file = new File(basePath, fileName);
        if (!file.exists()) {
            return false;
        }
        openFile(file, filePath);
        return true;
    }


    /**
     * A file counts as an APK if either its extension type is APK or filePath ends in .apk. An
     * unverified APK is only remembered. A verified one is reported with the third flag forced to
     * true by mask 28, because bit 8 is set in 28.
     */
    public final void openFile(File file, String filePath) {
        try {
            String ex = FilesKt.getExtension(file);
            FileExtension type = FileExtension.fromExtension(ex);
            boolean hasApp = true;

            if (type != FileExtension.APK && !filePath.endsWith(".apk")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                // The MIME string is the FileExtension value converted to text.
                String mime = String.valueOf(type);
                // The content URI uses the authority packageName + ".provider", which must match
                // the FileProvider declared for the app.
                intent.setDataAndType(FileProvider.getUriForFile(XYUtilsCenter.getApplication(),
                        XYUtilsCenter.getApplication().getPackageName() + ".provider",
                        file), mime);

                PackageManager pm = XYUtilsCenter.getApplication().getPackageManager();
                // Without a resolving activity, nothing is started and the report carries false
                // for hasApp.
                if (intent.resolveActivity(pm) != null) {
                    ContextWrapper context = XYUtilsCenter.getCurrentContext();
                    context.startActivity(intent);
                } else {
                    hasApp = false;
                }

                // Mask 20 is 16 + 4: source becomes false and extra becomes null, while hasApp
                // passes through because bit 8 is clear.
                startBridgeTask(this, "open", filePath, false, hasApp, null, 20);
            } else if (!ApkUtils.isVerified(file)) {
                lastOpenedFilePath = file.getAbsolutePath();
            } else {
                startBridgeTask(this, "open", filePath, false, false, null, 28);
            }
        } catch (Exception e) {
            AppLogger.error("DownloadBridge", "openFile", e);
        }
    }

    /**
     * session is a bit mask that overrides the arguments. Bit 4 forces source to false, bit 8
     * forces target to true, and bit 16 forces internal to null. The five-argument constructor
     * used here gives mode 0, so the report is hybrid_fetch_file.
     */
    public static void startBridgeTask(DownloadBridge bridge, String existence,
                                        String fileUrl,
                                        boolean source,
                                        boolean target,
                                        String internal,
                                        int session) {
        boolean file = (session & 4) == 0 ? source : false;
        boolean domain = (session & 8) == 0 ? target : true;
        String suffix = (session & 16) == 0 ? internal : null;

        EventBus.post((Runnable) (new HybridBridgeTask(existence, fileUrl, file, domain, suffix)));
    }

    /**
     * Synchronized on the instance. A listener already present by equals() is not added again.
     */
    public final synchronized void registerDownloadListener(DownloadListener fileDownloadListener) {
        ArrayList<DownloadListener> listeners = DownloadBridge.listeners;
        if (listeners.contains(fileDownloadListener)) {
            return;
        }
        listeners.add(fileDownloadListener);
        AppLogger.debug("DownloadBridge", "registerDownloadListener, callback size = " + listeners.size());
    }

    /**
     * Refreshes the shared timestamp only when more than 1000 ms have passed. With the last update
     * at 5000, a call at 5600 leaves it unchanged and a call at 6200 sets it. The toast and the
     * true result happen on every call.
     */
    public static boolean onNetError() {
        long currentMills = SystemClock.elapsedRealtime();
        if (currentMills - NetworkConnManager.lastUpdateMillis > 1000) {
            NetworkConnManager.lastUpdateMillis = SystemClock.elapsedRealtime();
        }
        ToastDispatcher.showResource(R.string.react_bridge_tip_net_error);
        return true;
    }

    /**
     * With no activity given and no current Activity context, the method returns without ever
     * calling callback.
     */
    public static void requestStoragePermission(Activity activity, Function1<? super Boolean, Unit> callback) {
        if (activity == null) {
            ContextWrapper context = XYUtilsCenter.getCurrentContext();
            if (context instanceof Activity) {
                activity = (Activity) context;
            } else {
                activity = null;
            }
            if (activity == null) {
                return;
            }
        }
        Activity host = activity;
        String permission = "android.permission.WRITE_EXTERNAL_STORAGE";
        ResultHandler handler = new ResultHandler(callback);
        PermissionResultCallback resultCallback = new PermissionResultCallback(handler);
        int confirmText = com.lorvodex.utils.R.string.xy_utils__dialog_confirm;
        int cancelText = com.lorvodex.utils.R.string.xy_utils__dialog_cancel;
        // The answer reaches the callback as the permission's state: granted, or not.
        PermissionUtils.INSTANCE.requestPermissions(host, new String[]{permission},
                () -> (Unit) resultCallback.invoke(new PermissionState(permission, true, false)),
                () -> (Unit) resultCallback.invoke(new PermissionState(permission, false, false)),
                "", "", confirmText, cancelText);
    }

    /**
     * QUEUED, CANCELLED and any unknown code all map to "none". START, PROGRESS and CONNECTED
     * share "inprogress".
     */
    public static String statusToString(int status) {
        if (status == DownloadStatus.QUEUED.getValue()) {
            return "none";
        } else if (status == DownloadStatus.START.getValue()
                || status == DownloadStatus.PROGRESS.getValue()
                || status == DownloadStatus.CONNECTED.getValue()) {
            return "inprogress";
        } else if (status == DownloadStatus.PAUSED.getValue()) {
            return "paused";
        } else if (status == DownloadStatus.COMPLETED.getValue()) {
            return "finished";
        } else if (status == DownloadStatus.CANCELLED.getValue()) {
            return "none";
        } else if (status == DownloadStatus.FAILED.getValue()) {
            return "failed";
        }

        return "none";
    }

    /**
     * Turns a PermissionState into a Boolean for the caller. A null state counts as not granted,
     * and a null callback skips the call entirely.
     */
    static final class ResultHandler extends Lambda implements Function1 {
        final Function1<? super Boolean, Unit> callback;

        ResultHandler(Function1<? super Boolean, Unit> callback) {
            super(1);
            this.callback = callback;
        }

        @Override
        public Object invoke(Object p1) {
            boolean granted = false;
            PermissionState state = (PermissionState) p1;
            Function1<? super Boolean, Unit> onResult = this.callback;
            if (onResult != null) {
                if (state != null) {
                    granted = state.granted;
                }

                onResult.invoke(granted);
            }
            return Unit.INSTANCE;
        }
    }
}
