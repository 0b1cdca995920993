package permissionhook;

/**
 * A hook permission.PermissionRequester runs for each permission it is about to ask for.
 */
public interface PermissionHook {
    void invoke();
}
