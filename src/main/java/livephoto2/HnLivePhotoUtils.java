/*
 * Reads 20-byte text records from a live-photo file: a trailing flag that starts with LIVE_, a
 * version string and a colon-separated play range. hasLiveFlag opens and closes its own stream,
 * while readLiveVersion and readPlayInfo read from the caller's stream at its current position.
 * Loading the class looks up two setVideoRotation overloads on MediaFileEx and only logs when they
 * are absent.
 */
package livephoto2;

import android.util.Log;

import com.hihonor.android.media.MediaFileEx;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HnLivePhotoUtils {
    private static final String TAG = "MDC_HnLivePhotoUtils";

    static {
        // Throwable is caught, so a missing MediaFileEx class or method only logs and does not
        // stop the class from loading.
        try {
            MediaFileEx.class.getMethod("setVideoRotation", String.class, Integer.TYPE);
        } catch (Throwable e) {
            Log.w(TAG, "MediaFileEx no method " + e.getMessage());
        }
        try {
            MediaFileEx.class.getMethod("setVideoRotation", String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE);
        } catch (Throwable e) {
            Log.w(TAG, "MediaFileEx no method " + e.getMessage());
        }
    }

    /**
     * Any failure, including a null stream, is logged and swallowed.
     */
    public static void closeQuietly(FileInputStream fileInputStream) {
        try {
            fileInputStream.close();
        } catch (Throwable e) {
            Log.w(TAG, "close fail.");
        }
    }

    public static int[] parseLiveVersion(String text) {
        int first;
        // The trimmed text must start with v or V, digits, an underscore, f or F and digits, and
        // anything may follow. Example: "V2_F7abc" gives [2, 7]; a non-matching string gives an
        // empty array.
        Matcher matcher = Pattern.compile("^[vV](\\d+)_[fF](\\d+).*").matcher(text.trim());
        if (!matcher.matches()) {
            return new int[0];
        }
        String firstGroup = matcher.group(1);
        String secondGroup = matcher.group(2);
        int[] result = new int[2];
        int second = -1;
        if (firstGroup != null) {
            // A digit run too large for int leaves -1 in that slot, so "v99999999999_f1" gives
            // [-1, 1].
            try {
                first = Integer.parseInt(firstGroup);
            } catch (NumberFormatException e) {
                first = -1;
            }
        } else {
            first = -1;
        }
        result[0] = first;
        if (secondGroup != null) {
            try {
                second = Integer.parseInt(secondGroup);
            } catch (NumberFormatException e) {
                // keeps -1
            }
        }
        result[1] = second;
        return result;
    }

    public static int readLiveVersion(int position, FileInputStream fileInputStream) throws IOException {
        if (position == -1) {
            return 0;
        }
        byte[] buffer = new byte[20];
        // A single read that delivers fewer than 20 bytes counts as failure. Example: "V1_F3"
        // padded to 20 bytes returns 3, the number after F.
        if (fileInputStream.read(buffer) != buffer.length) {
            Log.w(TAG, "fail to acquire live version");
            return -1;
        }
        int[] version = parseLiveVersion(new String(buffer, StandardCharsets.UTF_8).trim());
        return version.length == 2 ? version[1] : -1;
    }

    public static long[] readPlayInfo(FileInputStream fileInputStream) throws IOException {
        byte[] buffer = new byte[20];
        if (fileInputStream.read(buffer) != buffer.length) {
            Log.w(TAG, "fail to acquire play info");
            return null;
        }
        String[] parts = new String(buffer, "UTF-8").trim().split(":");
        if (parts.length < 2) {
            Log.w(TAG, "fail to acquire paly info, infos length exp");
            return null;
        }
        long[] playInfo = new long[2];
        playInfo[0] = 0;
        playInfo[1] = 0;
        try {
            // If the first parse fails, both values stay 0; if only the second fails, the first
            // keeps its value. In either case the range check below resets them.
            playInfo[0] = (long) Integer.parseInt(parts[0]);
            playInfo[1] = (long) Integer.parseInt(parts[1]);
        } catch (NumberFormatException e) {
            Log.e(TAG, e.getMessage());
        }
        // A negative start, or an end that is not after the start, falls back to 0..500. Example:
        // "100:600" stays [100, 600], while "600:100" becomes [0, 500].
        if (playInfo[0] < 0 || playInfo[1] <= playInfo[0]) {
            playInfo[0] = 0;
            playInfo[1] = 500;
        }
        return playInfo;
    }

    public static boolean hasLiveFlag(String filePath) throws IOException {
        File file = new File(filePath);
        boolean isLive = false;
        // The stream is opened outside the try, so a missing file throws FileNotFoundException and
        // leaves nothing to close.
        FileInputStream fileInputStream = new FileInputStream(file);
        try {
            // available() is taken as the file length, and a file under 60 bytes is reported as
            // not live.
            long available = (long) fileInputStream.available();
            if (available < 60) {
                Log.w(TAG, "isLivePhoto, fileLength is invalid");
            } else {
                // the live flag is stored in the last 20 bytes
                long skip = fileInputStream.skip(available - ((long) 20));
                // Example: with 1000 bytes available, 980 are skipped and bytes 980 to 999 are
                // read.
                byte[] buffer = new byte[20];
                if (((long) fileInputStream.read(buffer)) != 20) {
                    Log.w(TAG, "isLivePhoto, fail to acquire live flag, file length:" + available + ", skip:" + skip);
                } else if (new String(buffer, "UTF-8").trim().startsWith("LIVE_")) {
                    isLive = true;
                }
            }
            return isLive;
        } finally {
            closeQuietly(fileInputStream);
        }
    }
}
