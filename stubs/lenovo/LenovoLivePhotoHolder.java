/*
 * Stand-in for the Lenovo camera's live-photo support check (the vendor's live-photo SDK is vendor-only
 * and no registry serves it): this machine has no Lenovo camera, so live photos are reported unsupported.
 */
package lenovo;

import chat.permission.SupportChecker;

public final class LenovoLivePhotoHolder {
    public static final SupportChecker SUPPORT = context -> false;
}
