/*
 * Builds React Native instance managers and loads bundle files into them, sharing load state
 * through two static fields. createInstanceManager checks the bundle file and applies window-size
 * feature flags from config. It then wires a BundleScriptLoader, the app-wide and fixed package
 * lists, a FabricModulePackage and a Hermes executor into one builder. loadBusinessBundle loads
 * further files into a running CatalystInstance. Both load paths set currentBundle during the load
 * and pass the elapsed time to trackLoadTime, which posts it on the EventBus.
 */
package reactnative;

import android.util.Log;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.config.ReactFeatureFlags;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.react.uimanager.DisplayMetricsHolder;
import com.horcrux.svg.SvgPackage;
import com.imagepicker.ImagePickerPackage;
import com.swmansion.rnscreens.RNScreensPackage;
import com.lorvodex.utils.XYUtilsCenter;

import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import io.sentry.common.info.DefaultCustomException;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function0;

import app.monitor.MiscUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import config3.ConfigHolder;

import app.typeref.DeviceTypeInfo;

import app.log.AppLogger;
import app.log.BusinessType;

import app.bridge8.HostDelegates;

import bridge.BridgeExceptDetectManager;

import app.bootstrap.AppContainer;
import app.bootstrap.AppLifecycle;
import app.bootstrap.BuildType;

import appmodules.AppModulesPackage;
import zenvolio.ZenvoLioPackage;
import sharedmodules.SharedModulesPackage;
import extramodules.ExtraModulesPackage;
import featuremodules.FeatureModulesPackage;
import multipackage.MultiReactPackage;
import app.zenvolio.JSBridgePackage;
import app.react.pager.ReactPagerPackage;
import app.datetime.picker.DatePickerPackage;
import app.zalbebex.ZalbebexManagerPackage;

import hermes.HermesExecutorFactory;

import app.caller.ImageCallerContext;

import app.track.RnTrackReporter;
import app.track.PageLoadCostTask;

import app.lookup.EventBus;

import storage.crypto.StorageCrypto;

import unnamed.ComposeUiUtils;

public final class ReactInstanceHelper {
    /**
     * Read as the third part of the image caller context and in load reports; nothing in this
     * class assigns it after initialization.
     */
    public static volatile String bundleType = "";
    /**
     * Names the bundle being loaded: a file path from BundleScriptLoader or a bundle name from
     * loadBusinessBundle. Both reset it to empty after a successful load.
     */
    public static volatile String currentBundle = "";

    public static final String getBundleType(String str) {
        try {
            if (str != null) {
                // the bundle type is the name of the bundle file's parent directory
                List parts = StringsKt.split(str, new String[]{File.separator}, false, 0);
                // A path without any separator splits into one part, so index -1 throws; the catch
                // logs it and null is returned.
                return (String) parts.get(parts.size() - 2);
            }
        } catch (Exception e) {
            AppLogger.error("ReactInstanceUtil", "getBundleTypeFromFilePath", e);
        }
        return null;
    }

    /**
     * Returns null when the bundle file is missing outside developer mode, or when building
     * throws.
     */
    public static ReactInstanceManager createInstanceManager(boolean devOnly, String jsBundleFilePath, Lambda tracker, int i) {
        ReactInstanceManager build = null;
        // Bits of i choose defaults. Bit 16 makes the loader flag FALSE, otherwise it is null, and
        // either way the loader reads the file. Bit 32 replaces tracker with
        // UnitCallback.instance. For i = 48 both apply; for i = 0 tracker is kept and the flag is
        // null.
        Boolean devOnlyFinal = (i & 16) != 0 ? Boolean.FALSE : null;
        Lambda callback = (i & 32) != 0 ? UnitCallback.instance : tracker;
        // The loader holds the callback weakly, so the caller must keep tracker referenced for it
        // to run after the load. The shared UnitCallback instance stays reachable through its
        // static field.
        WeakReference weakRef = new WeakReference<>(callback);
        // Developer mode skips the file check. Otherwise a missing path or a directory returns
        // null before any global flag is touched.
        if (!devOnly) {
            File file = new File(jsBundleFilePath);
            if (!file.exists() || !file.isFile()) {
                return null;
            }
        }
        // Global flags are set before the builder runs, so the instance built here uses the
        // current config value, which defaults to false.
        ReactFeatureFlags.fixRNWindowHeightWidthReverse = ConfigHolder.instance.getNonNullValueJustOnce("rn_height_width_reverse", new BooleanTypeToken().getType(), Boolean.FALSE).booleanValue();
        ReactFeatureFlags.enableModuleDetect = BridgeExceptDetectManager.INSTANCE.isCostDetectEnabled();
        boolean areEqual = Intrinsics.areEqual(DeviceTypeInfo.deviceTypeLazy.getValue(), "phone");
        boolean isFoldDevice = DeviceTypeInfo.isFoldDevice();
        boolean z = ReactFeatureFlags.fixRNWindowHeightWidthReverse;
        StringBuilder newBuilderWithBooleans = ComposeUiUtils.newBuilderWithBooleans("is phone: ", areEqual, ", is folder device: ", isFoldDevice, ", fixRNWindowHeightWidthReverse: ");
        newBuilderWithBooleans.append(z);
        AppLogger.debug("ReactInstanceUtil", newBuilderWithBooleans.toString());
        // Forced vertical metrics apply only to phones that are not foldable. This branch only
        // ever sets the flag to true.
        if (areEqual && !isFoldDevice) {
            DisplayMetricsHolder.shouldForceVertical = true;
        }
        BundleScriptLoader jsBundleLoader = new BundleScriptLoader(devOnlyFinal, jsBundleFilePath, weakRef);
        try {
            HostDelegates hostDelegates;
            Collection packages = (Collection) kotlin.collections.CollectionsKt.asCollection(new ReactPackage[]{new MainReactPackage((hostDelegates = HostDelegates.instance) != null ? hostDelegates.mainPackageConfig : null), new AppModulesPackage(), new JSBridgePackage(), new ZenvoLioPackage(), new SharedModulesPackage(), new ReactPagerPackage(), new DatePickerPackage(), new MultiReactPackage(0), new RNScreensPackage(), new MultiReactPackage(1), new ImagePickerPackage(), new ExtraModulesPackage(), new SvgPackage(), new MultiReactPackage(2), new FeatureModulesPackage(), new ZalbebexManagerPackage()});
            List reactPackages = AppContainer.Companion.getInstance().reactPackages;
            // CollectionsKt.plus keeps order, so the app-wide packages from AppContainer come
            // first and the fixed list follows; its three MultiReactPackage entries differ only by
            // index.
            List allPackages = CollectionsKt.plus(reactPackages != null ? (Iterable) reactPackages : EmptyList.INSTANCE, packages);
            ReactInstanceManagerBuilder builder = ReactInstanceManager.builder().setApplication(XYUtilsCenter.getApplication()).setJSBundleLoader(jsBundleLoader).setJSMainModulePath("src/index").addPackages(allPackages);
            // Only this separate Zalbebex instance, not the one in the list, is given the built
            // manager below.
            ZalbebexManagerPackage zalbebexPackage = new ZalbebexManagerPackage();
            builder.addPackage(zalbebexPackage);
            FabricModulePackage fabricModulePackage = new FabricModulePackage();
            HermesExecutorFactory executorFactory = new HermesExecutorFactory();
            executorFactory.mJitEnabled = false;
            // Developer support follows the devOnly argument, and the instance starts in
            // BEFORE_RESUME.
            builder.setJSIModulesPackage(fabricModulePackage).setUseDeveloperSupport(devOnly).setInitialLifecycleState(LifecycleState.BEFORE_RESUME).setJavaScriptExecutorFactory(executorFactory);
            ReactInstanceManager build2 = builder.build();
            // Both packages get the manager only after build(). FabricModulePackage reads it
            // lazily when its provider is requested, so it must be set before the instance builds
            // its context.
            fabricModulePackage.instanceManager = build2;
            zalbebexPackage.reactInstanceManager = build2;
            build = build2;
        } catch (Exception e) {
            // Build errors are logged and swallowed, and the method then returns null, as it does
            // for a missing file.
            AppLogger.error(BusinessType.RN_LOG, "RNStartLink_ReactInstanceUtil", "react instance util build ReactInstanceManager exception", e);
        }
        return build;
    }

    /**
     * bundleName is used in tracking and the caller context.
     * Returns true only when a non-empty file was loaded. A missing file or a load error is
     * reported and returns false.
     */
    public static boolean loadBusinessBundle(CatalystInstance catalystInstance, String filePath, String bundleName, boolean loadSynchronously) {
        File file = new File(filePath);
        try {
            if (file.exists() && file.isFile()) {
                // Marks the bundle name as current for the duration of the load.
                ReactInstanceHelper.currentBundle = bundleName;
                HostDelegates hostDelegates = HostDelegates.instance;
                String source = null;
                StorageCrypto storageCrypto = null;
                if (hostDelegates != null) {
                    Function0<StorageCrypto> function0 = hostDelegates.sdkProvider;
                    if (function0 != null) {
                        storageCrypto = (StorageCrypto) function0.invoke();
                    }
                }
                // With no StorageCrypto from the host delegates, encrypt is null and appears as
                // the text null in the context string.
                String encrypt = storageCrypto != null ? storageCrypto.encrypt(bundleName) : null;
                AppLifecycle appLifecycle = AppContainer.Companion.getInstance().appLifecycle;
                if (appLifecycle != null) {
                    // onForeground runs on every attempt that reaches here, and the image source
                    // becomes RN only when an AppLifecycle exists.
                    appLifecycle.onForeground();
                    source = "RN";
                }
                // The context tag joins the name, the encrypted name and bundleType with bars. For
                // bundle home with no crypto and an empty bundleType it is home|null|.
                catalystInstance.setImageCallerContext(new ImageCallerContext(source, bundleName + "|" + encrypt + "|" + bundleType));
                long startTime = System.currentTimeMillis();
                long fileSize = MiscUtils.getFileSize(new File(filePath));
                if (fileSize > 0) {
                    catalystInstance.loadScriptFromFile(filePath, filePath, loadSynchronously);
                    long loadTime = System.currentTimeMillis() - startTime;
                    // Time is tracked here under the bundle name, while BundleScriptLoader tracks
                    // it under the directory name.
                    trackLoadTime(loadTime, bundleName);
                    ReactInstanceHelper.currentBundle = "";
                    return true;
                }
                // An empty file throws so that the catch below reports it as a load error, not as
                // a missing bundle.
                throw new DefaultCustomException("loadBusinessBundle: " + filePath + "; size: " + fileSize + "; failed");
            }
            RnTrackReporter.reportRoute("load_bundle", "bundle not exists", null, bundleName, bundleType, filePath, 4);
        } catch (Exception e) {
            RnTrackReporter.reportRoute("load_bundle", "bundle load error", null, bundleName, bundleType, Log.getStackTraceString(e), 4);
        }
        return false;
    }

    /**
     * Posts a PageLoadCostTask carrying the name, its encrypted form, the load_script label and
     * the duration j in milliseconds.
     */
    public static void trackLoadTime(long j, String str) {
        try {
            HostDelegates hostDelegates = HostDelegates.instance;
            String buildType = null;
            StorageCrypto storageCrypto = null;
            if (hostDelegates != null) {
                Function0<StorageCrypto> function0 = hostDelegates.sdkProvider;
                if (function0 != null) {
                    storageCrypto = (StorageCrypto) function0.invoke();
                }
            }
            String encrypt = storageCrypto != null ? storageCrypto.encrypt(str) : null;
            AppLifecycle appLifecycle = AppContainer.Companion.getInstance().appLifecycle;
            if (appLifecycle != null) {
                // onBackground runs whenever an AppLifecycle exists, and buildType then becomes
                // release; with no AppLifecycle it stays null.
                appLifecycle.onBackground();
                buildType = "release";
            }
            // The event is skipped only when buildType equals the debug type string.
            if (Intrinsics.areEqual(buildType, BuildType.DEBUG.getType())) {
                return;
            }
            EventBus.post(new PageLoadCostTask(str, encrypt, "load_script", j));
        } catch (Exception e) {
            // Exceptions are logged, not thrown, so the load paths that call this carry on.
            AppLogger.error("ReactInstanceUtil", "trackLoadScriptTime", e);
        }
    }
}
