package app.downloader.startup

import app.downloader.startup.StartupResourceManager.UnzipResult
import app.log.AppLogger

/**
 * 协程版本的批量资源下载
 */
internal suspend fun StartupResourceManager.downloadResources(
    resources: List<StartupResourceInfo>,
    onComplete: (() -> Unit)?,
    onError: ((String, Exception) -> Unit)?,
    onProgress: ((completed: Int, total: Int, currentResource: String) -> Unit)?
) {
    // Resources are handled in order; progress counts cached and downloaded items alike, e.g. 2
    // cached then 1 downloaded reports 1/3, 2/3, 3/3.
    try {
        var completedCount = 0
        val totalCount = resources.size

        for (resource in resources) {
            val md5Key = "md5_${resource.relativePath}"
            val pathKey = "path_${resource.relativePath}"

            val savedMd5 = kvStore.getString(md5Key, "")

            // 检查是否需要下载
            if (savedMd5.isNotEmpty() && savedMd5 == resource.md5) {
                completedCount++
                onProgress?.invoke(completedCount, totalCount, resource.relativePath)
                continue
            }

            // 下载单个文件（使用协程版本）
            val result = downloadFile(resource)
            when (result) {
                is UnzipResult.Success -> {
                    // Saved only after success, so a failed item is downloaded again next run.
                    kvStore.putString2(md5Key, resource.md5)
                    kvStore.putString2(pathKey, result.filePath)
                    AppLogger.debug(
                        "StartupResourceDownloader",
                        "downloadResources: ${result.filePath}"
                    )
                    completedCount++
                    onProgress?.invoke(completedCount, totalCount, resource.relativePath)
                }

                is UnzipResult.Failure -> {
                    // Stops at the first failure; onComplete is not called and later items are
                    // left untouched.
                    onError?.invoke(resource.relativePath, Exception(result.error))
                    return
                }
            }
        }

        onComplete?.invoke()
    } catch (e: Exception) {
        onError?.invoke("下载过程异常", e)
    }
}
