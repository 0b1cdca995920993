package procutil;

import android.app.Application;
import android.content.Context;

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
            name = Application.getProcessName();
            if (name == null) {
                name = context.getPackageName();
            }
            processName = name;
        }
        return name;
    }
}
