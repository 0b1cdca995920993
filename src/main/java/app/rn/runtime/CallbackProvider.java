package app.rn.runtime;

import app.bridge8.ActivityLauncher;
import app.json.values.ReactContainerHelper;

import kotlin.jvm.functions.Function0;

/** Hands the RN host the app's page launcher (ReactContainerHelper). */
public final class CallbackProvider implements Function0<ActivityLauncher> {
    public static final CallbackProvider INSTANCE = new CallbackProvider();

    @Override
    public ActivityLauncher invoke() {
        return ReactContainerHelper.instance;
    }
}
