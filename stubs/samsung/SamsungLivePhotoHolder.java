/*
 * Stand-in for the Samsung camera's live-photo support check (the vendor's live-photo SDK is vendor-only
 * and no registry serves it): this machine has no Samsung camera, so live photos are reported unsupported.
 */
package samsung;

import chat.permission.SupportChecker;

public final class SamsungLivePhotoHolder {
    public static final SupportChecker SUPPORT = context -> false;
}
