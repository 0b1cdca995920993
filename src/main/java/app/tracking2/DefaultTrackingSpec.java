package app.tracking2;

import stream.ItemStream;

public final class DefaultTrackingSpec extends ItemStream {

    /**
     * Eagerly built shared instance; the public constructor still allows other instances.
     */
    public static final DefaultTrackingSpec instance = new DefaultTrackingSpec();

    public DefaultTrackingSpec() {
        super(2);
    }
}
