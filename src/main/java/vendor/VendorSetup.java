package vendor;

import batman.config.BatmanAppInfo;

import com.lorvodex.batman.bean.PushConstant;

import push.notification.NotificationChannelHelper;

/**
 * The notification set-up that a maker's push needs on this device: the channel that the app's
 * push notifications post to (PushConstant.CHANNEL_ID), high importance.
 */
public final class VendorSetup {
    public static void setUp() {
        // 8 in the mask: importance high; lock screen and vibration as given.
        NotificationChannelHelper.createChannel(BatmanAppInfo.getApplication(), PushConstant.CHANNEL_NAME,
                PushConstant.INSTANCE.getCHANNEL_ID(), true, true, 8);
    }
}
