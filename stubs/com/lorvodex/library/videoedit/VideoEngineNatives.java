/*
 * Stand-in for the video SDK's native engine (libares and libzeusEngine: a decoder and renderer;
 * not served): the bodies of the native functions that the app's video preview reaches, as
 * Robolectric shadows named in robolectric.properties. The engine starts, output windows and
 * players get handles, and they render nothing: the engine reads no media file, so a file's info
 * is not found (the preview then keeps the duration the picker knows) and no player has a timeline
 * to play. The functions not written here keep Robolectric's empty bodies (nothing done; false, 0
 * or null answered).
 */
package com.lorvodex.library.videoedit;

import android.app.Service;
import android.content.Context;

import com.lorvodex.library.videoedit.globalModel.RERunTime;
import com.lorvodex.library.videoedit.utils.XavAVFileInfoUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.atomic.AtomicLong;

public final class VideoEngineNatives {
    private static final AtomicLong HANDLES = new AtomicLong();

    @Implements(value = RERunTime.class, isInAndroidSdk = false)
    public static class RunTime {
        @Implementation
        protected static boolean nativeStart(Context context, int id, long eglContext, String resourcePath, Service service) {
            return true;
        }
    }

    @Implements(value = XavAVFileInfoUtil.class, isInAndroidSdk = false)
    public static class FileInfo {
    }

    @Implements(value = XavWindowProcess.class, isInAndroidSdk = false)
    public static class Window {
        @Implementation
        protected long nativeCreateOutputWindow(int fillMode) {
            return HANDLES.incrementAndGet();
        }
    }

    @Implements(value = XavAVPlayer.class, isInAndroidSdk = false)
    public static class Player {
        @Implementation
        protected long nativeCreateInstances(int playerType) {
            return HANDLES.incrementAndGet();
        }

        @Implementation
        protected boolean nativeAttachVideoDisplayWindow(long nativeHandle, long displayWindow) {
            return true;
        }

        @Implementation
        protected boolean nativeDetachVideoDisplayWindow(long nativeHandle, long displayWindow) {
            return true;
        }

        @Implementation
        protected boolean nativePause(long nativeHandle) {
            return true;
        }
    }
}
