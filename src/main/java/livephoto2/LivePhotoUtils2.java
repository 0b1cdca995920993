package livephoto2;

import android.text.TextUtils;
import android.util.Log;

import com.motion.core.LivePhotoCore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import unnamed.AppHelpers;

public final class LivePhotoUtils2 {
    private final static String TAG = "MDC_LivePhotoUtils";
    public final static boolean brataVioSupported;

    static {
        // This is probed once at class load. Any Throwable from the probe leaves motion photo
        // support off.
        boolean useBrataVio = false;
        try {
            useBrataVio = LivePhotoCore.useBrataVio();
        } catch (Throwable e) {
            Log.w(TAG, "useBrataVio fail:" + e.getMessage());
        }
        brataVioSupported = useBrataVio;
    }

    /**
     * An empty path throws NullPointerException and a missing file throws FileNotFoundException.
     * The trailing flag is checked first, and the XMP BrataVio value of 1 is consulted only
     * when the flag is absent and support is on.
     */
    public static boolean isLivePhoto(String filePath) throws IOException {
        if (TextUtils.isEmpty(filePath)) {
            throw new NullPointerException("input param is invalid");
        } else if (!AppHelpers.fileExists(filePath)) {
            throw new FileNotFoundException("file not exists");
        } else {
            boolean hasFlag = HnLivePhotoUtils.hasLiveFlag(filePath);
            if (!hasFlag && brataVioSupported) {
                // A new stream is opened because hasLiveFlag closes its own.
                try (FileInputStream fileInputStream = new FileInputStream(new File(filePath))) {
                    XmpMotionInfo xmpInfo = XmpParser.readXmpInfo(fileInputStream);
                    if (xmpInfo != null && xmpInfo.brataVioFlag == 1) {
                        hasFlag = true;
                    } else {
                        hasFlag = false;
                    }
                }
            }
            return hasFlag;
        }
    }
}
