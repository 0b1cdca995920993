/*
 * Checks the main bundle of hammer-app against the MD5 recorded in its manifest. When the bundle
 * is judged usable, it warms up engines for the backup bundle list. On a mismatch it posts a
 * BrokenBundleReset IO task instead and skips the warmup. It is exposed as a shared singleton
 * Function0 whose invoke returns Unit.
 */
package app.rn.instance;

import app.json.values.BrokenBundleReset;
import app.json.values.RemoteFontUtils;
import app.log.AppLogger;
import app.preload.Preloader;
import app.zalsavan.ReactBundleStore;

import com.google.gson.Gson;
import com.lorvodex.utils.XYUtilsCenter;
import com.lorvodex.utils.core.FileMd5Util;
import com.lorvodex.xhsreactnative.entities.ReactManifest;

import kotlin.Lazy;
import kotlin.Unit;

import java.io.File;

import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import tasks.ThreadManager;

public final class LocalBundleChecker extends Lambda implements Function0 {
    public static final LocalBundleChecker instance = new LocalBundleChecker();

    public LocalBundleChecker() {
        super(0);
    }

    public final Object invoke() {
        Lazy lazyValue = RemoteFontUtils.cacheDir;
        boolean isLocalBundleValid;
        try {
            long currentTimeMillis = System.currentTimeMillis();
            ReactBundleStore reactBundleStore = ReactBundleStore.INSTANCE;
            XYUtilsCenter.getApplication();
            String bundleDir = ReactBundleStore.getBundleDir("hammer-app");
            String mainBundlePath = Intrinsics.areEqual("hammer-app", "hammer-app") ? ReactBundleStore.getMainBundlePath("hammer-app") : ReactBundleStore.getBusinessBundlePath("hammer-app");
            File file = new File(bundleDir + "/manifest.json");
            // A missing manifest.json leaves manifest null, which the check below treats as a
            // valid bundle.
            ReactManifest manifest = file.exists() ? (ReactManifest) new Gson().fromJson(FilesKt.readText(file, kotlin.text.Charsets.UTF_8), ReactManifest.class) : null;
            if (manifest != null) {
                // Hashing reads the whole main bundle file, so the elapsed time logged next
                // includes that read.
                String computeMd5 = FileMd5Util.md5(new File(mainBundlePath));
                AppLogger.info("XhsRNInstanceManager", "checkLocalBundleHBC cost time: " + (System.currentTimeMillis() - currentTimeMillis) + " md5: " + manifest.getMainBundleMd5() + " file Md5: " + computeMd5);
                String mainBundleMd5 = manifest.getMainBundleMd5();
                isLocalBundleValid = false;
                // The comparison happens only when the manifest MD5 is non-empty. A null or empty
                // MD5 counts as valid, equal hashes count as valid, and a non-empty MD5 that
                // differs from the file's hash posts the reset task and marks the bundle invalid.
                if ((mainBundleMd5 != null && mainBundleMd5.length() != 0 ? 0 : 1) == 0 && !Intrinsics.areEqual(manifest.getMainBundleMd5(), computeMd5)) {
                    ThreadManager.postIoTask("checkLocalBundleHBC", new BrokenBundleReset());
                } else {
                    isLocalBundleValid = true;
                }
            } else {
                isLocalBundleValid = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isLocalBundleValid = true;
        }
        if (isLocalBundleValid) {
            for (String str : WarmupConfig.hammerAppBackupList) {
                // The limit is checked again for each name, so names reached after warmup stops
                // being allowed are skipped, while the loop still visits the rest of the list.
                if (!WarmupManager.canWarmupInstance()) {
                    continue;
                }
                Preloader.PreloaderFactory.getOrCreate(str, true, 4);
            }
        }
        return Unit.INSTANCE;
    }
}
