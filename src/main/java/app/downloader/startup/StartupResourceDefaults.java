/*
 * Holds a shared StartupResourceManager and an unmodifiable one-element list with the default
 * resource description.
 */
package app.downloader.startup;

import java.util.Collections;
import java.util.List;

public final class StartupResourceDefaults {
    public static final StartupResourceManager manager = new StartupResourceManager();

    public static final List<StartupResourceInfo> defaultResources = Collections.singletonList(new StartupResourceInfo());
}
