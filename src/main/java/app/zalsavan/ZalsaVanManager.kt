/*
 * Drives bundle hot updates. updateBundles fetches a bundle list and keeps the bundles the network
 * policy allows that are not already downloading. It downloads each one through prepareBundle on
 * an IO thread and hands the result to observeUpdate, which runs UnzipBundle or
 * DownloadErrorHandler on one shared single-thread scheduler. downloadFile blocks its caller on a
 * latch until the download listener reports. onUpdateFinished broadcasts success, saves the bundle
 * info, reports stats and drops the bundle from the persisted need-update list, posting an
 * all-updated event once that list is empty. BundleRecord and BundleStats entries keyed by
 * resource type carry timing and error data across these steps.
 */
package app.zalsavan

import android.content.ContextWrapper
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import app.bridge6.WrappedListener
import app.callbacks.ListenerAdapter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import com.lorvodex.utils.XYUtilsCenter
import com.lorvodex.utils.core.FileCopier
import com.lorvodex.utils.core.FileMd5Util
import com.lorvodex.xhsreactnative.resource.BundleUpdateExtraInfo
import com.lorvodex.xhsreactnative.ui.XhsReactActivity

import io.reactivex.Observable

import java.io.File
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

import app.bundle.BundleInfo
import app.bundle.BundleListResponse
import config3.ConfigHolder
import app.delaytask.DelayTaskQueue
import app.download.DownloadManager
import app.bootstrap.AppContainer
import download.support.DownloadFacade
import app.log.BusinessType
import app.log.AppLogger
import app.lookup.EventBus
import prefetch.PatchHolder
import app.json.values.ResourceConfigPrefs
import reactnative.ReactInstanceHelper
import app.rn.instance.WarmupConfig
import app.rn.instance.WarmupManager
import stats.BundleStats
import storage.crypto.StorageCrypto
import app.task.TaskListener
import tasks.ThreadManager
import app.track.HybridResourceCostReporter
import app.track.ReactModuleTrack
import env.TrackEnv
import app.updatetrack.AllBundleUpdatedEvent
import upload.UrlConnectionUploader
import unnamed.AppHelpers
import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.Scheduler

object ZalsaVanManager {
    /**
     * Monitor for removeFromNeedUpdateList, so concurrent calls cannot interleave the read, edit
     * and write-back of the persisted need_update_list JSON.
     */
    @JvmField
    val lock = Any()

    /**
     * Set by the first updateBundles call, so DelayTaskQueue.subject gets a single subscriber
     * however many times updates run.
     */
    private val pendingSubscribed = AtomicBoolean(false)

    /**
     * Lazy keeps the SingleScheduler built by SchedulerFactory after first access. Every
     * observeUpdate call therefore shares one worker thread and unzips run one at a time. This is
     * not the Android main thread.
     */
    @JvmField
    val mainScheduler: Lazy<Scheduler> = lazy(SchedulerFactory.INSTANCE)

    /**
     * Read once when the object is first initialised, defaulting to false; a later change to the
     * config switch is not seen within the same process.
     */
    @JvmField
    val bspatchEnabled = ConfigHolder.instance.getValue(
        "android_rn_bspatch_switch",
        object : TypeToken<Boolean>() {}.type,
        false
    ) as Boolean

    /**
     * Starts one update pass and returns at once; the work runs on the IO dispatcher and later on
     * mainScheduler. updateType is stored on each BundleRecord and BundleStats entry the pass
     * creates.
     */
    @JvmStatic
    fun updateBundles(updateType: Int) {
        // Counted on every call, before the one-time subscription below.
        DelayTaskQueue.taskCount++
        if (pendingSubscribed.compareAndSet(false, true)) {
            // Items on the shared subject reach PendingTaskAction on the Android main thread.
            DelayTaskQueue.subject.hide()
                .delay(DelayTaskQueue.taskCount * 0L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { PendingTaskAction.INSTANCE.invoke(it) }
        }
        // The patch path is published only when bspatch is on; otherwise PatchHolder.patchPath
        // keeps whatever it held.
        if (bspatchEnabled) {
            PatchHolder.patchPath = ReactBundleStore.getBsPatchDir()
        }
        (Observable.create(AppHelpers()) as Observable<BundleListResponse>)
            .observeOn(ThreadManager.newIoDispatcher())
            .map { AutoUpdateFilter.INSTANCE.invoke(it) }
            .flatMap { update ->
                val filtered = Observable.fromIterable(update)
                    .filter { NotDownloadingCheck.INSTANCE.invoke(it) as Boolean }
                // The Boolean in each emitted pair picks the branch in subscribe. True sends the
                // bundle to observeUpdate as it is; false goes through tracking setup and
                // prepareBundle.
                val initBundleState = InitBundleState(updateType)
                filtered.flatMap { initBundleState.invoke(it) as Observable<Pair<BundleInfo, Boolean>> }
            }
            .`as`(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
            .subscribe { enqueue ->
                if (enqueue.second) {
                    // No download happens here: a one-shot Observable carries the bundle, so
                    // UnzipBundle handles it on mainScheduler just like a downloaded one.
                    observeUpdate(enqueue.first, Observable.create<BundleInfo> { emitter -> emitter.onNext(enqueue.first); emitter.onComplete() })
                    // The type leaves downloadingBundles once its update is handed to
                    // observeUpdate; the unzip itself may still be running.
                    ReactBundleManager.downloadingBundles.remove(enqueue.first.getResourceType())
                } else {
                    val bundle = enqueue.first
                    // A bundle whose type equals ReactBundleManager.currentBundle is skipped: no
                    // record, no download, and its downloadingBundles entry stays.
                    if (ReactBundleManager.currentBundle != bundle.getResourceType()) {
                        // A fresh BundleRecord replaces any earlier one for this type before the
                        // findInstance calls below fill it in.
                        val record = BundleRecord()
                        BundleRecord.instances.put(bundle.getResourceType(), record)
                        record.type = updateType
                        BundleRecord.BundleLookup.findInstance(bundle)?.appVersion =
                            ReactBundleManager.INSTANCE.encrypt(bundle.getResourceType()) ?: ""
                        BundleRecord.BundleLookup.findInstance(bundle)?.bundleVersion = bundle.getVersion()
                        // An earlier stats entry still at status 2 is reported before it is
                        // replaced, so its data is sent; entries in any other state are dropped
                        // unreported.
                        var currentBundle = BundleStats.find(bundle)
                        if (currentBundle != null && currentBundle.status == 2) {
                            currentBundle.report()
                        }
                        currentBundle = BundleStats()
                        currentBundle.startTime = System.currentTimeMillis()
                        BundleStats.statsMap.put(bundle.getResourceType(), currentBundle)
                        // With updateType 3, page details are copied from the current
                        // XhsReactActivity and stay unset if another screen is in front. Every
                        // other updateType is tagged cold_start.
                        if (updateType != 3) {
                            currentBundle.launchType = "cold_start"
                        } else {
                            val wrapper = XYUtilsCenter.getCurrentContext()
                            if (wrapper is XhsReactActivity) {
                                currentBundle.pageId = wrapper.presenter.bundlePath ?: ""
                                currentBundle.pageTag = wrapper.tag
                                currentBundle.routePath = wrapper.getRoutePath()
                                currentBundle.sessionId = wrapper.getSessionId()
                                currentBundle.launchType = wrapper.presenter.linkSource ?: ""
                            }
                        }
                        bundle.getResourceType()
                        // Empty when encrypt returns null for the type.
                        currentBundle.localVersion = ReactBundleManager.INSTANCE.encrypt(bundle.getResourceType()) ?: ""
                        currentBundle.bundleVersion = bundle.getVersion()
                        currentBundle.updateType = updateType
                        currentBundle.status = 1
                        val downloadBundle = enqueue.first
                        BundleRecord.BundleLookup.findInstance(downloadBundle)?.size = System.currentTimeMillis()
                        val extraRecord = BundleRecord.BundleLookup.findInstance(downloadBundle)
                        if (extraRecord != null) {
                            // The download link is stored as BundleUpdateExtraInfo JSON, using the
                            // record's own Gson instance.
                            extraRecord.description = (extraRecord.gson.value as Gson).toJson(BundleUpdateExtraInfo(downloadBundle.getDownloadLink()))
                        }
                        BundleRecord.BundleLookup.findInstance(downloadBundle)?.state = 1
                        // Set just before prepareBundle, which downloads synchronously on this IO
                        // thread and returns only after the file is in place or the download has
                        // failed.
                        BundleStats.find(downloadBundle)?.downloadStart = System.currentTimeMillis()
                        // Passing false lets a locally stored version without a dot skip the
                        // download; no beforeDownload hook is needed here.
                        val observable = prepareBundle(downloadBundle, false, null)
                        // MarkUpdatedTime runs on each emitted bundle before UnzipBundle sees it.
                        val bundleSubscriber = MarkUpdatedTime(downloadBundle)
                        observeUpdate(bundle, observable.map { bundleSubscriber.invoke(it) })
                        ReactBundleManager.downloadingBundles.remove(enqueue.first.getResourceType())
                    }
                }
            }
    }

    /**
     * Makes the bundle's zip ready and returns an Observable for the outcome. Three branches are
     * tried in order: a stored version without a dot (unless ignoreLocalVersion), the same version
     * already stored, then a blocking download into the temp zip. For example, stored "1.4.0" with
     * check passing and remote "1.4.0" takes the second branch. With no stored entry the version
     * defaults to "0.0.0", which has dots, so the download runs unless the remote is also "0.0.0".
     */
    @JvmStatic
    fun prepareBundle(bundle: BundleInfo, ignoreLocalVersion: Boolean, beforeDownload: (() -> Unit)?): Observable<BundleInfo> {
        // The same temp path that unzipBundle later reads and hashes.
        val tmpPath = ReactBundleStore.getBundleDir("${bundle.getResourceType()}_temp.zip")
        val resourceStorageEntity = ReactBundleManager.getBundleInfo(bundle.getResourceType())
        val bundleVersion = resourceStorageEntity?.version ?: "0.0.0"
        if (!ignoreLocalVersion && !bundleVersion.contains('.') && StorageCrypto.Helper.check(bundle.getResourceType())) {
            // Log text says a locally downloaded version exists, so the network download is
            // cancelled.
            AppLogger.info(
                BusinessType.RN_LOG, "ZalsaVanManager",
                "bundle 存在本地直接下载的版本，取消网络下载"
            )
            // No download happens in this branch; the Observable's emissions come from
            // WrappedListener.
            return Observable.create(WrappedListener(bundle))
        } else if (StorageCrypto.Helper.check(bundle.getResourceType()) && bundleVersion == bundle.getVersion() && StorageCrypto.Helper.check(bundle.getResourceType())) {
            // Log text says this version of the bundle already exists and needs no download.
            AppLogger.info(
                BusinessType.RN_LOG, "ZalsaVanManager",
                "bundle ${bundle.getResourceType()} $bundleVersion 已经存在无需下载"
            )
            // No download here either; emissions come from ListenerAdapter.
            return Observable.create(ListenerAdapter(bundle))
        } else {
            // beforeDownload runs only in this branch, just before the download starts.
            beforeDownload?.invoke()
            // Log text says the download has started and gives the link.
            AppLogger.info(
                BusinessType.RN_LOG, "ZalsaVanManager",
                "bundle ${bundle.getResourceType()} 开始下载! 下载链接: ${bundle.getDownloadLink()}"
            )
            val downloadStartTime = System.currentTimeMillis()
            // Blocks until downloadFile's latch is released. The hash is lowercased with
            // Locale.ROOT so the result does not depend on the device locale.
            val downloadResult = downloadFile(
                bundle.getDownloadLink(),
                bundle.getHashValue().lowercase(Locale.ROOT), tmpPath
            )
            val resourceType = bundle.getResourceType()
            val downloadSpendTime = System.currentTimeMillis() - downloadStartTime
            // The download cost event is skipped in log-only mode.
            if (!TrackEnv.isLogOnly()) {
                EventBus.post(HybridResourceCostReporter("download", resourceType, downloadSpendTime))
            }
            val insertTimeAfterDownload = System.currentTimeMillis()
            // A non-null serializer is the failure signal set by downloadFile. The stats entry
            // records status 1 and the message. When the caller passes the Observable to
            // observeUpdate, as updateBundles does, the error reaches DownloadErrorHandler.
            return if ((downloadResult.serializer as Throwable?) != null) {
                BundleStats.find(bundle)?.status = 1
                BundleStats.find(bundle)?.errorMessage =
                    (downloadResult.serializer as Throwable?)?.message ?: ""
                Observable.create { emitter -> emitter.onError(downloadResult.serializer as Throwable) }
            } else {
                Observable.just(bundle)
            }
        }
    }

    /**
     * Starts a download and blocks the calling thread until the listener reports an end. Returns
     * the UrlConnectionUploader used as a result holder: serializer is set to an Exception on
     * failure, and baseUrl to any non-empty message content.
     */
    @JvmStatic
    fun downloadFile(url: String?, hash: String?, filePath: String?): UrlConnectionUploader {
        // Only onError, onMessage and onCancel release the latch; a missing provider releases it
        // at once below.
        var latch = CountDownLatch(1)
        var result = UrlConnectionUploader()
        var networkProvider = AppContainer.Companion.getInstance().httpServiceProvider
        if (networkProvider != null) {
            networkProvider.setup()
            DownloadManager.DownloadManagerDefaults.enqueueWithDefaults(
                DownloadFacade.INSTANCE,
                url,
                hash,
                "",
                object : TaskListener {
                    override fun onProgress(current: Long, total: Long) {
                    }

                    override fun onError(errorMsg: String?) {
                        result.serializer = Exception(errorMsg)
                        latch.countDown()
                    }

                    // A message ends the wait even when its content is empty. baseUrl then stays
                    // as it was and no error is set, so prepareBundle treats the download as
                    // successful.
                    override fun onMessage(content: String?) {
                        if (content != null && content.length != 0) {
                            result.baseUrl = content
                        }
                        latch.countDown()
                    }

                    override fun onComplete() {
                    }

                    // Cancellation is stored as an error, so prepareBundle fails the bundle;
                    // gzipEnabled is set as well.
                    override fun onCancel() {
                        result.gzipEnabled = true
                        result.serializer = Exception("download cancelled")
                        latch.countDown()
                    }

                    override fun onPause() {
                    }

                    override fun onStart() {
                    }

                    override fun onRetry() {
                    }
                },
                filePath,
                null,
                96
            )
        } else {
            // Without a provider the call fails immediately instead of waiting.
            result.serializer = Exception("no http service provider")
            latch.countDown()
        }
        // An interrupt ends the wait, and the holder is returned with whatever the listener has
        // set so far.
        try {
            latch.await()
        } catch (e: InterruptedException) {
        }
        return result
    }

    /**
     * Removes the first entry with a matching resourceType from the persisted need-update list.
     * When the list is then empty, it ends the updating state and posts AllBundleUpdatedEvent.
     * Missing or unparsable JSON makes the call do nothing.
     */
    @JvmStatic
    fun removeFromNeedUpdateList(resourceType: String?) {
        synchronized(lock) {
            val json = ResourceConfigPrefs.getConfigValue("need_update_list", null)
            val updateList: BundleListResponse? = if (json != null) {
                // A parse failure is treated like a missing list.
                try {
                    Gson().fromJson(json, BundleListResponse::class.java)
                } catch (e: Exception) {
                    null
                }
            } else {
                null
            }
            if (updateList != null) {
                // bundleList and updateList.bundleList are the same list, so the size check below
                // sees the removal. With entries A and B, removing A leaves size 1 and nothing
                // more happens; removing B next leaves 0 and the completion branch runs.
                val bundleList = updateList.bundleList
                if (bundleList != null) {
                    val target = bundleList.firstOrNull { it.getResourceType() == resourceType }
                    if (target != null) {
                        AppLogger.info(
                            BusinessType.RN_LOG, "ZalsaVanManager",
                            "delete bundle " + target.getResourceType() + " from need update list"
                        )
                        updateList.bundleList?.remove(target)
                        // Written back only when an entry was removed.
                        ResourceConfigPrefs.setConfigValue("need_update_list", Gson().toJson(updateList))
                    }
                }
                // An already empty stored list reaches this branch on every call, even when
                // resourceType was not in it.
                if (bundleList != null && bundleList.size == 0) {
                    AppLogger.info(BusinessType.RN_LOG, "ZalsaVanManager", "all bundle updated!")
                    ReactBundleManager.isUpdating = false
                    if (!TrackEnv.isLogOnly()) {
                        // appstart becomes open, updateinterval becomes bridge or expire depending
                        // on ReactModuleTrack.trackFlag, and any other tag passes through
                        // unchanged.
                        val updateTrigger = ReactModuleTrack.lastTrackTag
                        var trigger = updateTrigger
                        if (updateTrigger == "appstart") {
                            trigger = "open"
                        } else if (updateTrigger == "updateinterval") {
                            trigger = if (ReactModuleTrack.trackFlag) "bridge" else "expire"
                        }
                        // Milliseconds since ReactModuleTrack.lastTrackTime.
                        val spendTime = System.currentTimeMillis() - ReactModuleTrack.lastTrackTime
                        EventBus.post(AllBundleUpdatedEvent(spendTime, trigger))
                    }
                }
            }
        }
    }

    /**
     * Completes a successful update in a fixed order: success broadcast, saving the bundle info,
     * finish broadcast, record timestamp, removal from the need-update list, stats report and
     * engine release. A null bundle throws at the first line.
     */
    @JvmStatic
    fun onUpdateFinished(bundle: BundleInfo?) {
        sendUpdateBroadcast(bundle!!.getResourceType(), ReactModuleTrack.BundleResult.SUCCESS, null)
        ReactBundleStore.INSTANCE.saveBundleInfo(bundle)
        val doneIntent = Intent("broadcast_bundle_update_finish")
        doneIntent.putExtra("broadcast_bundle_update_finish_bundle_type", bundle.getResourceType())
        // Local broadcasts reach only receivers in this process; with neither context available
        // the broadcast is not sent.
        val appC: ContextWrapper? = XYUtilsCenter.appContext ?: XYUtilsCenter.getCurrentContext()
        if (appC != null) {
            LocalBroadcastManager.getInstance(appC).sendBroadcast(doneIntent)
        }
        BundleRecord.BundleLookup.findInstance(bundle)?.refreshTimestamp()
        // Log text says the resource update is complete.
        AppLogger.info(BusinessType.RN_LOG, "ZalsaVanManager", "资源更新完成 : ${bundle.getResourceType()}")
        removeFromNeedUpdateList(bundle.getResourceType())
        // endTime is set before report so the reported entry includes it.
        BundleStats.find(bundle)?.endTime = System.currentTimeMillis()
        BundleStats.find(bundle)?.report()
        // Warm-up engines for the type are released after the stats report.
        WarmupManager.releaseEngines(bundle.getResourceType())
        // Types listed in hammerAppBackupList also get a task posted to the main thread.
        if (WarmupConfig.hammerAppBackupList.contains(bundle.getResourceType())) {
            ThreadManager.postToMainThread(androidx.activity.a_2(bundle, 26))
        }
    }

    /**
     * Sends broadcast_bundle_update_complete with the status as its ordinal, so receivers depend
     * on the order of BundleResult's constants. The update type extra is always 1 here. A null
     * status throws before anything is sent.
     */
    @JvmStatic
    fun sendUpdateBroadcast(type: String?, status: ReactModuleTrack.BundleResult?, errorMsg: String?) {
        val intent = Intent("broadcast_bundle_update_complete")
        intent.putExtra("broadcast_bundle_update_status", status!!.ordinal)
        intent.putExtra("broadcast_bundle_update_finish_bundle_type", type)
        intent.putExtra("broadcast_bundle_update_type", 1)
        intent.putExtra("errorMsg", errorMsg)
        AppLogger.info(BusinessType.RN_LOG, "ZalsaVanManager", "updateBundleComplete end :" + type + "," + status.name)
        // Only non-success results are tracked, as a hot_update cold-boot event.
        if (status != ReactModuleTrack.BundleResult.SUCCESS) {
            ReactModuleTrack.trackColdBoot(
                "hot_update", type, errorMsg,
                status.name
            )
        }
        val appC: ContextWrapper? = XYUtilsCenter.appContext ?: XYUtilsCenter.getCurrentContext()
        if (appC != null) {
            LocalBroadcastManager.getInstance(appC).sendBroadcast(intent)
        }
    }

    /**
     * Checks and unpacks the downloaded temp zip unless the bundle is in use or already at this
     * version. Each refusal and each hash mismatch is recorded as fail(2, reason) on the stats
     * entry; nothing is thrown.
     */
    @JvmStatic
    fun unzipBundle(bundle: BundleInfo) {
        // hammer-app is refused while any bundle is in use, not just itself; a non-empty
        // ReactInstanceHelper.currentBundle means one is. The log text says that bundle is in use
        // and the Fake App cannot be updated.
        if (bundle.getResourceType() == "hammer-app" && ReactInstanceHelper.currentBundle.length > 0) {
            val abortReason = "bundle " + ReactInstanceHelper.currentBundle + " 正在使用，无法更新 Fake App"
            AppLogger.info(BusinessType.RN_LOG, "ZalsaVanManager", abortReason)
            BundleStats.find(bundle)?.fail(2, abortReason)
        } else {
            if (ReactInstanceHelper.currentBundle == bundle.getResourceType()) {
                // Log text says this bundle is in use and cannot be updated.
                val abortReason = "bundle " + bundle.getResourceType() + " 正在使用，无法更新"
                AppLogger.info(BusinessType.RN_LOG, "ZalsaVanManager", abortReason)
                BundleStats.find(bundle)?.fail(2, abortReason)
            } else {
                val tmpPath = ReactBundleStore.getBundleDir("${bundle.getResourceType()}_temp.zip")
                val resourceStorageEntity = ReactBundleManager.getBundleInfo(bundle.getResourceType())
                val version = resourceStorageEntity?.version ?: "0.0.0"
                // Same already-present test as prepareBundle; here the leftover temp zip is
                // deleted and nothing is unpacked. The log text says the version exists and needs
                // no unzip.
                if (StorageCrypto.Helper.check(bundle.getResourceType()) && version == bundle.getVersion() && StorageCrypto.Helper.check(bundle.getResourceType())) {
                    FileCopier.delete(FileCopier.getFileByPath(tmpPath))
                    AppLogger.info(
                        BusinessType.RN_LOG, "ZalsaVanManager",
                        "bundle ${bundle.getResourceType()} $version 已经存在，无需解压"
                    )
                } else {
                    // Start point for the hash-check timing reported below.
                    val enqueueStartTime = System.currentTimeMillis()
                    BundleRecord.BundleLookup.findInstance(bundle)?.readyTime = System.currentTimeMillis()
                    BundleStats.find(bundle)?.unzipStartTime = System.currentTimeMillis()
                    val tmpFile = File(tmpPath)
                    BundleRecord.BundleLookup.findInstance(bundle)?.loadTime = tmpFile.length()
                    BundleStats.find(bundle)?.fileSize = tmpFile.length()
                    // The whole temp zip is read into memory to hash it, and the result is
                    // compared with the bundle hash as given, without lowercasing.
                    if (bundle.getHashValue() == FileMd5Util.md5(tmpFile.readBytes())) {
                        val checkHashSpendTime = System.currentTimeMillis() - enqueueStartTime
                        ReactModuleTrack.trackAssetLoad(
                            checkHashSpendTime, "check_hash",
                            bundle.getResourceType()
                        )
                        val unzipStartTime = System.currentTimeMillis()
                        // Unpacks only after the hash matches; a null isDynamic counts as false.
                        ReactBundleStore.unzipBundle(ReactBundleStore.INSTANCE,
                            bundle.getResourceType(),
                            tmpPath, false, bundle.isDynamic() ?: false, 4
                        )
                        // Success tracking reports the hash-check time, not the unzip time.
                        ReactModuleTrack.trackBundleSuccess(
                            "check_hash", bundle.getResourceType(),
                            checkHashSpendTime
                        )
                        BundleRecord.BundleLookup.findInstance(bundle)?.duration = System.currentTimeMillis()
                        BundleStats.find(bundle)?.unzipEndTime = System.currentTimeMillis()
                    } else {
                        // On mismatch nothing is unpacked. The failure is tracked twice, as a
                        // check_hash event and as a copy_resource cold-boot event with MD5_ERROR,
                        // then recorded on the stats entry and the record.
                        val hashErrorSpendTime = System.currentTimeMillis() - enqueueStartTime
                        ReactModuleTrack.trackBundleEvent(
                            "check_hash", bundle.getResourceType(),
                            hashErrorSpendTime, false, "bundle = $bundle"
                        )
                        ReactModuleTrack.trackColdBoot(
                            "copy_resource", bundle.getResourceType(),
                            "bundle = $bundle", ReactModuleTrack.BundleResult.MD5_ERROR.name
                        )
                        val errorMsg = "unzip failed! " + ReactModuleTrack.BundleResult.MD5_ERROR.name
                        BundleStats.find(bundle)?.fail(2, errorMsg)
                        BundleRecord.BundleLookup.findInstance(bundle)?.errorMessage = errorMsg
                    }
                }
            }
        }
    }

    /**
     * Records an error on the bundle's record, keeping any earlier message when errorMessage is
     * null. It then refreshes the record's timestamp, and only after that removes the entry from
     * BundleRecord.instances.
     */
    @JvmStatic
    fun markUpdateError(bundle: BundleInfo?, errorMessage: String?) {
        if (errorMessage != null) {
            BundleRecord.BundleLookup.findInstance(bundle)?.errorMessage = errorMessage
        }
        BundleRecord.BundleLookup.findInstance(bundle)?.refreshTimestamp()
        BundleRecord.instances.remove(bundle!!.getResourceType())
    }

    /**
     * Deletes a file at filePath and a file or directory tree at tmpPath. Every error is
     * swallowed. A null in either argument stops both deletions, because both File objects are
     * built before anything is deleted.
     */
    @JvmStatic
    fun deleteFiles(filePath: String?, tmpPath: String?) {
        try {
            val fileDest = File(filePath!!)
            val fileTmp = File(tmpPath!!)
            if (fileDest.exists()) {
                // File.delete removes a directory only when it is empty.
                fileDest.delete()
            }
            if (fileTmp.exists()) {
                fileTmp.deleteRecursively()
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * Sends each item of the observable to UnzipBundle on mainScheduler and any error to a
     * DownloadErrorHandler for the bundle. ScopeProvider.UNBOUND ties the subscription to no
     * lifecycle, so it ends only when the stream completes or fails.
     */
    @JvmStatic
    fun observeUpdate(bundle: BundleInfo, observable: Observable<*>) {
        @Suppress("UNCHECKED_CAST")
        val proxy = (observable as Observable<Any>)
            .observeOn(mainScheduler.value)
            .`as`(AutoDispose.autoDisposable<Any>(ScopeProvider.UNBOUND))
        val errorHandler = DownloadErrorHandler(bundle)
        proxy.subscribe({ UnzipBundle.INSTANCE.invoke(it) }, { errorHandler.invoke(it) })
    }
}
