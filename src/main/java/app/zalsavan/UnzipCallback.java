/*
 * Receives the outcome of extracting a bundle archive and completes the installation. On success
 * it writes the elapsed time and a success flag to the tracker. In debug mode it stores a short
 * MD5 of unzipFile. It then picks the output directory inside rootDir, moves it to tempDir,
 * removes the existing bundle, and renames tempDir to targetDir. Finally it deletes the archive
 * and rootDir and posts the unzip cost. On error it only sets the tracker's bundleVersion to "0".
 */
package app.zalsavan;

import app.json.values.ResourceConfigPrefs;
import app.lookup.EventBus;
import app.track.HybridResourceCostReporter;
import com.lorvodex.rn.tracker.HybridRnInternalBundleInstallTracker;
import com.lorvodex.un7zlib.IExtractCallback;
import com.lorvodex.utils.core.FileMd5Util;
import env.TrackEnv;
import unnamed.AppHelpers;
import unnamed.WindowInsetsHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class UnzipCallback implements IExtractCallback {
   public final String bundleName;
   public final boolean debugEnabled;
   public final String tempDir;
   /**
    * startMillis feeds the duration written to tracker.bundleId; unzipStartMillis feeds the
    * reported unzip cost.
    */
   public final long startMillis;
   public final File unzipFile;
   public final File rootDir;
   public final HybridRnInternalBundleInstallTracker tracker;
   public final String targetDir;
   public final boolean useDynamicHbc;
   public final long unzipStartMillis;
   public final String zipFile;

   public UnzipCallback(HybridRnInternalBundleInstallTracker tracker, long startMillis, boolean debugEnabled, File unzipFile, String bundleName, File rootDir, boolean useDynamicHbc, String tempDir, String targetDir, String zipFile, long unzipStartMillis) {
      this.tracker = tracker;
      this.startMillis = startMillis;
      this.debugEnabled = debugEnabled;
      this.unzipFile = unzipFile;
      this.bundleName = bundleName;
      this.rootDir = rootDir;
      this.useDynamicHbc = useDynamicHbc;
      this.tempDir = tempDir;
      this.targetDir = targetDir;
      this.zipFile = zipFile;
      this.unzipStartMillis = unzipStartMillis;
   }

   /**
    * A failure is only recorded as bundleVersion "0". Nothing is moved or deleted, so the archive
    * and rootDir stay in place.
    */
   public final void onError(int code, String message) {
      HybridRnInternalBundleInstallTracker tracker = this.tracker;
      if (tracker != null) {
         tracker.bundleVersion = "0";
      }
   }

   public final void onGetFileNum(int fileNum) {
   }

   public final void onProgress(String filePath, String message, long progress) {
   }

   public final void onStart() {
   }

   public final void onSucceed() throws IOException {
      long now = System.currentTimeMillis();
      HybridRnInternalBundleInstallTracker tracker = this.tracker;
      if (tracker != null) {
         // bundleId receives the elapsed milliseconds as text; for example, a start 1500 ms ago
         // yields "1500".
         tracker.bundleId = String.valueOf(now - this.startMillis);
      }

      tracker = this.tracker;
      if (tracker != null) {
         tracker.bundleVersion = "1";
      }

      if (this.debugEnabled) {
         String md5;
         try (BufferedInputStream in = new BufferedInputStream(new FileInputStream(this.unzipFile))) {
            // The whole file is read into memory before hashing. The first 10 characters of the
            // digest are stored under bundleName + "Debug".
            md5 = FileMd5Util.md5(kotlin.io.ByteStreamsKt.readBytes(in));
         }
         String bundleName = this.bundleName;
         ResourceConfigPrefs.setConfigValue(WindowInsetsHelper.concat2(bundleName, "Debug"), md5.substring(0, 10));
      }

      String outputPath = this.rootDir.getAbsolutePath();
      String sourcePath = this.rootDir.getAbsolutePath();
      String plainOutputPath = WindowInsetsHelper.concat2(outputPath, "/output_android");
      String hbcOutputPath = WindowInsetsHelper.concat2(sourcePath, "/output_android_hbc");
      outputPath = plainOutputPath;
      // output_android is preferred, and output_android_hbc is used when it is absent;
      // useDynamicHbc overrides both with output_android_dynamic_hbc.
      if (!AppHelpers.fileExists(plainOutputPath)) {
         outputPath = hbcOutputPath;
      }

      sourcePath = outputPath;
      if (this.useDynamicHbc) {
         sourcePath = this.rootDir.getAbsolutePath();
         sourcePath = WindowInsetsHelper.concat2(sourcePath, "/output_android_dynamic_hbc");
      }

      ReactBundleStore.moveFileWithShell(sourcePath, this.tempDir);
      // The bundle's existing directory is removed before the rename. The rename runs only if
      // tempDir exists as a directory after the move.
      ReactBundleStore.deleteBundleDir(this.bundleName);
      File tempFile = new File(this.tempDir);
      if (tempFile.exists() && tempFile.isDirectory()) {
         tempFile.renameTo(new File(this.targetDir));
      }

      File zip = new File(this.zipFile);
      if (zip.exists() && !zip.isDirectory()) {
         zip.delete();
      }

      // Deleting rootDir last also removes the output variants that were not chosen.
      kotlin.io.FilesKt.deleteRecursively(this.rootDir);
      long cost = System.currentTimeMillis();
      cost -= this.unzipStartMillis;
      // The cost runs from unzipStartMillis to now and is posted only when TrackEnv.isLogOnly() is
      // false.
      if (!TrackEnv.isLogOnly()) {
         EventBus.post(new HybridResourceCostReporter("unzip", this.bundleName, cost));
      }
   }
}
