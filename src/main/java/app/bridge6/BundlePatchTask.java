/*
 * Runs a binary diff patch for one bundle as an RxJava Observable source, and each return path in
 * subscribe emits one Pair of the bundle and a success flag, then completes. It goes ahead only
 * when the static ZalsaVanManager.bspatchEnabled flag is set and the patch info has a non-empty
 * URL and MD5, and it refuses while the bundle is in use or being updated. After that it downloads
 * the patch file, applies it from the bundle's folder into a versioned temp folder, and renames
 * the temp folder over the old one. Along the way it stamps timings on the shared BundleStats
 * entry and BundleRecord, when they exist.
 */
package app.bridge6;

import android.util.Log;


import app.bundle.BundleInfo;
import stats.BundleStats;
import app.log.AppLogger;
import app.log.BusinessType;
import reactnative.ReactInstanceHelper;
import app.zalsavan.BundleRecord;
import app.zalsavan.ReactBundleManager;
import app.zalsavan.ReactBundleStore;
import app.zalsavan.ZalsaVanManager;

import com.google.gson.Gson;
import com.lorvodex.prefetch.bspatch.XyBsPatchException;
import com.lorvodex.prefetch.bspatch.XyFolderPatch;
import com.lorvodex.utils.core.FileCallback;
import com.lorvodex.utils.core.FileCopier;
import com.lorvodex.xhsreactnative.resource.BundleUpdateExtraInfo;

import kotlin.Pair;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

import prefetch.CacheConfig;
import prefetch.PatchHolder;

import logging.LogLevel;

import unnamed.AppHelpers;
import unnamed.TextHashUtils;

import upload.UrlConnectionUploader;

import xy.folderpatch.FolderPatchResult;

/**
 * The bundle's patch update as an Observable source: target is the BundleInfo to patch.
 */
public final class BundlePatchTask implements ObservableOnSubscribe {

    // 各回调所作用的对象
    public final Object target;

    /**
     * The target is held as Object and cast to BundleInfo only on subscription, so a target of any
     * other type fails there with ClassCastException.
     */
    public BundlePatchTask(Object target) {
        this.target = target;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) throws IOException {
        // Stats may be null; every stats write below is guarded, so a bundle with no stats entry
        // is still patched.
        BundleInfo bundleInfo = (BundleInfo) target;
        boolean bspatchOn = ZalsaVanManager.bspatchEnabled;
        ConcurrentHashMap<String, BundleStats> statsMap = BundleStats.statsMap;
        BundleStats stats = BundleStats.find(bundleInfo);
        // 检查bsFolderPatch是否启用，以及必需的补丁字段是否存在
        if (ZalsaVanManager.bspatchEnabled && bundleInfo.getPatchInfo() != null && (bundleInfo.getPatchInfo().getPatchDownloadUrl().length() == 0 ? 1 : 0) == 0 && (bundleInfo.getPatchInfo().getPatchMd5().length() == 0 ? 1 : 0) == 0) {
            // Status 2 marks that the patch path was entered; the skip branch at the end sets
            // status 1 instead.
            if (stats != null) {
                stats.status = 2;
            }
            // Fake App 所用的 bundle 正在使用时不做差量更新
            if (kotlin.jvm.internal.Intrinsics.areEqual(bundleInfo.getResourceType(), "hammer-app") && (ReactInstanceHelper.currentBundle.length() > 0 ? 1 : 0) != 0) {
                // The "hammer-app" type is refused whenever any bundle at all is current
                // (ReactInstanceHelper.currentBundle is non-empty), not just when it is itself.
                // Failure code 3 is recorded as with the other refusals.
                String msg = "bundle " + ReactInstanceHelper.currentBundle + " 正在使用，无法差量更新 Fake App";
                AppLogger.info(BusinessType.RN_LOG, "ZalsaVanManager", msg);
                emitter.onNext(new Pair<BundleInfo, Boolean>(bundleInfo, false));
                if (stats != null) {
                    stats.fail(3, msg);
                }
                emitter.onComplete();
                return;
            }
            // 检查bundle是否正在使用
            if (kotlin.jvm.internal.Intrinsics.areEqual(ReactInstanceHelper.currentBundle, bundleInfo.getResourceType())) {
                // Refuses when the bundle now loaded by ReactInstanceHelper has this resource
                // type, because its folder is about to be replaced.
                String msg = "bundle " + bundleInfo.getResourceType() + " 正在使用，无法差量更新";
                AppLogger.info(BusinessType.RN_LOG, "ZalsaVanManager", msg);
                if (stats != null) {
                    stats.fail(3, msg);
                }
                emitter.onNext(new Pair<BundleInfo, Boolean>(bundleInfo, false));
                emitter.onComplete();
                return;
            }
            // 检查bundle是否正在单点更新
            ReactBundleManager rbm = ReactBundleManager.INSTANCE;
            // A second guard uses ReactBundleManager.currentBundle, which names the bundle under
            // single-point update, so two updates never write the same folder.
            if (kotlin.jvm.internal.Intrinsics.areEqual(ReactBundleManager.currentBundle, bundleInfo.getResourceType())) {
                String msg = "bundle " + bundleInfo.getResourceType() + " 正在单点更新，无法差量更新";
                AppLogger.info(BusinessType.RN_LOG, "ZalsaVanManager", msg);
                if (stats != null) {
                    stats.fail(3, msg);
                }
                emitter.onNext(new Pair<BundleInfo, Boolean>(bundleInfo, false));
                emitter.onComplete();
                return;
            }
            // 获取补丁文件路径
            ReactBundleStore rbm2 = ReactBundleStore.INSTANCE;
            rbm2.getClass();
            // Path is bsPatchDir/type_version.patch; for example, dir "/d", type "home" and
            // version "3" give "/d/home_3.patch".
            String patchPath = ReactBundleStore.getBsPatchDir() + "/" + bundleInfo.getResourceType() + "_" + bundleInfo.getVersion() + ".patch";
            File zipFile = new File(patchPath);
            if (zipFile.exists()) {
                zipFile.isFile();
            } else {
                // The empty target file is created only if its parent directory can be ensured. A
                // createNewFile failure is just printed, and the download still goes ahead with
                // the same path.
                if (FileCopier.ensureDir(zipFile.getParentFile())) {
                    try {
                        zipFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // 存储补丁信息
            ConcurrentHashMap<String, BundleRecord> instances = BundleRecord.instances;
            // Each bookkeeping step looks the record up again and skips itself when the lookup
            // returns null, so a bundle with no record is patched without record updates.
            BundleRecord rec = BundleRecord.BundleLookup.findInstance(bundleInfo);
            if (rec != null) {
                String downloadUrl = bundleInfo.getPatchInfo().getPatchDownloadUrl();
                BundleUpdateExtraInfo info = new BundleUpdateExtraInfo(downloadUrl);
                // The description holds the patch URL as BundleUpdateExtraInfo JSON, serialized
                // with the record's lazily built Gson.
                rec.description = ((Gson) rec.gson.getValue()).toJson(info);
            }
            BundleRecord rec2 = BundleRecord.BundleLookup.findInstance(bundleInfo);
            if (rec2 != null) {
                rec2.size = System.currentTimeMillis();
            }
            BundleRecord rec3 = BundleRecord.BundleLookup.findInstance(bundleInfo);
            if (rec3 != null) {
                // appVersion receives the encrypted resource type, or an empty string when encrypt
                // returns null.
                String bundleName = ReactBundleManager.INSTANCE.encrypt(bundleInfo.getResourceType());
                rec3.appVersion = bundleName == null ? "" : bundleName;
            }
            BundleRecord rec4 = BundleRecord.BundleLookup.findInstance(bundleInfo);
            if (rec4 != null) {
                // Record state 2 mirrors the stats status 2 set on entry.
                rec4.state = 2;
            }
            // 更新统计信息 - 开始下载
            if (stats != null) {
                stats.downloadStart = System.currentTimeMillis();
            }
            // 记录开始下载
            BusinessType bt = BusinessType.RN_LOG;
            String msg = "开始下载增量包 " + bundleInfo.getResourceType() + " url:" + bundleInfo.getPatchInfo().getPatchDownloadUrl() + " $";
            AppLogger.debug(bt, "ZalsaVanManager", msg);
            // 执行补丁下载
            boolean bspatchOnDownload = ZalsaVanManager.bspatchEnabled;
            String downloadUrl = bundleInfo.getPatchInfo().getPatchDownloadUrl();
            String patchMd5 = bundleInfo.getPatchInfo().getPatchMd5();
            String targetPath = zipFile.getAbsolutePath();
            // The result fields are read right after this call, so it is treated as finished on
            // return. The serializer field carries any error and baseUrl the downloaded path, and
            // the URL, MD5 and target path are passed for the download to check against.
            UrlConnectionUploader download = ZalsaVanManager.downloadFile(downloadUrl, patchMd5, targetPath);
            BundleRecord rec5 = BundleRecord.BundleLookup.findInstance(bundleInfo);
            if (rec5 != null) {
                rec5.startTime = System.currentTimeMillis();
            }
            // 更新统计信息 - 下载结束
            if (stats != null) {
                // downloadEnd is stamped before the error check, so failed downloads still carry
                // download timing.
                stats.downloadEnd = System.currentTimeMillis();
            }
            // 检查下载任务是否出错
            if (((Throwable) download.serializer) != null) {
                ((Throwable) download.serializer).printStackTrace();
                // The full stack trace text goes into the message given to the logger, to
                // stats.fail and to markUpdateError.
                String errorMsg = "bundle " + bundleInfo.getResourceType() + " patch update error: " + Log.getStackTraceString((Throwable) download.serializer);
                AppLogger.error(bt, "ZalsaVanManager", errorMsg, (Throwable) download.serializer);
                if (stats != null) {
                    stats.fail(3, errorMsg);
                }
                ZalsaVanManager.markUpdateError(bundleInfo, errorMsg);
                emitter.onNext(new Pair<BundleInfo, Boolean>(bundleInfo, false));
                emitter.onComplete();
                return;
            }
            // 记录下载完成信息
            String downloadedPath = download.baseUrl;
            File zipFileCheck = new File(downloadedPath);
            // Logs the requested path next to the returned path's existence and length, so a
            // mismatch between them shows up in the debug log.
            String msgComplete = bundleInfo.getResourceType() + " 增量包下载完毕 zip包路径" + zipFile.getAbsolutePath() + " 是否存在" + zipFileCheck.exists() + " size:" + zipFileCheck.length();
            AppLogger.debug(bt, "ZalsaVanManager", msgComplete);
            // 检查下载路径是否为空
            String downloadedPathForCheck = download.baseUrl;
            // An empty returned path counts as a failure even when no error object was set.
            if ((downloadedPathForCheck.length() == 0 ? 1 : 0) != 0) {
                ZalsaVanManager.markUpdateError(bundleInfo, "downloaded path is empty");
                if (stats != null) {
                    stats.fail(3, "downloaded path is empty");
                }
                emitter.onNext(new Pair<BundleInfo, Boolean>(bundleInfo, false));
                emitter.onComplete();
                return;
            }
            // 准备补丁目录
            ReactBundleStore rbm2Dir = ReactBundleStore.INSTANCE;
            // The old directory is built from the store root, the file separator and the resource
            // type, and the temp directory from the old directory, "_" and the version, so each
            // version patches into its own sibling folder.
            String oldDir = TextHashUtils.concat3Plain(ReactBundleStore.rootDirFor(rbm2Dir), File.separator, bundleInfo.getResourceType());
            String tmpDir = TextHashUtils.concat3Plain(oldDir, "_", bundleInfo.getVersion());
            // Size is read from the returned path, not from zipFile. File.length gives 0 if that
            // file is missing.
            long fileSize = new File(downloadedPathForCheck).length();
            // 更新统计信息 - 文件大小
            if (stats != null) {
                stats.fileSize = fileSize;
            }
            BundleRecord rec6 = BundleRecord.BundleLookup.findInstance(bundleInfo);
            if (rec6 != null) {
                // The record's loadTime field receives the patch size in bytes.
                rec6.loadTime = fileSize;
            }
            // 开始应用补丁 - 更新统计信息
            if (stats != null) {
                stats.patchStart = System.currentTimeMillis();
            }
            BundleRecord rec7 = BundleRecord.BundleLookup.findInstance(bundleInfo);
            if (rec7 != null) {
                rec7.readyTime = System.currentTimeMillis();
            }
            // 执行补丁应用
            FolderPatchResult folderPatchResult;
            // When PatchHolder.patchPath is null, the patcher counts as uninitialised, and a
            // failed result telling to call init first is built without throwing.
            if (PatchHolder.patchPath == null) {
                LogLevel level = LogLevel.DEBUG;
                kotlin.Lazy logLazy = CacheConfig.gsonLazy;
                folderPatchResult = new FolderPatchResult(false, "XyFolderBsPatch.init should be called first");
            } else {
                // The patcher reads oldDir and the patch file and writes the result into tmpDir.
                // Only XyBsPatchException becomes a failed result, and its message, which may be
                // null, becomes errMsg. Any other exception leaves subscribe uncaught.
                try {
                    ((XyFolderPatch) PatchHolder.patchLazy.getValue()).d(oldDir, tmpDir, downloadedPathForCheck);
                    LogLevel level2 = LogLevel.DEBUG;
                    kotlin.Lazy logLazy2 = CacheConfig.gsonLazy;
                    folderPatchResult = new FolderPatchResult(true, null);
                } catch (XyBsPatchException e2) {
                    LogLevel level3 = LogLevel.DEBUG;
                    kotlin.Lazy logLazy3 = CacheConfig.gsonLazy;
                    String errMsg = e2.getMessage();
                    folderPatchResult = new FolderPatchResult(false, errMsg);
                }
            }
            // 完成补丁应用 - 更新统计信息
            ConcurrentHashMap<String, BundleRecord> instances2 = BundleRecord.instances;
            BundleRecord rec8 = BundleRecord.BundleLookup.findInstance(bundleInfo);
            if (rec8 != null) {
                // Stamps the current time into the record's duration field once patching has
                // returned, whatever its outcome.
                rec8.duration = System.currentTimeMillis();
            }
            if (stats != null) {
                stats.patchEnd = System.currentTimeMillis();
            }
            // 处理补丁应用结果
            if (!folderPatchResult.result) {
                AppLogger.info(bt, "ZalsaVanManager", folderPatchResult.errMsg);
                ZalsaVanManager.deleteFiles(downloadedPathForCheck, tmpDir);
                ZalsaVanManager.markUpdateError(bundleInfo, folderPatchResult.errMsg);
                emitter.onNext(new Pair<BundleInfo, Boolean>(bundleInfo, false));
                emitter.onComplete();
                return;
            }
            // 检查新目录是否存在
            if (AppHelpers.fileExists(tmpDir)) {
                // Replaces the old bundle folder with the patched temp folder; the paths are
                // turned into Files by FileCopier.getFileByPath.
                boolean renamed = FileCopier.renameDir(FileCopier.getFileByPath(tmpDir), FileCopier.getFileByPath(oldDir), new FileCallback());
                if (renamed) {
                    String msgSuccess = "bundle " + bundleInfo.getResourceType() + " 差量更新，重命名文件夹成功！";
                    AppLogger.info(bt, "ZalsaVanManager", msgSuccess);
                    // Cleanup runs only after the rename, so the old folder has already been
                    // replaced when the patch file is removed.
                    ZalsaVanManager.deleteFiles(downloadedPathForCheck, tmpDir);
                    if (stats != null) {
                        stats.renameEnd = System.currentTimeMillis();
                    }
                    // 上报统计信息
                    if (stats != null) {
                        // report is called only on this success path; the failure paths record
                        // through stats.fail with code 3 instead.
                        stats.report();
                    }
                    // This is the only emission of true; every other path emits false.
                    emitter.onNext(new Pair<BundleInfo, Boolean>(bundleInfo, true));
                    emitter.onComplete();
                    return;
                }
            }
            // Reached when the temp directory is missing or renameDir returns false. Both files
            // are then cleaned up and the error marked, as on patch failure.
            String failMsg = "bundle " + bundleInfo.getResourceType() + " 差量更新，重命名文件失败";
            AppLogger.info(bt, "ZalsaVanManager", failMsg);
            if (stats != null) {
                stats.fail(3, failMsg);
            }
            ZalsaVanManager.deleteFiles(downloadedPathForCheck, tmpDir);
            ZalsaVanManager.markUpdateError(bundleInfo, failMsg);
            emitter.onNext(new Pair<BundleInfo, Boolean>(bundleInfo, false));
            emitter.onComplete();
        } else {
            // 不满足bsFolderPatch条件，返回false
            String skipMsg = "bundle " + bundleInfo.getResourceType() + " 不走bsFolderPatch更新";
            AppLogger.info(BusinessType.RN_LOG, "ZalsaVanManager", skipMsg);
            if (stats != null) {
                stats.status = 1;
            }
            emitter.onNext(new Pair<BundleInfo, Boolean>(bundleInfo, false));
            emitter.onComplete();
        }
    }
}
