/*
 * Supplier singleton that builds a new ProbeScheduler from the HTTP detector settings of the
 * default network config, reading them when invoked rather than at class load.
 */
package app.network6;

import kotlin.jvm.internal.Lambda;
import app.net.speedtest.ProbeScheduler;
import kotlin.jvm.functions.Function0;

public final class HttpDetectorFactory extends Lambda implements Function0 {

    public static final HttpDetectorFactory INSTANCE = new HttpDetectorFactory();

    public HttpDetectorFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new ProbeScheduler(NetworkQualityDetector.defaultConfig.config.getHttpDetectorConfig());
    }
}
