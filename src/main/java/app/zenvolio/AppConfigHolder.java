/*
 * Captures the AppContainer singleton's appDelegate once, when the class is initialized; later
 * reassignments of that delegate are not seen here.
 */
package app.zenvolio;

import kotlin.Lazy;

import app.bootstrap.AppContainer;
import app.bootstrap.AppDelegate;

public final class AppConfigHolder {
    public static final AppDelegate config;

    static {
        Lazy<AppContainer> lazy = AppContainer.lazyInstance;
        config = AppContainer.Companion.getInstance().appDelegate;
    }
}
