package app.track;

/**
 * Switches of the RN container's reports. reportInitFailure: when the built-in bundles cannot be
 * installed, ReactBundleStore broadcasts the failure for each bundle of the run, so that the
 * pages waiting for them stop waiting. On unless turned off. Written from its caller
 * app.zalsavan.ReactBundleStore.init (its only user).
 */
public final class ReactTrackConfig {
    public static volatile boolean reportInitFailure = true;

    private ReactTrackConfig() {
    }
}
