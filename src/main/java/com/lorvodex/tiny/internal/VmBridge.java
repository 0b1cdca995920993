package com.lorvodex.tiny.internal;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import tiny.Callbacks;
import tiny.EventPayload;

public class VmBridge {
    public static void clearState() {
        VmDispatcher.dispatch(651168192, new Object[0]);
    }

    public static final Object handlerLock = new Object();

    public static volatile Handler handler;

    public static <T> T invoke(int opcode, Object... params) {
        return (T) VmDispatcher.dispatch(opcode, params);
    }

    public static void setEnabled(boolean enabled) {
        VmDispatcher.dispatch(2080709318, Boolean.valueOf(enabled));
    }

    public static void notifyObject(Object obj) {
        VmDispatcher.dispatch(1913411425, obj);
    }

    public static Object invokeWith(int opcode, String className, String methodName, boolean[] catchStates, Object[] args) {
        return VmDispatcher.dispatch(615340686, Integer.valueOf(opcode), className, methodName, catchStates, args);
    }

    // Lazily starts the background thread whose looper runs the async dispatches.
    public static void ensureHandler() {
        if (handler == null)
            synchronized (handlerLock) {
                if (handler == null) {
                    byte[] encoded = "".getBytes(StandardCharsets.ISO_8859_1);
                    byte[] key = "".getBytes(StandardCharsets.ISO_8859_1);
                    byte[] decoded = CryptoHelper.decoder.decode(encoded, key);
                    decoded[1] += 48;
                    decoded[3] ^= 0x26;
                    int rot5 = decoded[5] & 0xff;
                    decoded[5] = (byte) (rot5 >>> 4 | rot5 << 4);
                    decoded[6] -= 38;
                    decoded[0] ^= 0xffffffdd;
                    decoded[4] ^= 0x18;
                    int rot2 = decoded[2] & 0xff;
                    decoded[2] = (byte) (rot2 >>> 1 | rot2 << 7);
                    String name = new String(decoded, StandardCharsets.UTF_8) + android.os.Process.myPid() % 2549;
                    HandlerThread thread = new HandlerThread(name);
                    thread.start();
                    Looper looper = thread.getLooper();
                    handler = new Handler(looper);
                }
            }
    }

    public static String getVersion() {
        try {
            return  (String)VmDispatcher.dispatchThrowing(-431940918, new Object[0]);
        } catch (Throwable err) {
            return null;
        }
    }

    public static byte[] transformBytes(byte[] data) {
        return (byte[])VmDispatcher.dispatch(736129248, new Object[]{data});
    }

    public static byte[] processBytes(byte[] data) {
        return (byte[])VmDispatcher.dispatch(-1020668740, new Object[]{data});
    }

    public static boolean tryRegister(Callbacks.Callback2 callback) {
        try {
            VmDispatcher.dispatchThrowing(-1910059644, callback);
        } catch (Throwable err) {
            return false;
        }
        return true;
    }

    public static void updateTimestamp(long timestamp) {
        VmDispatcher.dispatch(-945165291, Long.valueOf(timestamp));
    }

    public static void reportEvent(EventPayload event) {
        VmDispatcher.dispatch(840012246, new Object[]{event.id, null, event.name, event.category, event.action, Boolean.valueOf(false),
                event.label, event.value, event.page, event.source,
                event.extra, event.params, event.options, Float.valueOf(0.0F), Boolean.valueOf(false)});
    }

    public static <T> Future<T> dispatchAsync(int opcode, Object... params) {
        FutureTask<T> task = new FutureTask<>( ( ) -> (T)dispatchSync(opcode, params)
        );
        ensureHandler();
        handler.post(task);
        return task;
    }

    public static <T> T invokeDefault(Object... args) {
        return (T)VmDispatcher.dispatch(2117559804, args);
    }

    public static Object dispatchSync(int opcode, Object[] params) throws Exception {
        return VmDispatcher.dispatch(opcode, params);
    }
}
