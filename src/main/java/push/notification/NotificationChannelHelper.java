/*
 * Sets up notification plumbing: brand-dependent vendor setup, channel groups, and channels whose
 * importance, lockscreen visibility, vibration and group come from the arguments or from bits of a
 * default mask. Both creation methods get the system NotificationManager from the given context
 * and register the new object with it.
 */
package push.notification;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;

import com.lorvodex.utils.core.DeviceBrandUtils;

import app.push.BatmanLog;
import kotlin.text.StringsKt;
import vendor.VendorSetup;

public final class NotificationChannelHelper
{

    public static final void initVendorSettings()
    {
        try
        {
            // Keeps the IllegalAccessException handler reachable for the compiler.
            if (false)
            {
                throw (IllegalAccessException) null;
            }
            if (!DeviceBrandUtils.isBrand("huawei") && !DeviceBrandUtils.isBrand("honor"))
            {
                DeviceBrandUtils.isBrand("oppo");
            }
            // VendorSetup.setUp runs only when the device matches neither of the first two brand
            // names. An IllegalAccessException from this block is logged, not thrown.
            if (!DeviceBrandUtils.isBrand("huawei") && !DeviceBrandUtils.isBrand("honor"))
            {
                VendorSetup.setUp();
            }
        }
        catch (IllegalAccessException e)
        {
            BatmanLog.logError(e);
        }
    }

    public final static void createChannelGroup(Application application, String id, String name)
    {
        NotificationManager notificationManager = (NotificationManager) application.getSystemService(
                Context.NOTIFICATION_SERVICE);
        NotificationChannelGroup group = new NotificationChannelGroup(id, name);
        notificationManager.createNotificationChannelGroup(group);
    }

    // Bits of defaultMask select default values for the optional arguments.
    public static void createChannel(Context context, String name, String id, boolean lockscreenVisible,
                                     boolean isVibrationEnable, int defaultMask)
    {
        // With bit 8 set the channel gets high importance, and without it IMPORTANCE_NONE.
        // Example: defaultMask 40 (8 | 32) gives high importance with vibration off and keeps
        // lockscreenVisible as passed.
        int importance = (defaultMask & 8) != 0 ? NotificationManager.IMPORTANCE_HIGH : NotificationManager.IMPORTANCE_NONE;
        // Bits 16 and 32 force their flags to false; when a bit is clear, the caller's value is
        // used.
        if ((defaultMask & 16) != 0) {
            lockscreenVisible = false;
        }
        if ((defaultMask & 32) != 0) {
            isVibrationEnable = false;
        }
        String groupId;
        // Either branch leaves groupId null or blank, and the check below treats both as no group.
        if ((defaultMask & 128) != 0) {
            groupId = "";
        } else {
            groupId = null;
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel notificationChannel = new NotificationChannel(id, name, importance);

        // When false, the channel keeps the platform's default lockscreen visibility.
        if (lockscreenVisible) {
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        }

        notificationChannel.enableVibration(isVibrationEnable);
        if (groupId != null && !StringsKt.isBlank(groupId)) {
            notificationChannel.setGroup(groupId);
        }
        notificationManager.createNotificationChannel(notificationChannel);
    }
}
