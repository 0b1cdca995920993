package prefetch;

import java.io.File;

public interface FileCallback {

    void onError(Throwable throwable, ResourceError resourceError);

    void onFile(File file, boolean flag, Boolean value);

    static final class CallbackDefaults {
        // Applies the default arguments selected by the bit mask before delegating to onFile
        public static void callOnFile(FileCallback fileCallback, File file, boolean flag, String extra, Boolean value, int mask) {
            // Mask bit 2 forces flag to false and bit 8 forces value to Boolean.FALSE. For
            // example, mask 10 replaces both, and mask 0 passes both through.
            fileCallback.onFile(file, (mask & 2) != 0 ? false : flag, (mask & 8) != 0 ? Boolean.FALSE : value);
        }
    }
}
