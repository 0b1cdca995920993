package app.downloader.startup

import app.common.IndexedAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 协程版本的资源列表下载
 */
suspend fun downloadResourceList(
    resources: List<StartupResourceInfo>
) {
    val manager = StartupResourceManagerHolder.instance
    // Runs on the IO dispatcher; returns once every resource is handled or the first failure stops
    // the batch.
    withContext(Dispatchers.IO) {
        manager.downloadResources(
            resources = resources,
            onComplete = IndexedAction(6),
            onError = ErrorCallback(0),
            onProgress = ProgressCallback()
        )
    }
}
