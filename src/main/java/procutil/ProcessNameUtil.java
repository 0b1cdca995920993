package procutil;

import android.app.Application;
import android.content.Context;
import android.os.Build;

/**
 * The name of the process this code runs in, looked up once and kept. The long-link service's init
 * sets enabled (from its config) and then has the name looked up at once.
 */
public final class ProcessNameUtil {
    public static volatile boolean enabled;
    private static volatile String processName;

    public static String getProcessName(Context context) {
        String name = processName;
        if (name == null) {
            name = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : null;
            if (name == null) {
                name = context.getPackageName();
            }
            processName = name;
        }
        return name;
    }
}
