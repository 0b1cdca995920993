/*
 * Fills a Messages.ConfigInfo.Builder in place from one BundleRecord and returns Unit. Each
 * numeric field is copied as is. The four string fields are mapped null to empty first, so no
 * setter is given null.
 */
package app.zalsavan;

import app.proto.Messages;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Copies a BundleRecord into a TrackerPayload builder. The builder is filled in place and Unit is
 * returned.
 */
public final class ConfigApplier extends Lambda implements Function1 {
    public final BundleRecord info;

    public ConfigApplier(BundleRecord record){
        super(1);
        this.info = record;
    }


    @Override
    public Object invoke(Object builder) {
        // Any other builder type makes this cast throw ClassCastException.
        var update = (Messages.ConfigInfo.Builder) builder;
        // These two values are fixed and do not depend on the record.
        update.setBizId(1369);
        update.setSampleRate(1.0F);
        BundleRecord record = this.info;
        update.setSize(record.size);
        update.setStartTime(record.startTime);
        update.setEndTime(record.endTime);
        update.setLastUpdate(record.lastUpdate);
        update.setLoadTime(record.loadTime);
        update.setState(record.state);
        update.setReadyTime(record.readyTime);
        update.setDuration(record.duration);
        update.setType(record.type);

        // A record whose appVersion was set to null is sent as "" rather than "0.0.0".
        String appVersion = record.appVersion;
        if (appVersion == null) {
            appVersion = "";
        }
        update.setAppVersion(appVersion);
        String bundleVersion = record.bundleVersion;
        update.setBundleVersion(bundleVersion != null ? bundleVersion : "");
        String string = record.errorMessage;
        if (string == null) {
            string = "";
        }
        update.setErrorMessage(string);
        String string2 = record.description;
        if (string2 == null) {
            string2 = "";
        }
        update.setDescription(string2);
        // updateTime is the value last stamped by BundleRecord.refreshTimestamp, or 0 if it was
        // never called.
        update.setUpdateTime(record.updateTime);
        return Unit.INSTANCE;
    }
}
