/*
 * Builds one device profile per request from many provider singletons and hands it back as an
 * encoded map. getDeviceInfo creates an empty DeviceProfile, fillDeviceInfo fills it field by
 * field, and the result is converted to a map and encoded. Two key sets steer collection: the
 * caller's notCollect set removes a field, and the remote config's enabled-key set must also list
 * a few fields before they are read. Bit 0 of the hash argument switches identifier values between
 * raw and converted form. Any Throwable stops filling and stores its stack trace in the profile.
 */
package com.ishumei.device;

import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.util.Log;

import com.ishumei.core.ConfigHolder;
import com.ishumei.core.DeviceConfig;
import com.ishumei.core.ContextHolder;
import com.ishumei.collect.AdIdProvider;
import com.ishumei.collect.SerialProvider;
import com.ishumei.collect.CarrierProvider;
import com.ishumei.collect.EventReporter;
import com.ishumei.collect.ListProvider;
import com.ishumei.collect.AinfoProvider;
import com.ishumei.collect.SystemInfoProvider;
import com.ishumei.collect.ProcessInfoProvider;
import com.ishumei.collect.HardwareInfoProvider;
import com.ishumei.collect.DeviceState;
import com.ishumei.collect.SensorProvider;
import com.ishumei.collect.KeyProvider;
import com.ishumei.collect.LocaleProvider;
import com.ishumei.util.CodecUtil;
import com.ishumei.util.TimeProvider;
import com.ishumei.core.report.ReportState;
import com.ishumei.core.session.SessionHolder;
import com.ishumei.core.settings.SettingsHolder;
import com.ishumei.smantifraud.SmAntiFraud;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DeviceInfoCollector implements DataCollector {
    private static DeviceInfoCollector instance = null;
    /**
     * Field keys checked against the notCollect and enabled-key sets; each key is used only by the
     * condition that gates its own field.
     */
    private static String networkKey = "network";
    private static String operatorKey = "operator";
    private static String macKey = "mac";
    private static String ssidKey = "ssid";
    private static String bssidKey = "bssid";
    private static String wifiIpKey = "wifiip";
    private static String imeiKey = "imei";
    private static String imsiKey = "imsi";
    private static String iccidKey = "iccid";
    private static String adidKey = "adid";
    private static String apsKey = "aps";
    private static String cellKey = "cell";
    private static String netKey = "net";
    private static String sensorKey = "sensor";
    private static String abtmacKey = "abtmac";
    private static String ainfoKey = "ainfo";

    /**
     * Creates the single shared instance on first call, checking again inside the class lock so
     * that two threads racing past the first null check still end up with one object.
     */
    public static DeviceInfoCollector getInstance() {
        if (instance == null) {
            synchronized (DeviceInfoCollector.class) {
                if (instance == null) {
                    instance = new DeviceInfoCollector();
                }
            }
        }
        return instance;
    }
    
    /**
     * Reduces a config map to the keys whose check passes, each mapped to the value 1. Type 0
     * values go through isValidString and type 1 values through matchesPattern. Any other type is
     * never enabled. A null or empty input gives an empty map, never null. An exception on one
     * entry, such as a null value, skips only that entry.
     */
    private static Map<String,Object> filterEnabled(Map<String,DeviceConfig.ConfigValue> configValues) {
        HashMap<String,Object> configValuesFilted = new HashMap<String, Object>();
        if(configValues == null || configValues.size() == 0) {
            return configValuesFilted;
        }
        for (Map.Entry<String, DeviceConfig.ConfigValue> entry : configValues.entrySet()) {
            try {
                String key = entry.getKey();
                DeviceConfig.ConfigValue value = entry.getValue();
                boolean isEnable = false;
                if(value.getType() == 0) {
                    isEnable = CodecUtil.isValidString(value.getValue());
                } else if(1 == value.getType()) {
                    isEnable = CodecUtil.matchesPattern(value.getValue());
                }
                if (isEnable) {
                    configValuesFilted.put(key, 1);
                }
            } catch (Exception e) {
            }
        }
        return configValuesFilted;
    }

    /**
     * Returns the filled profile after converting it to a map and running the map through
     * CodecUtil.encodeMap. The hash value is passed through unchanged to fillDeviceInfo.
     */
    @Override
    public Map<String, Object> getDeviceInfo(int hash) {
        DeviceProfile deviceProfile = new DeviceProfile();
        fillDeviceInfo(hash, deviceProfile);
        return CodecUtil.encodeMap(CodecUtil.toMap(deviceProfile));
    }

    /**
     * Mutates the given profile in place. Fields set before a failure stay set, and those after it
     * are skipped, with only errorTrace recording the cause. The config read happens before the
     * try, so a failure there propagates to the caller instead.
     */
    public void fillDeviceInfo(int hash, DeviceProfile deviceProfile) {
        DeviceConfig config = ConfigHolder.getInstance().getConfig();
        try {
            Set<String> notCollect = SmAntiFraud.option.getNotCollect();
            // A null notCollect is replaced by an empty set, so every later contains check runs
            // without a null test and collects by default.
            Set<String> emptySet = notCollect == null ? Collections.<String>emptySet() : notCollect;
            deviceProfile.setNotCollect(emptySet);
            deviceProfile.setStatus(SmAntiFraud.option.status());
            // With no config the enabled-key set is null. Every field that also requires an
            // enabled key (ainfo, bssid, ssid, cell, aps) is then skipped.
            Set<String> enabledKeys = config == null ? null : config.getEnabledKeys();
            deviceProfile.setCollectMode("all");
            DeviceIdManager.getInstance().fillParams(deviceProfile);
            // bit 0 of the mode selects md5 hashing of identifiers
            deviceProfile.setHashType(((hash & 1) == 1) ? "md5" : "none");
            // Several values here are fixed literals, not collected: platform, sdk version, build
            // tag, collect mode and an initially empty ainfo.
            deviceProfile.setAppKey(AppKeyProvider.getInstance().getAppKey());
            deviceProfile.setChannel(SmAntiFraud.option.getChannel());
            deviceProfile.setPlatform("android");
            deviceProfile.setSdkVersion("2.9.8");
            deviceProfile.setBuild("client_build2");
            deviceProfile.setAinfo("");
            deviceProfile.setTimestamp(System.currentTimeMillis());
            deviceProfile.setOsVersion(android.os.Build.VERSION.RELEASE);
            deviceProfile.setAppId(SmAntiFraud.option.getAppId());
            deviceProfile.setImeiFlag(android.os.Process.myPid());
            deviceProfile.setModel(android.os.Build.MODEL);
            // Since enabledKeys is non-null only when config is non-null, the empty-seed and
            // false-flag fallbacks inside this block are never taken.
            if (enabledKeys != null && enabledKeys.contains(ainfoKey)) {
                String ainfo = AinfoProvider.getInstance().getCount() + "";
                deviceProfile.setAinfoCount(ainfo);
                AinfoProvider.getInstance().convertAinfo(deviceProfile, true, config == null ? "" : config.getAinfoSeed(), config == null ? false : config.isFlagSet(), SmAntiFraud.option.getAinfoKey());
            }
            // The package list is gated by the "net" key, not "network". A null list becomes an
            // empty list so the field is still present.
            if (!emptySet.contains(netKey)) {
                List<String> pkgList = ListProvider.getInstance().getPkgList();
                if (pkgList != null) {
                    // Worked case: hash 3 has bit 0 set, so each package name is passed through
                    // convertStr into a new list. Hash 2 keeps the provider's list as is.
                    if ((hash & 1) == 1) {
                        ArrayList<String> converPkgList = new ArrayList<String>(pkgList.size());
                        for (String pkgName : pkgList) {
                            converPkgList.add(CodecUtil.convertStr(pkgName));
                        }
                        deviceProfile.setPkgList(converPkgList);
                    } else {
                        deviceProfile.setPkgList(pkgList);
                    }
                } else {
                    deviceProfile.setPkgList(Collections.<String>emptyList());
                }
            }

            // The "sn" key does not remove the serial map. Its absence from notCollect is passed
            // as a flag to the provider, and the same flag goes to the process-info provider
            // below.
            HashMap<String, String> serialMap = SerialProvider.getInstance().getSerials(!emptySet.contains("sn"));
            if (serialMap != null) {
                deviceProfile.setSerialMap(serialMap);
            }
            // bssid needs both the enabled key and absence from notCollect, and is converted under
            // the same bit-0 rule as the package names.
            if (enabledKeys != null && enabledKeys.contains(bssidKey) && !emptySet.contains(bssidKey)) {
                deviceProfile.setBssid((hash & 1) == 1 ? CodecUtil.convertStr(ListProvider.getInstance().getBssid()) : ListProvider.getInstance().getBssid());
            }
            if (!emptySet.contains(adidKey)) {
                deviceProfile.setAdIdValue((hash & 1) == 1 ? CodecUtil.convertStr(AdIdProvider.getInstance().getAdIdValue()) : AdIdProvider.getInstance().getAdIdValue());
            }
            deviceProfile.setRadioVersion(android.os.Build.getRadioVersion());
            if (enabledKeys != null && enabledKeys.contains(ssidKey) && !emptySet.contains(ssidKey)) {
                deviceProfile.setSsid(ListProvider.getInstance().getSsid());
            }
            if (!emptySet.contains(wifiIpKey)) {
                deviceProfile.setWifiIp(ListProvider.getInstance().getWifiIp());
            }

            deviceProfile.setAinfoFlag(AinfoProvider.getInstance().getFlag());
            deviceProfile.setAinfoMap(AinfoProvider.getInstance().getAinfoMap());
            deviceProfile.setDiskCount(SystemInfoProvider.getInstance().getDiskCount());
            deviceProfile.setMemory(SystemInfoProvider.getInstance().getMemory());
            deviceProfile.setScreenCount(SystemInfoProvider.getInstance().getScreenCount());
            deviceProfile.setTimeZone(SystemInfoProvider.getInstance().getTimeZone());
            deviceProfile.setCpuInfo(HardwareInfoProvider.getInstance().getCpuInfo());
            deviceProfile.setCarrierRegion(AdIdProvider.getInstance().getRegion());
            deviceProfile.setCarrierCode(DeviceState.getInstance().getCarrierCode());
            deviceProfile.setCarrierName(DeviceState.getInstance().getCarrierName());
            deviceProfile.setAdStatus(AdIdProvider.getInstance().getAdStatus());
            deviceProfile.setAdFlags(DeviceState.getInstance().getAdFlags());
            deviceProfile.setBrand(android.os.Build.BRAND);
            if (!emptySet.contains(networkKey)) {
                deviceProfile.setNetwork(ListProvider.getInstance().getNetwork());
            }
            // operator stays "" when the operator key is excluded. That empty value is what
            // reaches KeyProvider.getKey further down.
            String operator = "";
            if (!emptySet.contains(operatorKey)) {
                operator = CarrierProvider.getInstance().getOperator();
                deviceProfile.setOperatorName(operator);
            }
            deviceProfile.setProcessInfo(ProcessInfoProvider.getInstance().getInfo(!emptySet.contains("sn")));
            // The sensor key gates a value read from SensorProvider.getDeviceId, which is stored
            // through setAdId.
            if (!emptySet.contains(sensorKey)) {
                deviceProfile.setAdId(SensorProvider.getInstance().getDeviceId());
            }
            deviceProfile.setAdTimestamp(SystemInfoProvider.getInstance().getUptime());
            if (enabledKeys != null && enabledKeys.contains(cellKey) && !emptySet.contains(cellKey)) {
                deviceProfile.setCellInfo(CarrierProvider.getInstance().getCellInfo());
            }
            if (enabledKeys != null && enabledKeys.contains(apsKey) && !emptySet.contains(apsKey)) {
                deviceProfile.setApsInfo(ListProvider.getInstance().getApsInfo());
            }
            // Passing null when there is no config still yields an empty map from filterEnabled,
            // so configValues is always set.
            deviceProfile.setConfigValues(filterEnabled(config == null ? null : config.getConfigValues()));
            deviceProfile.setAdKey(KeyProvider.getInstance().getKey("", operator));

            if (config != null) {
                deviceProfile.setBizId(config.getBizId());
            }
            // Both reference fields are set only when a reference object exists. refCode is that
            // object's own hashCode.
            Object deviceRef = DeviceState.getInstance().getDeviceRef();
            if (deviceRef != null) {
                deviceProfile.setRefHash(DeviceState.getInstance().getRefHash(deviceRef));
                deviceProfile.setRefCode(deviceRef.hashCode());
            }
            // The reporter receives the profile before filesDir, counts, elapsed time, session,
            // locale and the remaining fields below are filled.
            EventReporter.getInstance().report(deviceProfile);
            Context context = ContextHolder.appContext;
            // filesDir is left unset when no application context has been stored yet.
            if (context != null) {
                deviceProfile.setFilesDir(context.getFilesDir().toString());
            }
            deviceProfile.setBootCount(AinfoProvider.getInstance().getBootCount());
            deviceProfile.setLaunchCount(AinfoProvider.getInstance().getLaunchCount());
            long elapsed = TimeProvider.getInstance().getElapsed();
            // -1 is treated as no elapsed value, and the field is left unset instead of holding
            // -1.
            if (elapsed != -1) {
                deviceProfile.setElapsed(elapsed);
            }
            deviceProfile.setStartTime(SettingsHolder.getInstance().getStartTime());
            deviceProfile.setSessionId(SessionHolder.getInstance().getSessionId());
            deviceProfile.setUserKey(ReportState.getInstance().getUserKey());
            HardwareInfoProvider.getInstance().fillReport(deviceProfile);
            deviceProfile.setLocale(LocaleProvider.getInstance().getLocale());
            deviceProfile.setLanguage(AdIdProvider.getInstance().getLanguage());
            // Records 1 only if a debugger is attached at the moment of this call, otherwise 0.
            deviceProfile.setDebugFlag(Debug.isDebuggerConnected() ? 1 : 0);
            deviceProfile.setBootMode(DeviceState.getInstance().getBootMode());
            deviceProfile.setVersionName(ListProvider.getInstance().getVersionName());
            deviceProfile.setPackageName(AinfoProvider.getInstance().getPackageName());
            deviceProfile.setAppVersion(AinfoProvider.getInstance().getAppVersion());
            deviceProfile.setUpdateTime(AinfoProvider.getInstance().getUpdateTime());
        } catch (Throwable th) {
            // The stack trace string is the only record of the failure. No exception reaches the
            // caller from this point.
            deviceProfile.setErrorTrace(Log.getStackTraceString(th));
        }
    }
}
