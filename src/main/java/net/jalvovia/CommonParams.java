/*
 * Supplies common request parameters as named zero-argument functions for the JsBridge contract.
 * getHandlers maps 12 keys to suppliers: six local classes that read this object's fields or
 * return an empty string, and six shared singletons with fixed values. When set as
 * HttpClientBuilder.commonParamsProvider, build calls release, then getRegisteredNames, and passes
 * the object and the names to CommonParamsInterceptor.
 */
package net.jalvovia;

import app.jsbridge.JsBridge;

import kotlin.Pair;

import kotlin.collections.MapsKt;

import java.util.HashMap;
import java.util.HashSet;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class CommonParams implements JsBridge {

    public final SidSupplier sidProvider = SidSupplier.INSTANCE;
    public final TSupplier tProvider = TSupplier.INSTANCE;
    public final DeviceFingerprintSupplier deviceFingerprintProvider = DeviceFingerprintSupplier.INSTANCE;
    public final DeviceFingerprint1Supplier deviceFingerprint1Provider = DeviceFingerprint1Supplier.INSTANCE;

    /**
     * These four fields are read when a supplier is invoked, not when getHandlers runs, so later
     * changes show up in maps already handed out.
     */
    public String platform = "android";
    public String versionName = "versionName";
    public String lang = "";
    public String deviceId = "";

    public final ThemeSupplier uisProvider = ThemeSupplier.INSTANCE;
    public final IdentifierFlagSupplier identifierFlagProvider = IdentifierFlagSupplier.INSTANCE;

    /**
     * Each call builds a new HashMap and new local supplier objects; the singleton suppliers are
     * the same instances every time.
     */
    @Override
    public final HashMap<String, Function0<String>> getHandlers() {
        final class PlatformSupplier extends Lambda implements Function0 {
            public PlatformSupplier() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return CommonParams.this.platform;
            }
        }

        final class VersionNameSupplier extends Lambda implements Function0 {
            public VersionNameSupplier() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return CommonParams.this.versionName;
            }
        }

        final class ChannelSupplier extends Lambda implements Function0 {
            public ChannelSupplier() {
                super(0);
            }

            @Override
            public final Object invoke() {
                CommonParams.this.getClass();
                return "";
            }
        }

        final class LangSupplier extends Lambda implements Function0 {
            public LangSupplier() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return CommonParams.this.lang;
            }
        }

        final class DeviceIdSupplier extends Lambda implements Function0 {
            public DeviceIdSupplier() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return CommonParams.this.deviceId;
            }
        }

        final class FidSupplier extends Lambda implements Function0 {
            public FidSupplier() {
                super(0);
            }

            @Override
            public final Object invoke() {
                CommonParams.this.getClass();
                return "";
            }
        }

        // platform gives "android"; versionName, lang and deviceId come from the fields; channel,
        // fid, sid, t and both device fingerprints give an empty string; uis gives "light" and
        // identifier_flag gives "0".
        return MapsKt.hashMapOf(
                new Pair("platform", new PlatformSupplier()),
                new Pair("versionName", new VersionNameSupplier()),
                new Pair("channel", new ChannelSupplier()),
                new Pair("lang", new LangSupplier()),
                new Pair("deviceId", new DeviceIdSupplier()),
                new Pair("fid", new FidSupplier()),
                new Pair("sid", sidProvider),
                new Pair("device_fingerprint", deviceFingerprintProvider),
                new Pair("device_fingerprint1", deviceFingerprint1Provider),
                new Pair("t", tProvider),
                new Pair("uis", uisProvider),
                new Pair("identifier_flag", identifierFlagProvider)
        );
    }

    @Override
    public final HashSet<String> getRegisteredNames() {
        // No names are registered, so HttpClientBuilder.build passes an empty set on; a new set is
        // returned each call.
        return new HashSet<>();
    }

    /**
     * Does nothing; HttpClientBuilder.build calls it before getRegisteredNames.
     */
    @Override
    public final void release() {

    }
}
