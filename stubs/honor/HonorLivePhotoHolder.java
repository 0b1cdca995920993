/*
 * Stand-in for the Honor camera's live-photo support check (the vendor's live-photo SDK is vendor-only
 * and no registry serves it): this machine has no Honor camera, so live photos are reported unsupported.
 */
package honor;

import chat.permission.SupportChecker;

public final class HonorLivePhotoHolder {
    public static final SupportChecker SUPPORT = context -> false;
}
