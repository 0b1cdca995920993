/*
 * Stand-in for the vendors' live-photo support checks that SdkHelper.isLivePhotoSupported picks by
 * brand (the OPPO, Huawei, vivo and Meizu live-photo SDKs are vendor-only and no registry serves
 * them). No vendor live-photo SDK is on this machine: live photos can't be used, and each vendor's
 * check reports them unsupported.
 */
package livephoto;

import chat.permission.SupportChecker;

public final class LivePhotoSupportFactory {
    public static final SupportChecker OPPO = context -> false;
    public static final SupportChecker HUAWEI = context -> false;
    public static final SupportChecker VIVO = context -> false;
    public static final SupportChecker MEIZU = context -> false;

    private LivePhotoSupportFactory() {
    }

    public static boolean canUseLivePhoto() {
        return false;
    }
}
