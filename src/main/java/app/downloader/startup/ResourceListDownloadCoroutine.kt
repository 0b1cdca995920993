/*
 * Runs the shared StartupResourceDefaults manager's list download on the IO dispatcher. It logs
 * overall completion and each failed url with its error message, and passes every progress update
 * to a newly created DownloadProgressListener.
 */
package app.downloader.startup

import app.log.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 协程版本的资源列表下载
 */
suspend fun downloadResourceList(
    resources: List<StartupResourceInfo>
) {
    val manager = StartupResourceDefaults.manager
    withContext(Dispatchers.IO) {
        manager.downloadResources(
            resources = resources,
            onComplete = { AppLogger.debug("StartupResourceDownloadManager", "全部资源下载完成") },
            onError = { url, e -> AppLogger.debug("StartupResourceDownloadManager", "下载失败: " + url + ", 错误: " + e.message) },
            onProgress = { completed, total, name -> DownloadProgressListener().invoke(completed, total, name) }
        )
    }
}
