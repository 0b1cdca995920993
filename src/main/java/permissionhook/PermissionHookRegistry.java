package permissionhook;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Holds the permission hook the app registers, if any (permission.PermissionRequester reads it
 * before each permission request).
 */
public final class PermissionHookRegistry {
    public static final Lazy<PermissionHookRegistry> lazyInstance = LazyKt.lazy(PermissionHookRegistry::new);

    public PermissionHook hook;

    public static final class Provider {
        private Provider() {
        }

        public static PermissionHookRegistry get() {
            return lazyInstance.getValue();
        }
    }
}
