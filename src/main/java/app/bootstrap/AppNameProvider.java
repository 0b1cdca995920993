/*
 * Always returns the fixed scheme string. A set AppLifecycle is told through getScheme first, but
 * its call returns nothing, so it cannot change the result.
 */
package app.bootstrap;

public final class AppNameProvider {
    public static final String getScheme() {
        AppLifecycle appLifecycle = AppContainer.Companion.getInstance().appLifecycle;
        if (appLifecycle != null) {
            appLifecycle.getScheme();
        }
        return "exampleapp";
    }
}
