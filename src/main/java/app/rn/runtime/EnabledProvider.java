package app.rn.runtime;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import kotlin.jvm.functions.Function0;

/**
 * Whether the RN pages show their developer tools (the dev menu label): only in a debuggable build
 * of the app.
 */
public final class EnabledProvider implements Function0<Boolean> {
    public static final EnabledProvider INSTANCE = new EnabledProvider();

    @Override
    public Boolean invoke() {
        Application application = AppState.application;
        return application != null && (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
