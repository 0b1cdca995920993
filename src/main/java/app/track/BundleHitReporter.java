/*
 * Sends one tracker event saying whether a built-in bundle was hit. Callers set hasLocalBundle and
 * bundleFrom, then call reportBundleHit, which copies the fields into an event builder at full
 * sample rate and passes it to the shared tracker.
 */
package app.track;

import com.lorvodex.android.apm_core.TrackerEventDetail;
import com.lorvodex.android.apm_core.TrackerHub;
import com.lorvodex.android.apm_core.TrackerProvider;
import kotlin.jvm.internal.Intrinsics;

public final class BundleHitReporter {


    public final String bundleType;
    /**
     * Boxed so it can stay null; only Boolean.TRUE is reported as 1, while both null and false are
     * reported as 0.
     */
    public Boolean hasLocalBundle;
    public ResourceSource bundleFrom;

    public BundleHitReporter(String bundleType) {
        this.bundleType = bundleType;
        this.bundleFrom = ResourceSource.UN_KNOW;
    }

    public final void reportBundleHit() {
        TrackerHub trackerHub = TrackerProvider.tracker;
        TrackerEventDetail.TrackerEventDetailBuilder builder = new TrackerEventDetail.TrackerEventDetailBuilder();
        builder.eventName = "infra_build_in_bundle_hit";
        builder.setSampleRate((double) 1);
        builder.putInt(Intrinsics.areEqual(this.hasLocalBundle, Boolean.TRUE) ? 1 : 0, "has_local_bundle");
        builder.putString("bundle_from", this.bundleFrom.getType());
        builder.putString("bundle_type", this.bundleType);
        trackerHub.track(builder);
    }
}
