/*
 * Turns the remote bundle description from a simple get into a BundleInfo. It sets the shared
 * download flag and tracks the time elapsed since construction. A filled BundleInfo is built only
 * when name, source, force, updateWhen, version and md5 are all non-null; otherwise an empty one
 * with blank strings is returned. When a minimum version is given, it is compared with the remote
 * version, which either records force-update details in the trace or flags the trace and posts a
 * main-thread task.
 */
package app.zalsavan;

import app.bundle.BundleInfo;
import app.bundle.ReactBundleInfo;

import app.json.values.CreateReactViewBean;

import app.json.values.VersionComparator;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import app.log.AppLogger;

import tasks.ThreadManager;

import trace.TraceRecord;

import app.track.ReactModuleTrack;

public final class ResolveRemoteBundle extends Lambda implements Function1 {
    public final Ref.BooleanRef downloadFlag;
    public final String bundleName;
    public final long startTime;
    public final String minVersion;
    public final TraceRecord trace;
    public final CreateReactViewBean config;

    public ResolveRemoteBundle(Ref.BooleanRef downloadFlag, String bundleName, long startTime, String minVersion, TraceRecord trace, CreateReactViewBean config) {
        super(1);
        this.downloadFlag = downloadFlag;
        this.bundleName = bundleName;
        this.startTime = startTime;
        this.minVersion = minVersion;
        this.trace = trace;
        this.config = config;
    }

    @Override
    public final Object invoke(Object o) {
        ReactBundleInfo remote = (ReactBundleInfo) o;
        downloadFlag.element = true;
        long elapsed = System.currentTimeMillis() - startTime;
        String bundleName = this.bundleName;
        ReactModuleTrack.trackBundleSuccess("simple_get", bundleName, elapsed);
        BundleInfo bundle;
        // A single null field, for example md5, yields the empty BundleInfo and skips the
        // minimum-version check.
        if (remote.getName() != null && remote.getSource() != null && remote.getForce() != null && remote.getUpdateWhen() != null && remote.getVersion() != null && remote.getMd5() != null) {
            String minVersion = this.minVersion;
            checkMinVersion: {
                if (minVersion != null) {
                    // compareVersions(minVersion, remote) returning RIGHT_BIGGER_LEFT or EQUAL
                    // means the remote meets the minimum. For example, min 1.2.0 with remote 1.3.0
                    // falls through to the force-update marks.
                    VersionComparator.CompareResult comparison = VersionComparator.compareVersions(minVersion, remote.getVersion());
                    VersionComparator.CompareResult rightBigger = VersionComparator.CompareResult.RIGHT_BIGGER_LEFT;
                    TraceRecord traceRecord = trace;
                    if (comparison != rightBigger) {
                        VersionComparator.CompareResult equal = VersionComparator.CompareResult.EQUAL;
                        // remote version is below minVersion: report it and skip the force-update marks
                        if (comparison != equal) {
                            // The trace gets mode "3" and flag "0". A main-thread task receives
                            // minVersion, the remote info and the view config.
                            traceRecord.updateMode = "3";
                            traceRecord.updateFlag = "0";
                            ThreadManager.postToMainThread(new com.facebook.react.uimanager.monitor.a_2(minVersion, remote, config, 7));
                            String localVersion = ReactBundleManager.INSTANCE.encrypt(bundleName);
                            if (localVersion == null) {
                                localVersion = "";
                            }
                            // When the local version equals the remote one, this only logs. An
                            // absent local version compares as an empty string.
                            if (VersionComparator.compareVersions(localVersion, remote.getVersion()) == equal) {
                                AppLogger.info("ReactMinVersion", unnamed.ComposeUiUtils.concatFiveParts("localVersion:", localVersion, ", remoteVersion:", remote.getVersion(), " is equal, no need to update"));
                                new BundleInfo("", "", null, "", null, "", false, null, null);
                            }
                            // Leaving the block skips the force-update marks, but the BundleInfo
                            // is still built from the remote fields below.
                            break checkMinVersion;
                        }
                    }
                    // Reached when minVersion is at most the remote version.
                    traceRecord.remoteVersion = remote.getVersion();
                    traceRecord.forceUpdateTime = System.currentTimeMillis();
                    AppLogger.info("ReactMinVersion", "force update minVersion:" + minVersion + ", remoteVersion:" + remote.getVersion());
                }
            }
            String name = remote.getName();
            String updateWhen = remote.getUpdateWhen();
            Boolean force = remote.getForce();
            String version = remote.getVersion();
            String source = remote.getSource();
            String md5 = remote.getMd5();
            // force was checked non-null above, so unboxing it here cannot fail.
            bundle = new BundleInfo(name, source, md5, version, updateWhen, "", force.booleanValue(), null, null);
        } else {
            bundle = new BundleInfo("", "", null, "", null, "", false, null, null);
        }
        return bundle;
    }
}
