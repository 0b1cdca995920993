/*
 * Singleton zero-argument Kotlin function that logs the startup update age when invoked, but only
 * if ReactNativeSpiImpl is initialized. ReactHostManager runs it on a new thread when the app
 * returns to the foreground.
 */
package app.reactnative;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import rn.router.ReactNativeSpiImpl;

public final class ResourceUpdateTrigger extends Lambda implements Function0 {

    public static final ResourceUpdateTrigger INSTANCE = new ResourceUpdateTrigger();

    public ResourceUpdateTrigger() {
        super(0);
    }

    @Override
    public Object invoke() {
        if (ReactNativeSpiImpl.initialized) {
            ReactNativeSpiImpl.logStartupUpdateAge();
        }
        return kotlin.Unit.INSTANCE;
    }
}
