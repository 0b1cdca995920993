/*
 * Starts the native video-editing runtime. The static initializer loads the same four native
 * libraries as REGlobalConfig and creates the shared lock. start checks started, then checks it
 * again under the lock before calling nativeStart, so two concurrent callers cannot both start the
 * runtime. The result of nativeStart becomes started, so a false return leaves start free to be
 * retried, and isLoaded reports it. The other native methods cover transcode checks, debug info,
 * listeners, plugins, resource reclaim, dumps and logging.
 */
package com.lorvodex.library.videoedit.globalModel;

import android.app.Service;
import android.content.Context;
import android.opengl.EGL14;
import android.opengl.EGLObjectHandle;
import android.util.Log;

import com.lorvodex.library.videoedit.callback.IXavErrorReportListener;
import com.lorvodex.library.videoedit.callback.IXavLogListener;
import com.lorvodex.library.videoedit.callback.IXavRenderInfoReportListener;
import com.lorvodex.library.videoedit.define.XavDebugInfo;
import com.lorvodex.library.videoedit.define.XavDumpOriginFrameInfo;
import com.lorvodex.library.videoedit.define.XavTranscodeConfig;

import java.io.File;

public class RERunTime {
    /**
     * Guards the check-and-start sequence in start; it is public, so other code can synchronize on
     * the same object.
     */
    public static final Object lock;
    /**
     * Holds the result of the last nativeStart call; false until then.
     */
    public static boolean started;

    static {
        try {
            System.loadLibrary("c++_shared");
        } catch (Throwable e) {
        }
        try {
            System.loadLibrary("InsightWrapper");
        } catch (Throwable e) {
        }
        try {
            System.loadLibrary("zeusEngine");
        } catch (Throwable e) {
        }
        try {
            System.loadLibrary("ares");
        } catch (Throwable e) {
        }
        lock = new Object();
        started = false;
    }

    /** True once start has brought the native runtime up. */
    public static boolean isLoaded() {
        return started;
    }

    public static void start(Context context) {
        if (started) {
            Log.e("RERunTime", "/videoedit: Ares has been started!");
            return;
        }
        // A null context returns silently without logging, unlike the already-started case.
        if (context == null) {
            return;
        }
        EGLObjectHandle eglContext = EGL14.EGL_NO_CONTEXT;
        if (RERunTime.started) {
            Log.e("RERunTime", "resdk has been started!");
            return;
        }
        final int referenceCount = REGlobalConfig.initialValue;
        if (referenceCount <= 0) {
            Log.e("RERunTime", "exp and log unregister, that will lead unknown error");
        }

        synchronized (RERunTime.lock) {
            if (RERunTime.started) {
                Log.e("RERunTime", "resdk has been started!");
            } else {
                // set resourcePath
                String resourcePath = "";
                // The resource path is the app files directory plus "/revesdk", so /data/files
                // becomes /data/files/revesdk. If getFilesDir returns null or throws, an empty
                // path is passed on.
                try {
                    File fileDir = context.getFilesDir();
                    if (fileDir != null) {
                        resourcePath = fileDir.getPath() + "/revesdk";
                    }
                } catch (final Exception e) {
                    Log.e("RERunTime", "Load internal res is failed! \n" + "message: " + e.getMessage());
                }
                // check EGL error for the shared context
                if (eglContext != null && eglContext != EGL14.EGL_NO_CONTEXT) {
                    int err = EGL14.eglGetError();
                    if (err != EGL14.EGL_SUCCESS) {
                        Log.e("RERunTime", "EGL Error! error code = " + err);
                    }
                }
                // The EGL context is passed as its native handle, with 0 standing for null, and
                // the service argument is passed as null.
                RERunTime.started = nativeStart(context, 1, eglContext == null ? 0 : eglContext.getNativeHandle(), resourcePath, null);
            }
        }
    }


    private static native boolean nativeStart(Context context, int id, long egl_context, String resourcePath, Service service);

    private static native boolean nativeDestroy();

    private static native void nativeDestroyZeus();

    private static native boolean nativeNeedTranscode(String videoPath);

    private static native int nativeNeedCompress(String videoPath, XavTranscodeConfig xavTranscodeConfig);

    private static native void nativeGetDebugInfo(XavDebugInfo debugInfo);

    private static native void nativeSetZeusReportListener(IXavRenderInfoReportListener listener);

    private static native void nativeOpenZeusVerboseStack(boolean open);

    private static native void nativeSetErrorReportListener(IXavErrorReportListener listener);

    private static native boolean nativeActiveZeusPlugin();

    private static native boolean nativeIsActiveZeusPlugin();

    private static native void nativeReclaimResources();

    private static native String nativeResourceMonitorGetInfo();

    private static native String nativeGetDumpPath();

    private static native void nativeGetDumpOriginFrameInfo(XavDumpOriginFrameInfo info, String fbo);

    private static native boolean nativeSetLogLevel(int level);
    
    private static native void nativeSetLogListener(IXavLogListener listener, boolean isExportReportLogger);
}
