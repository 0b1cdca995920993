package process;

import android.app.Application;
import android.os.Build;

import com.lorvodex.utils.XYUtilsCenter;

/**
 * Which of the app's processes this is: the main one (named as the package) or another; where
 * the system can't tell (before API 28), the main one.
 */
public final class ProcessInfo {
    public enum ProcessType { MainProcess, OtherProcess }

    public final ProcessType processType;

    private ProcessInfo() {
        Application app = XYUtilsCenter.getApplication();
        String name = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : null;
        processType = app == null || name == null || name.equals(app.getPackageName())
                ? ProcessType.MainProcess : ProcessType.OtherProcess;
    }

    public static final class Holder {
        public static final ProcessInfo INSTANCE = new ProcessInfo();
    }
}
