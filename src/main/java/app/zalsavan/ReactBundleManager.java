/*
 * Entry point for React Native bundle downloads and hot updates, also registered as the
 * StorageCrypto service. updateBundles runs the diff stream on an IO scheduler, and
 * ConfigProcessor turns it into a bundle list that is stored before ZalsaVanManager takes over.
 * downloadBundle fetches one bundle's info over HTTP and passes it through the resolve, prepare
 * and hot-update stages. Both methods share the static isUpdating flag. downloadBundle also claims
 * the bundle name in downloadingBundles under lock, so a second request for the same bundle is
 * refused. Subscriptions use the unbound AutoDispose scope, so no screen lifecycle disposes them.
 */
package app.zalsavan;

import app.mapping.WrappedFunction;
import app.album.select.DevkitActionLambda;
import app.album.select.ErrorConsumer;
import app.callbacks.ChainedOperator;
import app.dispatch.ActionCallbackConsumer;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.google.gson.Gson;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ObservableSubscribeProxy;
import com.uber.autodispose.ScopeProvider;
import com.lorvodex.spi.service.anno.Service;
import com.lorvodex.utils.XYUtilsCenter;
import com.lorvodex.utils.core.AppInfoUtils;
import com.lorvodex.utils.core.DeviceIdUtils;
import com.lorvodex.xhsreactnative.ReactService;
import com.lorvodex.xhsreactnative.ui.XhsReactActivity;

import album.thumbnail.IndexedConsumer;
import album.thumbnail.TaskConsumer;

import app.bootstrap.AppContainer;
import app.bootstrap.HttpServiceProvider;
import app.bootstrap.SessionProvider;
import app.bundle.BundleInfo;
import app.bundle.BundleListResponse;
import app.bundle.BundleRequest;
import app.bundle.UpdateResult;
import app.json.values.CreateReactViewBean;
import app.json.values.ResourceConfigPrefs;
import app.log.AppLogger;
import app.log.BusinessType;
import app.lookup.EventBus;
import app.lottie.bridge.TaskRunner;
import stats.BundleStats;
import app.track.ReactModuleTrack;
import env.TrackEnv;
import trace.TraceRecord;
import app.upload.SdkHelper;


import io.reactivex.Observable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import storage.KvStore;
import storage.crypto.StorageCrypto;

import tasks.ThreadManager;

import unnamed.CaseConsumer;
import unnamed.ComposeUiUtils;
import unnamed.LifecycleLogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import chat.message.tasks.ResultMapper;

/**
 * The StorageCrypto methods here return bundle paths, a debug flag and bundle versions. encrypt
 * and decrypt look up versions by name and do not transform data.
 */
@Service(
        cache = 2,
        interfaces = {StorageCrypto.class}
)
public final class ReactBundleManager implements StorageCrypto {

    // Set when an update or download starts. It is cleared on no diff, by UpdateErrorResetter, and
    // by DownloadBundleErrorHandler. volatile makes a clear done on a worker thread visible to the next
    // caller.
    public static volatile boolean isUpdating;

    public static volatile String currentBundle = "";

    // Used by downloadBundle to read the local bundle version, and by isBundleReady.
    public static final ReactBundleManager INSTANCE;

    // Acts as the set of bundle names with a download in flight; the values are placeholders and
    // only the keys matter. downloadBundle adds names under lock, and DownloadBundleErrorHandler
    // removes them.
    public static final ConcurrentHashMap<String, Object> downloadingBundles;

    // Makes the containsKey-then-put in downloadBundle one step. Without it, two callers could
    // both pass the check and start the same download.
    public static final Object lock;

    static{
        var tmp = new ReactBundleManager();
        INSTANCE = tmp;

        downloadingBundles = new ConcurrentHashMap<String, Object>();
        lock = new Object();
    }

    // Returns true only when rn_hot_update_flag (default true) is on and ReactBundleStore is
    // not already hot-updating. Otherwise it logs both values and returns false.
    public static boolean canHotUpdate(){
        if (KvStore.getDefault().getBoolean("rn_hot_update_flag", true)) {
            if (!ReactBundleStore.initializing.get()) {
                return true;
            }
        }
        // Read again only so the log line can show both values.
        boolean hotUpdateFlag = KvStore.getDefault().getBoolean("rn_hot_update_flag", true);
        AppLogger.info(BusinessType.RN_LOG, "ReactBundleManager",
                "\u6b63\u5728\u6267\u884c\u8d44\u6e90\u70ed\u66f4\u65b0\uff0c\u6216\u8005\u8d44\u6e90\u70ed\u66f4\u65b0\u5f00\u5173\u5df2\u7ecf\u5173\u95ed"
                + hotUpdateFlag + "\uff0c" + ReactBundleStore.initializing.get());
        return false;
    }

    // Prepares one bundle through ZalsaVanManager.prepareBundle and uses extractBundleName(spName)
    // as the sixth BundleInfo argument. Success goes to BundleDownloadSuccess with the fragment
    // name, and failure goes to DownloadFailureHandler.
    public static void reportBundle( String spName, String bundleName, String fregmentName){
        BundleInfo info = ("".length() == 0 ? 1 : 0) != 0 ?
                new BundleInfo(bundleName, spName, null, null, null, extractBundleName(spName), false, null, null) :
                new BundleInfo(bundleName, spName, null, "", null, extractBundleName(spName), false, null, null);
        Observable rApp = ZalsaVanManager.prepareBundle(info,false, null);

        ObservableSubscribeProxy autoDispose = (ObservableSubscribeProxy) rApp.as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND));
        BundleDownloadSuccess onSuccess = new BundleDownloadSuccess(fregmentName);
        autoDispose.subscribe(
                new ActionCallbackConsumer(25, onSuccess),
                new ErrorConsumer(23, DownloadFailureHandler.INSTANCE)
        );
    }

    // Downloads and hot-updates one bundle by name. It collects page details from the current
    // screen, refuses a name already in flight, and builds the request. Its result then goes
    // through ResolveRemoteBundle, PrepareDownload and MapDownloadSuccess. Mutable Ref holders
    // carry state between those stages and the final handlers.
    public static void downloadBundle( String bundleName, Activity activity,
                                       String fragmentTag,
                                       CreateReactViewBean _viewBean,
                                       Function2 callback,
                                       int defaultBitMask
    ) {
        ContextWrapper resolvedActivity = activity;
        String resolvedFragmentTag = fragmentTag;
        CreateReactViewBean viewBean = _viewBean;
        Function2 callbackFunc = callback;

        // each set bit of defaultBitMask means the matching argument was left at its default
        if ((defaultBitMask & 2) != 0) {
            // Example: a mask of 24 keeps activity and fragmentTag and nulls viewBean and
            // callback. Bit 1 is never tested.
            resolvedActivity = null;
        }
        if ((defaultBitMask & 4) != 0) {
            resolvedFragmentTag = null;
        }
        if ((defaultBitMask & 8) != 0) {
            viewBean = null;
        }
        if ((defaultBitMask & 16) != 0) {
            callbackFunc = null;
        }

        AppLogger.info(BusinessType.RN_LOG, "ReactBundleManager", "downloadBundle ".concat(bundleName));
        // These holders are passed by reference to PrepareDownload. They keep their empty strings
        // when the context is not an XhsReactActivity.
        Ref.ObjectRef logTag = new Ref.ObjectRef();
        logTag.element = "";
        Ref.ObjectRef bizTag = new Ref.ObjectRef();
        bizTag.element = "";
        Ref.ObjectRef fragTag = new Ref.ObjectRef();
        fragTag.element = "";
        Ref.ObjectRef fragTag2 = new Ref.ObjectRef();
        fragTag2.element = "";
        Ref.ObjectRef pageUrl = new Ref.ObjectRef();
        pageUrl.element = "";
        ContextWrapper context = resolvedActivity;
        if (context == null)
        {
            // Falls back to the current context when activity was null or was cleared by bit 2.
            context = XYUtilsCenter.getCurrentContext();
        }

        if (context instanceof XhsReactActivity) {
            // encrypt returns the locally known version of this bundle, or null when it is
            // unknown. logTag therefore holds a version string or is empty.
            String enc = ReactBundleManager.INSTANCE.encrypt(  bundleName);
            logTag.element = enc == null ? "" : enc;
            XhsReactActivity reactActivity = (XhsReactActivity) context;
            bizTag.element = reactActivity.getTag();
            fragTag.element = reactActivity.getRoutePath();
            fragTag2.element = reactActivity.getSessionId();
            String url = reactActivity.getTag();
            // pageUrl reads the same tag as bizTag but maps null to "".
            pageUrl.element = url == null ? "" : url;
        }

        synchronized (ReactBundleManager.lock) {
            // A name already in flight gets the callback with false and IGNORE, and no chain is
            // built.
            if (ReactBundleManager.downloadingBundles.containsKey(bundleName)) {
                AppLogger.info(BusinessType.RN_LOG, "ReactBundleManager", "Bundle " + bundleName + " is already being downloaded");
                if (callbackFunc != null) {
                    callbackFunc.invoke(Boolean.FALSE, UpdateResult.IGNORE);
                }
                return;
            }
            // Removed by DownloadBundleErrorHandler when the download fails.
            ReactBundleManager.downloadingBundles.put(bundleName, new Object());
        }
        // Unlike updateBundles, this is set without checking it first. A running download
        // therefore makes a later updateBundles call return early.
        ReactBundleManager.isUpdating = true;
        // The three flags start false and are shared with the stages. DownloadBundleErrorHandler
        // reads simpleGetOk and bundleAvailable to name the failed stage.
        Ref.BooleanRef hotPatchOk = new Ref.BooleanRef();
        Ref.BooleanRef simpleGetOk = new Ref.BooleanRef();
        Ref.BooleanRef bundleAvailable = new Ref.BooleanRef();
        long startTime = System.currentTimeMillis();
        // Shared between PrepareDownload and MapDownloadSuccess.
        Ref.LongRef fileHC = new Ref.LongRef();
        BundleStats tracker = new BundleStats();

        tracker.startTime = System.currentTimeMillis();
        // Stored under the bundle name before the request, so the stats exist while the download
        // runs.
        BundleStats.statsMap.put(bundleName, tracker);
        TraceRecord cache = TraceRecord.get( bundleName);

        Observable fetched = null;
        // A missing provider or service leaves fetched null.
        HttpServiceProvider http = AppContainer.Companion.getInstance().httpServiceProvider;
        ReactService httpService;
        if (http != null) {
            httpService = http.getService(ReactService.class);
        } else {
            httpService = null;
        }

        if (httpService != null) {
            // The request carries the resource name, device id, platform, session id (or "" when
            // there is none) and app version.
            BundleRequest request = new BundleRequest();
            request.setResource(bundleName);
            request.setDeviceId(DeviceIdUtils.getDeviceId());
            request.setPlatform("android");
            SessionProvider sessionProvider = AppContainer.Companion.getInstance().sessionProvider;
            String sessionId;
            if (sessionProvider == null || (sessionId = sessionProvider.getSessionId()) == null) {
                sessionId = "";
            }
            request.setSid(sessionId);
            request.setVersionName(AppInfoUtils.getAppVersion());
            Observable response = httpService.fetchReactBundleV1(request);
            if (response != null) {
                Observable stream = response.map(new DevkitActionLambda(BundleInfoMapper.instance, 6));
                if (stream != null) {
                    // Observing on a new IO dispatcher runs the later map stages off the caller's
                    // thread.
                    fetched = stream.observeOn(ThreadManager.newIoDispatcher());
                }
            }
        }

        // With no service the chain is empty. No stage runs, and only the completion action fires.
        Observable networkLookup = (fetched == null) ? Observable.empty() : fetched;

        // First stage: ResolveRemoteBundle gets the simpleGetOk flag, start time, fragment tag,
        // trace record and view bean.
        Observable mapResult = networkLookup.map(new WrappedFunction(2,
                new ResolveRemoteBundle(
                        simpleGetOk,
                        bundleName,
                        startTime,
                        resolvedFragmentTag,
                        cache,
                        viewBean)
        ));

        PrepareDownload rong =  new PrepareDownload(
                /* bundleTimingTracker= */ tracker,
                /* pageUrl= */ pageUrl,
                /* bundleName= */ bundleName,
                /* bundleVersionRef= */ logTag,
                /* routePathRef= */ fragTag,
                /* fragmentTagRef= */ bizTag,
                /* sessionIdRef= */ fragTag2,
                /* hotPatchReady= */ hotPatchOk,
                /* downloadCompleteCallback= */ callbackFunc,
                /* downloadResultHolder= */ fileHC
        );
        // Second stage: PrepareDownload gets the page holders, tracker, callback and shared flags.
        Observable processed = mapResult.map(new ResultMapper( 1, rong));

        MapDownloadSuccess hotUpdate = new MapDownloadSuccess(hotPatchOk, bundleAvailable, bundleName, fileHC, cache, tracker);
        // Third stage: a flatMap into MapDownloadSuccess, which holds bundleAvailable and fileHC.
        ObservableSubscribeProxy disposable = (ObservableSubscribeProxy) processed.flatMap(new ChainedOperator(hotUpdate, 2))
                .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND));

        HotUpdateResult first = new HotUpdateResult(startTime, tracker, bundleName, callbackFunc, hotPatchOk, bundleAvailable);
        TaskConsumer onNext = new TaskConsumer(first, 25);
        DownloadBundleErrorHandler secon= new DownloadBundleErrorHandler(
                /* downloadStartTime= */ startTime,
                /* bundleTimingTracker= */ tracker,
                /* bundleName= */ bundleName,
                /* downloadCompleteCallback= */ callbackFunc,
                /* simpleGetOk= */ simpleGetOk,
                /* bundleAvailable= */ bundleAvailable
        );
        // onNext goes to HotUpdateResult, onError to DownloadBundleErrorHandler, and completion to
        // DownloadCompleteAction for this name.
        disposable.subscribe(onNext, new CaseConsumer( 20, secon), new DownloadCompleteAction(bundleName));
    }

    // Returns the text between the last "/" and the last ".", or "" when that is impossible.
    // Example: "dir/main.jsbundle" has "/" at 3 and "." at 8, giving substring(4, 8) = "main".
    public static String extractBundleName( String url){
        try{
            String filename = url;

            // Both searches run backward from the end and return -1 when nothing is found. With no
            // "/", start+1 is 0, so "main.js" gives "main".
            int start = StringsKt.lastIndexOf(filename, "/", StringsKt.getLastIndex(filename), false);
            int end = StringsKt.lastIndexOf(filename, ".", StringsKt.getLastIndex(filename), false);
            // No ".", or a "." before the last "/", makes end smaller than start+1. substring then
            // throws, and the catch returns "".
            return filename.substring(start+1,end);
        }catch (Exception e){
            return "";
        }

    }

    public static BundleInfo getBundleInfo(String name) {
        // May return null; encrypt checks for that.
        return ReactBundleStore.getBundleInfo(name);
    }

    // Diffs local bundles against the remote config and starts updating the ones that changed.
    // isAuto picks the update type and is recorded for tracking.
    public static void updateBundles( String source, boolean isAuto) {
        AppLogger.info("ReactBundleManager", "updateBundles");

        // A second call while any update or download is running only logs and returns, without
        // tracking.
        if (ReactBundleManager.isUpdating ){
            AppLogger.info(BusinessType.RN_LOG, "ReactBundleManager", "正在执行rn资源热更新, 本次资源热更新触发取消");
            return;
        }
        ReactBundleManager.isUpdating = true;

        // Tracking fields are set only when tracking is not log-only.
        if (!TrackEnv.isLogOnly()) {
            ReactModuleTrack.lastTrackTime = System.currentTimeMillis();
            ReactModuleTrack.lastTrackTag = source;
            ReactModuleTrack.trackFlag = isAuto;
            EventBus.post(new TaskRunner(source, 21));
        }
        long startTime = System.currentTimeMillis();

        Observable step1 = Observable.create(new LifecycleLogUtils(4))
                .observeOn(ThreadManager.newIoExecutorService())
                .map(new ComposeUiUtils());

        Function1 diffTimerFunction = new DiffTimer(startTime);
        // DiffTimer returns the diff observable mapped through ConfigProcessor, so this subscriber
        // receives the BundleInfo list.
        ObservableSubscribeProxy autoDispose = (ObservableSubscribeProxy) step1.flatMap(new WrappedFunction(1, diffTimerFunction))
                .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND));

        // Stores the bundles that need an update and starts updating them.
        final class DiffResultHandler extends Lambda implements Function1 {
            DiffResultHandler() {
                super(1);
            }

            @Override
            public Object invoke(Object result) {
                List list = (List) result;
                // With an empty list nothing follows, so the flag is cleared here. Otherwise it
                // stays set while ZalsaVanManager runs.
                if (list != null && list.size() == 0) {
                    AppLogger.info(BusinessType.RN_LOG, "ReactBundleManager", "no diff!");
                    ReactBundleManager.isUpdating = false;
                } else {
                    int updateType;
                    // Auto runs pass 3 and manual runs pass 1. Unlike NeedUpdateSaver, the list is
                    // saved unfiltered.
                    if (isAuto) {
                        updateType = 3;
                    } else {
                        updateType = 1;
                    }
                    ArrayList needUpdate = new ArrayList<>((Collection) list);
                    BundleListResponse response = new BundleListResponse(needUpdate);
                    ResourceConfigPrefs.setConfigValue("need_update_list", new Gson().toJson(response));
                    ZalsaVanManager.updateBundles(updateType);
                }
                return Unit.INSTANCE;
            }
        }

        Function1 onNextCallback = new DiffResultHandler();
        // Errors go to UpdateErrorResetter, which clears isUpdating so the next call is not
        // blocked.
        autoDispose.subscribe(
                new IndexedConsumer(onNextCallback, 16),
                new ErrorConsumer(28, UpdateErrorResetter.INSTANCE)
        );
    }

    @Override
    public String resolvePath( Context context, String name){
        // The context is not used; the path depends only on the name.
        return ReactBundleStore.getMainBundlePath(name);
    }

    @Override
    public boolean isSupported( String name){
        // Reads the bundle's isDebug parameter from SdkHelper.
        return SdkHelper.getBundleBooleanParam(name,"isDebug");
    }

    @Override
    public String encrypt( String data) {
        BundleInfo bundleInfo;
        // Returns the stored version for the name, or null for a null name or an unknown bundle.
        if (data == null || (bundleInfo = ReactBundleManager.getBundleInfo(data)) == null) {
            return null;
        } else {
            return bundleInfo.getVersion();
        }

    }

    @Override
    public String decrypt( String key) {
        // Unlike encrypt, this reads localBundleMap directly and returns null when the map or the
        // entry is missing.
        Map localMap = ReactBundleStore.localBundleMap;
        BundleInfo bundleInfo;
        if (localMap != null && (bundleInfo = (BundleInfo) localMap.get(key)) != null) {
            return bundleInfo.getVersion();
        } else {
            return null;
        }
    }

    public boolean isBundleReady( Context context,String name){
        // "hammer-app" is ready only when its main bundle file exists.
        if (Intrinsics.areEqual(name ,"hammer-app") ){
            String path = resolvePath(context,name);
            File file = new File(path);
            return file.exists();
        }

        ReactBundleManager manager = INSTANCE;
        // When isSupported is false, the business bundle file is checked. It returns false only if
        // that file is missing and isSupported still reports false.
        if (!manager.isSupported(name) ){
            String path3 = ReactBundleStore.getBusinessBundlePath( name);
            File file1 = new File(path3);
            if (!file1.exists() && !isSupported(name)) {
                return false;
            }
        }
        else {
            String path2 = resolvePath(context, name);
            File file2 = new File(path2);
            // When isSupported is true, this returns true if the main file exists or isSupported
            // still reports true.
            return  file2.exists() || isSupported(name);
        }
        // Reached only for unsupported names whose business file exists, or whose flag changed
        // between the two reads.
        return true;
    }
}
