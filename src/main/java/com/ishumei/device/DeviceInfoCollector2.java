/*
 * Builds the core map of device attributes that this collector returns, drawing on the shared
 * options, the device-id manager and the ad-id and list providers. Bit 0 of the flags argument
 * decides whether the ad id and the network list are stored after passing through CodecUtil.encode
 * or stored as returned. The options' not-collect set can drop either of those two entries. One
 * lazily created instance is shared through getInstance.
 */
package com.ishumei.device;

import com.ishumei.device.AdIdProvider;
import com.ishumei.device.ListProvider;
import com.ishumei.smantifraud.SmAntiFraud;
import com.ishumei.util.CodecUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DeviceInfoCollector2 implements DataCollector {
    private static String privacyKey = "privacy";
    private static String rtypeKey = "rtype";
    private static String targetSdkKey = "target_sdk";
    private static String abtmacKey = "abtmac";
    private static String axposedKey = "axposed";
    private static String ainfoKey = "ainfo";
    private static String osKey = "os";
    private static String imeiKey = "imei";
    private static String imei1Key = "imei1";
    private static String imei2Key = "imei2";
    private static String adIdKey = "adid";
    private static String snKey = "sn";
    private static String abtmacKey2 = "abtmac";
    private static String smIdKey = "smid";
    private static String netKey = "net";
    private static String appIdKey = "appId";
    private static String bootKey = "boot";

    private static DeviceInfoCollector2 instance = null;

    /**
     * Creates the instance on the first call. The second null check, inside the class lock, stops
     * a thread that waited on the lock from building another instance.
     */
    public static DeviceInfoCollector2 getInstance() {
        if (instance == null) {
            synchronized (DeviceInfoCollector2.class) {
                if (instance == null) {
                    instance = new DeviceInfoCollector2();
                }
            }
        }
        return instance;
    }

    @Override
    public Map<String, Object> collectInfo(int flags) {
        Map<String, Object> result = new HashMap<>();
        try {
            // A null not-collect set is replaced by an empty one, so the contains checks below
            // need no null test and every optional entry is collected.
            Set<String> notCollect = SmAntiFraud.option.getNotCollect();
            if (notCollect == null) {
                notCollect = Collections.emptySet();
            }
            result.put(rtypeKey, "core");
            // Bit 0 alone decides the label: flags 3 gives 3 & 1 = 1 and "md5", while flags 2
            // gives 0 and "none". The same test picks the branch below.
            result.put(privacyKey, (flags & 1) == 1 ? "md5" : "none");
            result.put(osKey, "android");
            result.put(appIdKey, SmAntiFraud.option.getAppId());
            result.put(smIdKey, DeviceIdManager.getInstance().getDeviceId());

            // Bit 0 of flags: report encoded identifiers instead of raw ones
            boolean md5 = (flags & 1) == 1;
            if (md5) {
                if (!notCollect.contains(adIdKey)) {
                    String adId = AdIdProvider.getInstance().getAdId();
                    result.put(adIdKey, CodecUtil.encode(adId));
                }
                if (!notCollect.contains(netKey)) {
                    List<String> netList = ListProvider.getInstance().getNetList();
                    // A null list is stored as the string "null", so the net key is present
                    // whenever it is not excluded. A caller must therefore accept either a list or
                    // that string.
                    if (netList != null) {
                        List<String> encodedList = new ArrayList<>(netList.size());
                        for (String s : netList) {
                            encodedList.add(CodecUtil.encode(s));
                        }
                        result.put(netKey, encodedList);
                    } else {
                        result.put(netKey, "null");
                    }
                }
            } else {
                if (!notCollect.contains(adIdKey)) {
                    String adId = AdIdProvider.getInstance().getAdId();
                    result.put(adIdKey, adId);
                }
                if (!notCollect.contains(netKey)) {
                    List<String> netList = ListProvider.getInstance().getNetList();
                    if (netList != null) {
                        result.put(netKey, netList);
                    } else {
                        result.put(netKey, "null");
                    }
                }
            }
            // The boot id is added in both modes and is not subject to the not-collect set.
            result.put(bootKey, AdIdProvider.getInstance().getBootId());
        } catch (Exception e) {
        }
        return result;
    }
}
