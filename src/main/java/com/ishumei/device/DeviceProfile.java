/*
 * Holds one device profile as private fields, each tagged by a FieldKey annotation with a short
 * key string. It offers only setters, with no getters, checks or derived values. Every field has a
 * reference type, so a value that is never set stays null rather than taking a primitive default
 * such as 0. Key numbers rise with declaration order but skip values, so a field's key can't be
 * worked out from its position.
 */
package com.ishumei.device;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class DeviceProfile {
    /**
     * The string fields a1 to a8 are stored exactly as passed to their setters. Nothing trims or
     * normalizes them.
     */
    @FieldKey(key = "a1") private String brand;
    @FieldKey(key = "a2") private String model;
    @FieldKey(key = "a3") private String manufacturer;
    @FieldKey(key = "a4") private String product;
    @FieldKey(key = "a5") private String device;
    @FieldKey(key = "a6") private String board;
    @FieldKey(key = "a7") private String hardware;
    @FieldKey(key = "a8") private String props;
    /**
     * Long rather than long, so a profile whose timestamp was never set can be told apart from one
     * set to 0.
     */
    @FieldKey(key = "a9") private Long timestamp;
    /**
     * Key a10 is filled by setAdIdValue, not by setAdId, which writes adIdRaw under a86. Swapping
     * the two calls moves a value to the other key.
     */
    @FieldKey(key = "a10") private String adId;
    @FieldKey(key = "a11") private String sn;
    /**
     * Integer, so an unset value is null. No range is enforced on what setImeiFlag stores.
     */
    @FieldKey(key = "a12") private Integer imeiFlag;
    @FieldKey(key = "a13") private String smId;
    @FieldKey(key = "a15") private String net;
    /**
     * Typed as Object, so setExtra accepts any value, including another map or list, and nothing
     * checks its shape.
     */
    @FieldKey(key = "a16") private Object extra;
    @FieldKey(key = "a17") private List<String> netList;
    @FieldKey(key = "a18") private Map<String, String> abtmacSet;
    @FieldKey(key = "a19") private String buildId;
    @FieldKey(key = "a24") private String appId;
    @FieldKey(key = "a29") private String bootTime;
    @FieldKey(key = "a30") private String uptime;
    @FieldKey(key = "a31") private String rootFlag;
    @FieldKey(key = "a32") private Integer rootCount;
    @FieldKey(key = "a33") private String cpuAbi;
    @FieldKey(key = "a34") private Integer cpuCount;
    @FieldKey(key = "a35") private String release;
    @FieldKey(key = "a36") private String screen;
    @FieldKey(key = "a37") private Integer brightness;
    @FieldKey(key = "a38") private String density;
    @FieldKey(key = "a39") private String sdk;
    @FieldKey(key = "a40") private Long freeSpace;
    /**
     * locale (a41) and language (a59) are separate string slots, so setting one leaves the other
     * untouched.
     */
    @FieldKey(key = "a41") private String locale;
    @FieldKey(key = "a43") private String fingerprint;
    @FieldKey(key = "a44") private String timezone;
    @FieldKey(key = "a45") private String bootloader;
    @FieldKey(key = "a46") private Map<String, String> extras;
    @FieldKey(key = "a47") private List<String> hosts;
    /**
     * This field is a Long, while batteryTemp and level below are Integer, so each value is passed
     * in the width its setter declares.
     */
    @FieldKey(key = "a48") private Long batteryLevel;
    @FieldKey(key = "a50") private Map<String, String> sensors;
    @FieldKey(key = "a51") private List<String> carriers;
    @FieldKey(key = "a53") private Map<String, Object> extraInfo;
    @FieldKey(key = "a54") private String tags;
    @FieldKey(key = "a55") private String wifi;
    @FieldKey(key = "a56") private String bluetooth;
    @FieldKey(key = "a57") private Integer volume;
    @FieldKey(key = "a58") private String accounts;
    @FieldKey(key = "a59") private String language;
    @FieldKey(key = "a60") private String proxy;
    @FieldKey(key = "a61") private List<String> packages;
    @FieldKey(key = "a62") private String kernel;
    @FieldKey(key = "a63") private List<String> services;
    @FieldKey(key = "a64") private Map<String, Object> sysProps;
    /**
     * Distinct from the uptime string at a30. Each has its own setter, and neither is converted
     * into the other.
     */
    @FieldKey(key = "a65") private Long uptimeMillis;
    @FieldKey(key = "a66") private Map<String, String> cache;
    @FieldKey(key = "a67") private Map<String, String> mounts;
    @FieldKey(key = "a68") private List<String> users;
    /**
     * startTime, endTime and elapsed are independent. elapsed is stored as given and is not
     * computed from the other two.
     */
    @FieldKey(key = "a69") private Long startTime;
    @FieldKey(key = "a70") private Long endTime;
    @FieldKey(key = "a71") private Long elapsed;
    /**
     * Map of String to Integer. Its entries are whatever the caller supplies, and the class never
     * adds to or updates them.
     */
    @FieldKey(key = "a72") private Map<String, Integer> counters;
    @FieldKey(key = "a73") private Integer batteryTemp;
    @FieldKey(key = "a74") private Integer level;
    @FieldKey(key = "a75") private Integer status;
    @FieldKey(key = "a76") private String label;
    @FieldKey(key = "a77") private Map<String, Object> meta;
    /**
     * A set of Object, so its elements may be of mixed types.
     */
    @FieldKey(key = "a78") private Set<Object> flags;
    @FieldKey(key = "a79") private String networkType;
    @FieldKey(key = "a80") private String hash;
    @FieldKey(key = "a81") private String signature;
    @FieldKey(key = "a82") private String carrier;
    @FieldKey(key = "a83") private String ipAddress;
    @FieldKey(key = "a84") private String channel;
    /**
     * A set of strings kept through setTokens. Its order and its lack of duplicates follow the set
     * the caller passes.
     */
    @FieldKey(key = "a85") private Set<String> tokens;
    /**
     * Written by setAdId. The adId field at a10 is the other ad id slot.
     */
    @FieldKey(key = "a86") private String adIdRaw;
    @FieldKey(key = "a88") private String version;
    @FieldKey(key = "a97") private String sdkName;
    @FieldKey(key = "a98") private String vendor;
    @FieldKey(key = "a108") private String extra1;
    @FieldKey(key = "a109") private String extra2;
    @FieldKey(key = "a110") private String extra3;
    @FieldKey(key = "a111") private String extra4;
    /**
     * serial at a136 and sn at a11 are separate slots, each with its own setter: setSerial and
     * setSn.
     */
    @FieldKey(key = "a136") private String serial;

    /**
     * Each setter assigns its argument directly, with no validation. Passing null clears the
     * field, and a later call overwrites the earlier value.
     */
    public void setImeiFlag(Integer value) { imeiFlag = value; }
    public void setTimestamp(Long value) { timestamp = value; }
    public void setExtra(Object value) { extra = value; }
    public void setVersion(String value) { version = value; }
    /**
     * Stores the caller's list itself, so any later changes the caller makes to it show in this
     * profile; the other collection setters behave the same way.
     */
    public void setNetList(List<String> value) { netList = value; }
    public void setAbtmacSet(Map<String, String> value) { abtmacSet = value; }
    public void setTokens(Set<String> value) { tokens = value; }
    public void setRootCount(Integer value) { rootCount = value; }
    public void setFreeSpace(Long value) { freeSpace = value; }
    /**
     * Despite the name, this fills adIdRaw (a86), not the adId field.
     */
    public void setAdId(String value) { adIdRaw = value; }
    public void setHosts(List<String> value) { hosts = value; }
    public void setExtras(Map<String, String> value) { extras = value; }
    public void setFlags(Set<Object> value) { flags = value; }
    public void setCpuCount(Integer value) { cpuCount = value; }
    public void setBatteryLevel(Long value) { batteryLevel = value; }
    public void setChannel(String value) { channel = value; }
    public void setCarriers(List<String> value) { carriers = value; }
    public void setSensors(Map<String, String> value) { sensors = value; }
    public void setBrightness(Integer value) { brightness = value; }
    public void setUptimeMillis(Long value) { uptimeMillis = value; }
    public void setIpAddress(String value) { ipAddress = value; }
    public void setPackages(List<String> value) { packages = value; }
    public void setExtraInfo(Map<String, Object> value) { extraInfo = value; }
    public void setVolume(Integer value) { volume = value; }
    public void setStartTime(Long value) { startTime = value; }
    public void setCarrier(String value) { carrier = value; }
    public void setServices(List<String> value) { services = value; }
    public void setSysProps(Map<String, Object> value) { sysProps = value; }
    public void setBatteryTemp(Integer value) { batteryTemp = value; }
    public void setEndTime(Long value) { endTime = value; }
    public void setSignature(String value) { signature = value; }
    public void setUsers(List<String> value) { users = value; }
    public void setCache(Map<String, String> value) { cache = value; }
    public void setLevel(Integer value) { level = value; }
    /**
     * Stores elapsed as given. Setting startTime or endTime does not update it.
     */
    public void setElapsed(Long value) { elapsed = value; }
    public void setHash(String value) { hash = value; }
    public void setMounts(Map<String, String> value) { mounts = value; }
    public void setStatus(Integer value) { status = value; }
    public void setBrand(String value) { brand = value; }
    public void setCounters(Map<String, Integer> value) { counters = value; }
    public void setRelease(String value) { release = value; }
    public void setLocale(String value) { locale = value; }
    public void setBootloader(String value) { bootloader = value; }
    public void setWifi(String value) { wifi = value; }
    public void setBluetooth(String value) { bluetooth = value; }
    public void setNetworkType(String value) { networkType = value; }
    public void setSmId(String value) { smId = value; }
    public void setModel(String value) { model = value; }
    public void setMeta(Map<String, Object> value) { meta = value; }
    public void setManufacturer(String value) { manufacturer = value; }
    public void setProduct(String value) { product = value; }
    public void setDevice(String value) { device = value; }
    public void setBoard(String value) { board = value; }
    public void setHardware(String value) { hardware = value; }
    public void setSerial(String value) { serial = value; }
    /**
     * Fills the adId field at a10, while setAdId targets a different field.
     */
    public void setAdIdValue(String value) { adId = value; }
    /**
     * Fills sn at a11. serial at a136 is set through setSerial.
     */
    public void setSn(String value) { sn = value; }
    public void setNet(String value) { net = value; }
    public void setBuildId(String value) { buildId = value; }
    public void setAppId(String value) { appId = value; }
    public void setBootTime(String value) { bootTime = value; }
    public void setUptime(String value) { uptime = value; }
    public void setRootFlag(String value) { rootFlag = value; }
    public void setCpuAbi(String value) { cpuAbi = value; }
    public void setScreen(String value) { screen = value; }
    public void setSdk(String value) { sdk = value; }
    public void setFingerprint(String value) { fingerprint = value; }
    public void setTimezone(String value) { timezone = value; }
    public void setTags(String value) { tags = value; }
    public void setLanguage(String value) { language = value; }
    public void setProxy(String value) { proxy = value; }
    public void setKernel(String value) { kernel = value; }
    public void setLabel(String value) { label = value; }
    public void setExtra1(String value) { extra1 = value; }
    public void setExtra2(String value) { extra2 = value; }
    public void setExtra3(String value) { extra3 = value; }
    public void setDensity(String value) { density = value; }
    public void setExtra4(String value) { extra4 = value; }
    public void setSdkName(String value) { sdkName = value; }
    public void setProps(String value) { props = value; }
    public void setAccounts(String value) { accounts = value; }
    public void setVendor(String value) { vendor = value; }
}
