/*
 * Watches a disk cache directory tree with one DirWatcher per directory, kept in observersByPath
 * by path. The constructor walks the tree once to register watchers, startWatching and
 * stopWatching pass the call on to each of them, and the outer observer handles no events itself.
 * Each DirWatcher reports opens and closes to the DiskCacheEntry, refreshes the modification time
 * of accessed files, and adds a watcher for each new directory, using the shared recentlyTouched
 * set to skip repeat refreshes.
 */
package app.diskcache;

import android.app.Application;
import android.os.FileObserver;

import collections.SimpleSet;

import com.lorvodex.utils.XYUtilsCenter;
import com.elvatix.diskcache.DiskCacheEntry;

import f20.StringsKt;

import fileobserver.ObserverHandlers;
import fileobserver.SingleFileObserver;

import app.util.file.FileConstants;
import app.util.file.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;

import rz.Intrinsics;

import app.callbacks.TaskRunnable;

/**
 * 递归监听缓存目录及其所有子目录的文件事件
 */
public final class DiskCacheObserver extends FileObserver {
  /**
   * Filled by the constructor, then changed only inside onCreate's block that locks this object,
   * the same lock startWatching and stopWatching hold.
   */
  public final ConcurrentHashMap<String, DirWatcher> observersByPath;
  public final DiskCacheEntry diskCacheEntry;

  public final SimpleSet<String> recentlyTouched = new SimpleSet<String>();

  public DiskCacheObserver(DiskCacheEntry diskCacheEntry) {
      // This empty path is never watched, since the overrides below do not call the superclass
      // startWatching.
      super("");
      this.diskCacheEntry = diskCacheEntry;
      this.observersByPath = new ConcurrentHashMap<>();

      // 获取所有的目录，包括子目录，并为每个目录创建DirWatcher
      String rootPath = diskCacheEntry.getCacheDirPath();
      // Depth-first walk with a stack. The root gets a watcher even if it is not a directory, and
      // a directory whose listFiles gives null gets a watcher but no children. For root /c holding
      // a/b the keys are /c, /c/a and /c/a/b; nothing is started yet.
      Stack<String> stack = new Stack<>();
      stack.push(rootPath);
      while (!stack.isEmpty()) {
          String parent = stack.pop();
          observersByPath.put(parent, new DirWatcher(this, diskCacheEntry, parent));
          File dir = new File(parent);
          if (dir.isDirectory()) {
              File[] children = dir.listFiles();
              if (children == null) {
                  continue;
              }
              ArrayList<File> subDirs = new ArrayList<>();
              for (File child : children) {
                  if (child.isDirectory() && !child.getName().equals(".") && !child.getName().equals("..")) {
                      subDirs.add(child);
                  }
              }
              for (File subDir : subDirs) {
                  stack.push(subDir.getAbsolutePath());
              }
          }
      }
  }

  @Override public void onEvent(int i, String s) {
      // 空实现
  }

  @Override public final synchronized void startWatching() {
      Intrinsics.e(observersByPath.size(), "RecursiveFileObserver.startWatching, mSingleObservers.size = ");
      int defaultValue = FileConstants.defaultValue;
      Application appContext = XYUtilsCenter.appContext;

      for (DirWatcher watcher : observersByPath.values()) {
          watcher.startWatching();
      }
  }

  @Override public final synchronized void stopWatching() {
      for (DirWatcher watcher : observersByPath.values()) {
          watcher.stopWatching();
      }
  }

  public static final class DirWatcher extends SingleFileObserver {
      // 当前文件夹下所有文件的事件都会分发给此DirWatcher的监听器来进行处理。
      public final DiskCacheEntry cacheEntry;
      /**
       * The entry's cache root, not the directory this watcher covers; event paths are resolved
       * against it.
       */
      public final String cacheDirPath;
      public final DiskCacheObserver observer;

      public DirWatcher(DiskCacheObserver diskCacheObserver, DiskCacheEntry diskCacheEntry, String str) {
          // 440 = CREATE | MOVED_TO | OPEN | CLOSE_NOWRITE | CLOSE_WRITE
          super(str, 440);
          this.observer = diskCacheObserver;
          this.cacheEntry = diskCacheEntry;
          this.cacheDirPath = diskCacheEntry.getCacheDirPath();
      }

      @Override
      public final void onAccess(String str) {
          // z ends true when the entry has no non-deletable wildcard, and then any existing
          // accessed file is refreshed; otherwise only files whose name the wildcard does not
          // match.
          boolean z = true;
          String internalRoot = FileUtils.internalRoot;
          String fullPath = FileUtils.getDirectSubFilePath(str, this.cacheDirPath);
          if (fullPath.length() == 0) {
              Application appContext = XYUtilsCenter.appContext;
          }

          // A path already refreshed is skipped, so a burst of accesses to one file costs one
          // setLastModified.
          if (this.observer.recentlyTouched.contains(fullPath)) {
              return;
          }
          File file = new File(fullPath);
          if (!file.exists()) {
              Application appContext = XYUtilsCenter.appContext;
              return;
          }
          String nondeletableFileWildcard = this.cacheEntry.getNondeletableFileWildcard();
          if (nondeletableFileWildcard != null && nondeletableFileWildcard.length() != 0) {
              z = false;
          }
          if (z || !FileUtils.matchWildcard(str, this.cacheEntry.getNondeletableFileWildcard())) {
              // 0 days of 86400000 ms adds nothing, so the modification time becomes now; the path
              // goes into recentlyTouched before the delayed TaskRunnable with the same path is
              // posted.
              file.setLastModified((((long) 0) * 86400000) + System.currentTimeMillis());
              this.observer.recentlyTouched.add(fullPath);
            ObserverHandlers.handler.postDelayed(new TaskRunnable(11, DirWatcher.this, fullPath), ObserverHandlers.postDelayMillis);
          }
      }

      @Override
      public final void onCreate(String str, final String str2) {
          // Only a new directory needs work here; other creations go just to the superclass
          // handler.
          super.onCreate(str, str2);
          File file = new File(str);
          if (file.isDirectory()) {
              DiskCacheObserver diskCacheObserver = this.observer;
              String absolutePath = file.getAbsolutePath();
              synchronized (diskCacheObserver) {
                  Intrinsics.e(absolutePath, "RecursiveFileObserver.addNewObservedDir(), dir = ");
                  int defaultValue = FileConstants.defaultValue;
                  Application appContext = XYUtilsCenter.appContext;
                  // A create event for a path that already has a watcher means the directory was
                  // deleted and recreated, so the old watcher is stopped and replaced.
                  DirWatcher stale = absolutePath == null ? null : diskCacheObserver.observersByPath.remove(absolutePath);
                  if (stale != null) {
                      stale.stopWatching();
                  }
                  // The removal above makes this check pass for any non-null path; the later
                  // check, made after the substring trim, keeps a second watcher off the trimmed
                  // key.
                  if (absolutePath != null && !diskCacheObserver.observersByPath.keySet().contains(absolutePath)) {
                      if (new File(absolutePath).exists()) {
                          if (StringsKt.k0(absolutePath, '/')) {
                              absolutePath = absolutePath.substring(0, absolutePath.length() - 1);
                          }
                          if (!diskCacheObserver.observersByPath.keySet().contains(absolutePath)) {
                              DirWatcher dirWatcher = new DirWatcher(diskCacheObserver, diskCacheObserver.diskCacheEntry, absolutePath);
                              dirWatcher.startWatching();
                              diskCacheObserver.observersByPath.put(absolutePath, dirWatcher);
                          }
                      }
                  }
              }
          }
      }

      @Override
      public final void onOpen(String str, String str2) {
          String internalRoot = FileUtils.internalRoot;
          // Open and close both report the name getTopLevelName derives against the cache root, so
          // the entry gets matching open and close calls for a path.
          String relativePath = FileUtils.getTopLevelName(str, this.cacheDirPath);
          cacheEntry.recordFileOpen(relativePath);
      }

      @Override
      public final void onClose(String str, String str2) {
          String internalRoot = FileUtils.internalRoot;
          cacheEntry.recordFileClose(FileUtils.getTopLevelName(str, this.cacheEntry.getCacheDirPath()));
      }

  }
}
