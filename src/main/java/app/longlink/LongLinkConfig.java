/*
 * Holds tunable settings for the long link and its logging. It writes them to a JSON string with
 * snake_case keys, and the nested parser reads such a string back. Value equality covers all 25
 * fields. toJson, equals, hashCode, toString and parse all list the fields in the same order, so a
 * new field must be added to each of them.
 */
package app.longlink;

import org.json.JSONException;
import org.json.JSONObject;

import app.log.AppLogger;
import app.log.BusinessType;
import app.log.LogLevel;
import unnamed.AppHelpers;

public final class LongLinkConfig {
    /**
     * Field initializers are the defaults. The parser's fallbacks use the same values, so a key
     * missing from the JSON leaves the field as a freshly built object has it.
     */
    public boolean alarmFix = true;
    public double aidlTimeoutRate = 0.5;
    public long connectInterval = 4000L;
    public int connectMaxCount = 3;
    public long connectTimeout = 10000L;
    public long dnsDelayTime = 5000L;
    public long dnsRefreshTtl = 300L;
    public boolean dnsSwitch = true;
    public boolean fixMultiProcess = false;
    /**
     * Read by StatusUpdateTask: when true, the network callback is unregistered while switching to
     * sub-process mode.
     */
    public boolean fixNetworkListener = false;
    public String host = "push-gateway.example";
    public long heartbeatInterval = 60000L;
    /**
     * Read by RegisterListenerTask: when true, a newly registered login listener gets the tunnel's
     * current state at once.
     */
    public boolean listenerCallModify = false;
    public boolean parallelEnable = false;
    /**
     * A short holds -32768 to 32767. The default 443 fits, but the parser narrows whatever int it
     * reads.
     */
    public short port = 443;
    public long processCheckInterval = 10000L;
    public long processCheckMinInterval = 1000L;
    public int serverPubKeyCacheDays = 14;
    public long startSubProcessDelayTime = 30000L;
    public boolean xlogEnable = true;
    public int xlogCacheDays = 7;
    public long xlogMaxAliveTime = 604800L;
    public long xlogMaxFileSize = 104857600L;
    public int xlogLevel = 1;
    public boolean xlogShowToLogcat = true;

    /**
     * The argument is ignored; both constructors leave every field at its initializer value.
     */
    public LongLinkConfig(int i) {
    }

    public LongLinkConfig() {
        this(0);
    }

    /**
     * Keys are snake_case forms of the field names, e.g. start_subprocess_delay_time for
     * startSubProcessDelayTime. They match the parser's keys, so toJson output parses back to an
     * equal config.
     */
    public final String toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("xlog_enable", this.xlogEnable);
            json.put("xlog_level", this.xlogLevel);
            json.put("xlog_max_file_size", this.xlogMaxFileSize);
            json.put("xlog_max_alive_time", this.xlogMaxAliveTime);
            json.put("xlog_cache_days", this.xlogCacheDays);
            json.put("xlog_show_to_logcat", this.xlogShowToLogcat);
            json.put("server_pub_key_cache_days", this.serverPubKeyCacheDays);
            json.put("host", this.host);
            // Boxed as a Short, which JSONObject stores as a Number and writes as e.g. 443.
            json.put("port", Short.valueOf(this.port));
            json.put("start_subprocess_delay_time", this.startSubProcessDelayTime);
            json.put("parallel_enable", this.parallelEnable);
            json.put("connect_timeout", this.connectTimeout);
            json.put("connect_interval", this.connectInterval);
            json.put("connect_max_count", this.connectMaxCount);
            json.put("heartbeat_interval", this.heartbeatInterval);
            json.put("dns_delay_time", this.dnsDelayTime);
            json.put("dns_refresh_ttl", this.dnsRefreshTtl);
            json.put("dns_switch", this.dnsSwitch);
            json.put("alarm_fix", this.alarmFix);
            json.put("fix_network_listener", this.fixNetworkListener);
            json.put("listener_call_modify", this.listenerCallModify);
            json.put("fix_multi_process", this.fixMultiProcess);
            json.put("process_check_interval", this.processCheckInterval);
            // JSONObject rejects a NaN or infinite double with a JSONException. rethrow passes
            // that exception on unchecked.
            json.put("aidl_timeout_rate", this.aidlTimeoutRate);
            json.put("process_check_min_interval", this.processCheckMinInterval);
            return json.toString();
        } catch (Throwable throwable) {
            // rethrow never returns, so this throw is never reached. It only lets the method
            // compile without a return after the catch.
            throw rethrow(throwable);
        }
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Any other type, including null, is unequal.
        if (!(object instanceof LongLinkConfig)) return false;
        LongLinkConfig other = (LongLinkConfig)object;
        if (this.xlogEnable != other.xlogEnable) return false;
        if (this.xlogLevel != other.xlogLevel) return false;
        if (this.xlogMaxFileSize != other.xlogMaxFileSize) return false;
        if (this.xlogMaxAliveTime != other.xlogMaxAliveTime) return false;
        if (this.xlogCacheDays != other.xlogCacheDays) return false;
        if (this.xlogShowToLogcat != other.xlogShowToLogcat) return false;
        if (this.serverPubKeyCacheDays != other.serverPubKeyCacheDays) return false;
        // Null-safe: two null hosts are equal, and one null host against a non-null one is
        // unequal.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.host, other.host)) return false;
        if (this.port != other.port) return false;
        if (this.startSubProcessDelayTime != other.startSubProcessDelayTime) return false;
        if (this.parallelEnable != other.parallelEnable) return false;
        if (this.connectTimeout != other.connectTimeout) return false;
        if (this.connectInterval != other.connectInterval) return false;
        if (this.connectMaxCount != other.connectMaxCount) return false;
        if (this.heartbeatInterval != other.heartbeatInterval) return false;
        if (this.dnsDelayTime != other.dnsDelayTime) return false;
        if (this.dnsRefreshTtl != other.dnsRefreshTtl) return false;
        if (this.dnsSwitch != other.dnsSwitch) return false;
        if (this.alarmFix != other.alarmFix) return false;
        if (this.fixNetworkListener != other.fixNetworkListener) return false;
        if (this.listenerCallModify != other.listenerCallModify) return false;
        if (this.fixMultiProcess != other.fixMultiProcess) return false;
        if (this.processCheckInterval != other.processCheckInterval) return false;
        // Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0. This matches the
        // doubleToLongBits used in hashCode, so equal configs always hash alike.
        if (Double.compare(this.aidlTimeoutRate, other.aidlTimeoutRate) != 0) return false;
        // The last field decides the result once every earlier field has matched.
        if (this.processCheckMinInterval == other.processCheckMinInterval) return true;
        return false;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier chain over the same 25 fields equals checks. For the defaults it
        // starts at 1 (xlogEnable true), then 1*31 + 1 = 32 after xlogLevel.
        int result = this.xlogEnable ? 1 : 0;
        result = result * 31 + this.xlogLevel;
        // Each long is folded by XORing its high 32 bits into its low 32 bits, as Long.hashCode
        // does. A value such as 4000 has no high bits and contributes just 4000.
        result = result * 31 + (int)(this.xlogMaxFileSize ^ this.xlogMaxFileSize >>> 32);
        result = result * 31 + (int)(this.xlogMaxAliveTime ^ this.xlogMaxAliveTime >>> 32);
        result = result * 31 + this.xlogCacheDays;
        result = result * 31 + (this.xlogShowToLogcat ? 1 : 0);
        result = result * 31 + this.serverPubKeyCacheDays;
        // A null host adds 0, consistent with equals treating two null hosts as equal.
        result = result * 31 + (this.host != null ? this.host.hashCode() : 0);
        // The short widens to int with its sign kept, so a negative port adds a negative term.
        result = result * 31 + this.port;
        result = result * 31 + (int)(this.startSubProcessDelayTime ^ this.startSubProcessDelayTime >>> 32);
        result = result * 31 + (this.parallelEnable ? 1 : 0);
        result = result * 31 + (int)(this.connectTimeout ^ this.connectTimeout >>> 32);
        result = result * 31 + (int)(this.connectInterval ^ this.connectInterval >>> 32);
        result = result * 31 + this.connectMaxCount;
        result = result * 31 + (int)(this.heartbeatInterval ^ this.heartbeatInterval >>> 32);
        result = result * 31 + (int)(this.dnsDelayTime ^ this.dnsDelayTime >>> 32);
        result = result * 31 + (int)(this.dnsRefreshTtl ^ this.dnsRefreshTtl >>> 32);
        result = result * 31 + (this.dnsSwitch ? 1 : 0);
        result = result * 31 + (this.alarmFix ? 1 : 0);
        result = result * 31 + (this.fixNetworkListener ? 1 : 0);
        result = result * 31 + (this.listenerCallModify ? 1 : 0);
        result = result * 31 + (this.fixMultiProcess ? 1 : 0);
        result = result * 31 + (int)(this.processCheckInterval ^ this.processCheckInterval >>> 32);
        // Uses the raw bit pattern of the double, consistent with Double.compare in equals.
        long rateBits = Double.doubleToLongBits(this.aidlTimeoutRate);
        result = result * 31 + (int)(rateBits ^ rateBits >>> 32);
        result = result * 31 + (int)(this.processCheckMinInterval ^ this.processCheckMinInterval >>> 32);
        return result;
    }

    @Override
    public final String toString() {
        // Some labels differ from both field names and JSON keys: listenerFix stands for
        // listenerCallModify, and dnsRefreshTTL and xLog... use other casing. Search logs by these
        // labels. The last field and the closing text go through AppHelpers.appendLongString.
        return AppHelpers.appendLongString(new StringBuilder("LongLinkConfig(xLogEnable=").append(this.xlogEnable)
                .append(", xLogLevel=").append(this.xlogLevel)
                .append(", xLogMaxFileSize=").append(this.xlogMaxFileSize)
                .append(", xLogMaxAliveTime=").append(this.xlogMaxAliveTime)
                .append(", xLogCacheDays=").append(this.xlogCacheDays)
                .append(", xLogShowToLogcat=").append(this.xlogShowToLogcat)
                .append(", serverPubKeyCacheDays=").append(this.serverPubKeyCacheDays)
                .append(", host=").append(this.host)
                .append(", port=").append(this.port)
                .append(", startSubProcessDelayTime=").append(this.startSubProcessDelayTime)
                .append(", parallelEnable=").append(this.parallelEnable)
                .append(", connectTimeout=").append(this.connectTimeout)
                .append(", connectInterval=").append(this.connectInterval)
                .append(", connectMaxCount=").append(this.connectMaxCount)
                .append(", heartbeatInterval=").append(this.heartbeatInterval)
                .append(", dnsDelayTime=").append(this.dnsDelayTime)
                .append(", dnsRefreshTTL=").append(this.dnsRefreshTtl)
                .append(", dnsSwitch=").append(this.dnsSwitch)
                .append(", alarmFix=").append(this.alarmFix)
                .append(", fixNetworkListener=").append(this.fixNetworkListener)
                .append(", listenerFix=").append(this.listenerCallModify)
                .append(", fixMultiProcess=").append(this.fixMultiProcess)
                .append(", processCheckInterval=").append(this.processCheckInterval)
                .append(", aidlTimeoutRate=").append(this.aidlTimeoutRate)
                .append(", processCheckMinInterval="), this.processCheckMinInterval, ")");
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged. Because the
        // call site infers T as unchecked, the compiler accepts it without a throws clause.
        throw (T) thrown;
    }

    /**
     * Builds a LongLinkConfig from the JSON form that toJson writes.
     */
    public static final class LongLinkConfigParser {

        /**
         * source must not be null: concat throws NullPointerException before the empty check. An
         * empty string returns defaults without parsing.
         */
        public static LongLinkConfig parse(String source) {
            LongLinkConfig longLinkConfig = new LongLinkConfig(0);
            // The whole source string is logged before any parsing.
            String message = "source config: ".concat(source);
            AppLogger.info("LongLink/" + "LongLinkConfig", message);
            if (source.length() == 0) {
                return longLinkConfig;
            }
            try {
                // Malformed text, or text that is not a JSON object, throws here before any field
                // is assigned. The catch then returns pure defaults.
                JSONObject json = new JSONObject(source);
                // The opt* readers never throw. They return the fallback when a key is missing or
                // its value can't be coerced, e.g. "xlog_level":"x" gives 1, while
                // "xlog_level":"5" gives 5.
                longLinkConfig.xlogEnable = json.optBoolean("xlog_enable", true);
                longLinkConfig.xlogLevel = json.optInt("xlog_level", 1);
                longLinkConfig.xlogMaxFileSize = json.optLong("xlog_max_file_size", 104857600L);
                longLinkConfig.xlogMaxAliveTime = json.optLong("xlog_max_alive_time", 604800L);
                longLinkConfig.xlogCacheDays = json.optInt("xlog_cache_days", 7);
                longLinkConfig.xlogShowToLogcat = json.optBoolean("xlog_show_to_logcat", true);
                longLinkConfig.serverPubKeyCacheDays = json.optInt("server_pub_key_cache_days", 14);
                longLinkConfig.host = json.optString("host", "push-gateway.example");
                // Narrowing keeps only the low 16 bits: 443 stays 443, 65535 becomes -1 and 40000
                // becomes -25536.
                longLinkConfig.port = (short)json.optInt("port", 443);
                longLinkConfig.startSubProcessDelayTime = json.optLong("start_subprocess_delay_time", 30000L);
                longLinkConfig.parallelEnable = json.optBoolean("parallel_enable", false);
                longLinkConfig.connectTimeout = json.optLong("connect_timeout", 10000L);
                longLinkConfig.connectInterval = json.optLong("connect_interval", 4000L);
                longLinkConfig.connectMaxCount = json.optInt("connect_max_count", 3);
                longLinkConfig.heartbeatInterval = json.optLong("heartbeat_interval", 60000L);
                longLinkConfig.dnsDelayTime = json.optLong("dns_delay_time", 5000L);
                longLinkConfig.dnsRefreshTtl = json.optLong("dns_refresh_ttl", 300L);
                longLinkConfig.dnsSwitch = json.optBoolean("dns_switch", true);
                longLinkConfig.alarmFix = json.optBoolean("alarm_fix", true);
                longLinkConfig.fixNetworkListener = json.optBoolean("fix_network_listener", false);
                longLinkConfig.listenerCallModify = json.optBoolean("listener_call_modify", false);
                longLinkConfig.fixMultiProcess = json.optBoolean("fix_multi_process", false);
                longLinkConfig.processCheckInterval = json.optLong("process_check_interval", 10000L);
                longLinkConfig.aidlTimeoutRate = json.optDouble("aidl_timeout_rate", 0.5);
                longLinkConfig.processCheckMinInterval = json.optLong("process_check_min_interval", 1000L);
            }
            catch (JSONException jsonException) {
                String tag = "LongLink/" + "LongLinkConfig";
                // Logged at INFO level, and parse continues with the defaults already in place.
                AppLogger.log(BusinessType.APP_LOG, tag, "json error", jsonException, LogLevel.INFO);
            }
            // A config is returned on every path that reaches here, parse error or not.
            return longLinkConfig;
        }
    }

}
