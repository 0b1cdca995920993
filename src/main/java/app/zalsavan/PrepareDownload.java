/*
 * The refs are read when invoke runs, not at construction, so values written into them by earlier
 * steps are picked up. After filling the stats, it records the resource type as
 * ReactBundleManager.currentBundle. It returns whatever ZalsaVanManager.prepareBundle builds for
 * the bundle.
 */
package app.zalsavan;

import app.bundle.BundleInfo;
import app.bundle.UpdateResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import stats.BundleStats;

/**
 * Copies page context from the shared refs into the stats, marks a download start, then asks
 * ZalsaVanManager to prepare the bundle.
 */
public final class PrepareDownload extends Lambda implements Function1 {
    public final BundleStats stats;
    public final Ref.ObjectRef<String> launchTypeRef;
    public final Ref.ObjectRef<String> pageIdRef;
    public final Ref.ObjectRef<String> routePathRef;
    public final Ref.ObjectRef<String> pageTagRef;
    public final Ref.ObjectRef<String> sessionIdRef;
    public final Ref.BooleanRef downloadFlag;
    public final Function2<Boolean, UpdateResult, Unit> callback;
    public final Ref.LongRef startTime;

    public PrepareDownload(BundleStats stats, Ref.ObjectRef<String> launchTypeRef, String s, Ref.ObjectRef<String> pageIdRef, Ref.ObjectRef<String> routePathRef, Ref.ObjectRef<String> pageTagRef, Ref.ObjectRef<String> sessionIdRef, Ref.BooleanRef downloadFlag, Function2<? super Boolean, ? super UpdateResult, Unit> function2, Ref.LongRef startTime) {
        super(1);
        this.stats = stats;
        this.launchTypeRef = launchTypeRef;
        this.pageIdRef = pageIdRef;
        this.routePathRef = routePathRef;
        this.pageTagRef = pageTagRef;
        this.sessionIdRef = sessionIdRef;
        this.downloadFlag = downloadFlag;
        this.callback = (Function2<Boolean, UpdateResult, Unit>) function2;
        this.startTime = startTime;
    }

    @Override
    public final Object invoke(Object o) {
        BundleInfo bundle = (BundleInfo) o;
        BundleStats target = stats;
        target.launchType = launchTypeRef.element;
        String pageId = target.pageId = pageIdRef.element;
        target.routePath = routePathRef.element;
        target.pageTag = pageTagRef.element;
        target.sessionId = sessionIdRef.element;
        target.localVersion = pageId;
        // bundleVersion comes from the incoming bundle, not from the refs.
        target.bundleVersion = bundle.getVersion();
        BundleStats current = stats;
        // updateType and status are fixed values on this path. startTime and prepareTime are both
        // stamped with the current time, startTime first.
        current.updateType = 2;
        current.status = 1;
        current.startTime = System.currentTimeMillis();
        ReactBundleManager manager = ReactBundleManager.INSTANCE;
        // MapDownloadSuccess later resets currentBundle to an empty string.
        ReactBundleManager.currentBundle = bundle.getResourceType();
        stats.prepareTime = System.currentTimeMillis();
        boolean bspatchEnabled = ZalsaVanManager.bspatchEnabled;
        // SuccessCallback shares downloadFlag, callback and the startTime ref, so when it fires it
        // sets the flag and overwrites startTime's element.
        return ZalsaVanManager.prepareBundle(bundle, true, new SuccessCallback(this.downloadFlag, callback, startTime));
    }
}
