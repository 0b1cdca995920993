/*
 * Works out the device type string as a Kotlin Function0 that DeviceTypeInfo.deviceTypeLazy runs
 * once. A "tablet" mark in ro.build.characteristics gives "pad". Otherwise a screen diagonal of
 * 8.4 to 19 inches gives "pad", and anything else is "phone". That local result is only the
 * fallback for the cloud-stored key, and the final value is published on
 * DeviceTypeInfo.deviceTypeSubject and saved to preferences.
 */
package app.typeref;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.lorvodex.utils.XYUtilsCenter;

import kotlin.text.StringsKt;

import java.util.List;
import java.util.Locale;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.log.AppLogger;

import storage.KvStore;

public final class DeviceType extends Lambda<String> implements Function0<String> {
    public static final DeviceType INSTANCE = new DeviceType();

    public DeviceType() {
        super(0);
    }

    @Override
    public final String invoke() {
        String characteristics;
        boolean isTablet;
        List<String> deviceList = DeviceTypeInfo.specialDevices;
        // Used only to choose which log line is written below.
        boolean hasCloudType = KvStore.getDefault().getString("key_device_type_from_cloud", "").length() > 0;
        String defaultType = "phone";
        if (!hasCloudType) {
            AppLogger.warn("DeviceInfoContainer", "has not init deviceType from cloud " + android.util.Log.getStackTraceString(new Exception("text")));
        } else {
            AppLogger.debug("DeviceInfoContainer", "deviceType = " + KvStore.getDefault().getString("key_device_type_from_cloud", "phone"));
        }
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            characteristics = (String) cls.getMethod("get", String.class, String.class).invoke(cls, "ro.build.characteristics", "unknown");
        } catch (Exception e) {
            e.printStackTrace();
            // Any reflection failure leaves characteristics null, so isTablet is false and the
            // screen-size check decides.
            characteristics = null;
        }
        if (characteristics != null) {
            String lowerCase = characteristics.toLowerCase(Locale.getDefault());
            isTablet = StringsKt.contains(lowerCase, "tablet", false);
        } else {
            isTablet = false;
        }
        if (isTablet) {
            defaultType = "pad";
        } else {
            List<String> modelList = DeviceTypeInfo.specialDevices;
            Context application = XYUtilsCenter.getApplication();
            Point point = new Point();
            Display defaultDisplay = ((WindowManager) application.getSystemService("window")).getDefaultDisplay();
            // Without a default display the point stays 0 by 0, the diagonal is 0 and the type
            // stays "phone".
            if (defaultDisplay != null) {
                defaultDisplay.getRealSize(point);
            }
            DisplayMetrics displayMetrics = application.getResources().getDisplayMetrics();
            int orientation = application.getResources().getConfiguration().orientation;
            // 2 is Configuration.ORIENTATION_LANDSCAPE; in that case width and height are
            // exchanged before they are divided by xdpi and ydpi.
            if (orientation == 2) {
                int x = point.x;
                point.x = point.y;
                point.y = x;
            }
            // Screen diagonal in inches; 8.4 to 19 counts as a tablet
            double widthSquared = Math.pow(point.x / displayMetrics.xdpi, 2);
            double heightInches = point.y / displayMetrics.ydpi;
            // Example: 1600 by 2560 pixels at 320 dpi on both axes gives 5 and 8 inches, and
            // sqrt(25 + 64) ≈ 9.43, so "pad". 1080 by 2400 at 400 dpi gives about 6.58, so
            // "phone".
            float diagonal = (float) Math.sqrt((float) Math.pow(heightInches, 2) + ((float) widthSquared));
            boolean isPadSize = 8.4f <= diagonal && diagonal <= 19.0f;
            if (isPadSize) {
                defaultType = "pad";
            }
        }
        String deviceType = KvStore.getDefault().getString("key_device_type_from_cloud", defaultType);
        // BehaviorSubject keeps this latest value, so subscribers that join later still receive
        // it.
        DeviceTypeInfo.deviceTypeSubject.onNext(deviceType);
        Context appContext = XYUtilsCenter.getApplication();
        try {
            try {
                // The preferences are opened once and kept in DeviceTypePrefs.prefs. If opening
                // fails the field stays null, the write is skipped, and the type is still
                // returned.
                if (DeviceTypePrefs.prefs == null) {
                    DeviceTypePrefs.prefs = appContext.getSharedPreferences("device_type_monitor_config", Context.MODE_PRIVATE);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
            SharedPreferences sharedPreferences = DeviceTypePrefs.prefs;
            if (sharedPreferences != null) {
                SharedPreferences.Editor edit = sharedPreferences.edit();
                if (edit != null) {
                    SharedPreferences.Editor putString = edit.putString("monitor_device_type", deviceType);
                    if (putString != null) {
                        putString.apply();
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return deviceType;
    }
}
