/*
 * Singleton that tracks download tasks in a concurrent map keyed by each task's hashCode field,
 * stamps each with an increasing sequence number, and submits it to the shared task executor.
 * dispatch hands a field-by-field copy of a task to the pump executor through TaskDispatcher, so
 * later changes to the task do not change the state it carries. Progress updates are coalesced per
 * calling thread: a newer progress dispatch from a thread replaces that thread's queued update if
 * it has not started.
 */
package app.component;

import app.download3.DownloadTask;
import download.task.DownloadStatus;
import executor.ExecutorHolder;
import executor.MainExecutor;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;
import app.callbacks.TaskRunnable;

public final class TaskManager {

  /**
   * Volatile so the double-checked locking in getInstance publishes a fully built instance.
   */
  public static volatile TaskManager instance;

  public final ConcurrentHashMap tasks = new ConcurrentHashMap();
  /**
   * Starts at zero, so the first enqueued task gets state 1, the next 2, and so on.
   */
  public final AtomicInteger taskCounter = new AtomicInteger();
  public final TaskDispatcher scheduler = new TaskDispatcher();

  public static TaskManager getInstance() {
    if (instance == null) {
      synchronized (TaskManager.class) {
        if (instance == null) {
          instance = new TaskManager();
        }
      }
    }
    return instance;
  }

  public final void enqueue(DownloadTask task) {
    // A task whose hashCode field equals a tracked one replaces the earlier entry.
    tasks.put(task.hashCode, task);
    // The sequence number and the QUEUED status are set before submission, so the runnable sees
    // them from its start.
    task.state = taskCounter.incrementAndGet();
    task.statusCallback = DownloadStatus.QUEUED;
    ((ExecutorService) ExecutorHolder.getInstance().pool.taskExecutor).submit(new DownloadRunnable(task));
  }

  public final void remove(DownloadTask task) {
    tasks.remove(Integer.valueOf(task.hashCode));
  }

  public final void dispatch(DownloadTask task) {
    TaskDispatcher disp = this.scheduler;
    // Work on a snapshot so later changes to the task do not affect the dispatched copy.
    DownloadTask task1 = new DownloadTask();
    task1.taskKey = task.taskKey;
    task1.directory = task.directory;
    task1.baseName = task.baseName;
    task1.priorityValue = task.priorityValue;
    task1.extra = task.extra;
    task1.savePath = task.savePath;
    task1.listener = task.listener;
    task1.hashCode = task.hashCode;
    task1.totalBytes = task.totalBytes;
    task1.downloadedBytes = task.downloadedBytes;
    task1.statusCallback = task.statusCallback;
    task1.retryCount = task.retryCount;
    task1.state = task.state;
    task1.enabled = task.enabled;
    task1.paused = task.paused;
    task1.progressStep = task.progressStep;
    task1.errorCode = task.errorCode;
    task1.mimeType = task.mimeType;
    task1.fileName = task.fileName;
    task1.url = task.url;
    task1.etag = task.etag;
    task1.cancelled = task.cancelled;
    task1.cacheInfo = task.cacheInfo;
    task1.referer = task.referer;
    task1.timeoutLevel = task.timeoutLevel;
    task1.startTime = task.startTime;
    task1.endTime = task.endTime;
    task1.tag = task.tag;
    DownloadTask task2 = task1;

    if (task2.statusCallback == DownloadStatus.PROGRESS) {
      MainExecutor pool = (MainExecutor) ExecutorHolder.getInstance().pool.pumpExecutor;
      // Keyed by thread id, so progress from different threads never replaces each other.
      long threadId = Thread.currentThread().getId();
      ConcurrentHashMap executorPool = disp.tasks;

      // A pending progress update from the same thread that has not started yet is replaced.
      app.component.TaskDispatcher.DispatchTask existing = (app.component.TaskDispatcher.DispatchTask) executorPool.get(threadId);
      // Example: a thread posts 30 % and then 40 % before the 30 % task runs; the 30 % task is
      // pulled from the executor and only 40 % is delivered. An update that has already started is
      // left to finish, and put below overwrites its map entry.
      if (existing != null && !existing.started.get()) {
        pool.removeTask(existing);
        executorPool.remove(Long.valueOf(threadId));
      }
      app.component.TaskDispatcher.DispatchTask desDispTask = disp.new DispatchTask(task2);
      executorPool.put(threadId, desDispTask);
      pool.execute(desDispTask);
    } else {
      MainExecutor pool = (MainExecutor) ExecutorHolder.getInstance().pool.pumpExecutor;
      // Non-progress statuses are always queued and never coalesced.
      pool.execute(new TaskRunnable(8, disp, task2));
    }
  }
}
