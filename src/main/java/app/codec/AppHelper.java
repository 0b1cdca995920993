package app.codec;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import device.DeviceLevel;
import device.DeviceLevelInfo;

/**
 * The app's device helpers: the status bar's height in pixels, from the system dimen; and the
 * device's rating, made once from its total memory and CPU cores (callers read level, a
 * DeviceLevel, BEST 4 down to LOW 1, and deviceLevelV2, the same scale as an int).
 */
public final class AppHelper {

    private static volatile DeviceLevelInfo deviceInfo;

    /**
     * The device level's validity duration in days once StaticDeviceLevel has read it from the
     * config with its cache option on; null until then.
     */
    public static volatile Integer cachedNumber;

    private AppHelper() {
    }

    /**
     * A failed request's error code for the network reports (the probe's HttpResult, the request
     * tracker): one code a kind of failure, -1 for any other exception.
     */
    public static int toErrorCode(Exception e) {
        if (e instanceof java.net.UnknownHostException) {
            return 1;
        }
        if (e instanceof java.net.SocketTimeoutException) {
            return 2;
        }
        if (e instanceof java.net.ConnectException) {
            return 3;
        }
        if (e instanceof javax.net.ssl.SSLException) {
            return 4;
        }
        if (e instanceof IOException) {
            return 5;
        }
        return -1;
    }

    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static DeviceLevelInfo getDeviceInfo(Context context) {
        DeviceLevelInfo info = deviceInfo;
        if (info != null) {
            return info;
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            am.getMemoryInfo(memoryInfo);
        }
        long gb = memoryInfo.totalMem / (1024L * 1024L * 1024L);
        int cores = Runtime.getRuntime().availableProcessors();
        DeviceLevel level;
        if (memoryInfo.totalMem <= 0) {
            level = DeviceLevel.UN_KNOW;
        } else if (gb >= 7 && cores >= 8) {
            level = DeviceLevel.BEST;
        } else if (gb >= 5) {
            level = DeviceLevel.HIGH;
        } else if (gb >= 3) {
            level = DeviceLevel.MIDDLE;
        } else {
            level = DeviceLevel.LOW;
        }
        info = new DeviceLevelInfo(level, "", String.valueOf(memoryInfo.totalMem), String.valueOf(cores), "",
                level.getValue(), level.getValue());
        deviceInfo = info;
        return info;
    }

    /**
     * The MD5 of everything the stream holds, in lower-case hex; null when it can't be read. The
     * stream is read to its end and closed.
     */
    public static String md5Hex(InputStream input) {
        try (InputStream in = input) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }
}
