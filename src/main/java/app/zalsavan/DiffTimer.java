/*
 * Runs when the diff observable arrives. It logs completion and reports the time elapsed since
 * startTime unless tracking is log-only. It then returns the observable mapped through
 * ConfigProcessor, so the flatMap in updateBundles emits the BundleInfo list.
 */
package app.zalsavan;

import app.log.AppLogger;
import app.log.BusinessType;
import app.lookup.EventBus;
import app.mapping.WrappedFunction;
import app.track.HybridResourceCostReporter;
import env.TrackEnv;

import io.reactivex.Observable;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DiffTimer extends Lambda implements Function1 {
    public final long startTime;

    public DiffTimer(long startTime){
        super(1);
        this.startTime = startTime;
    }

    @Override
    public Object invoke(Object observable){
        AppLogger.info(BusinessType.RN_LOG, "ReactBundleManager", "rn diff complete");
        long cost_time = System.currentTimeMillis() - startTime ;
        if (!TrackEnv.isLogOnly() ){
            EventBus.post(new HybridResourceCostReporter("diff","diff",cost_time  ));
        }
        return ((Observable)observable).map(new WrappedFunction(3,ConfigProcessor.INSTANCE));
    }
}
