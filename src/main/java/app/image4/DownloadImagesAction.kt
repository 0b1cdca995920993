/*
 * Downloads a list of images one after another on the IO dispatcher, naming each file
 * namePrefix_index. Each success becomes a DownloadedImage that keeps the local path, the source
 * dimensions, the list index and the source model. A failed image is reported through onError and
 * the loop moves on. onSuccess receives only the images that succeeded. All callbacks are
 * optional.
 */
package app.image4

import app.log.AppLogger
import com.soltarex.entitys.ImageModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DownloadImagesAction(
    private val images: List<ImageModel>,
    private val onSuccess: ((List<DownloadModels.DownloadedImage>) -> Unit)?,
    private val onError: ((String, Exception)-> Unit)?,
    private val namePrefix: String,
    private val downloader: DownloadModels,
    private val saveDir: String,
    private val onProgress: ((Int, Int, String)-> Unit)?
) {
    suspend fun download(){
        val downloadedImages = mutableListOf<DownloadModels.DownloadedImage>()
        try {
            // The loop is sequential: each download finishes before the next one starts.
            images.forEachIndexed{ index, image->
                val name = "${namePrefix}_${index}"
                val imageUrl = image.url
                val result = withContext(Dispatchers.IO){
                    DownloadFileAction(name, saveDir, imageUrl).download()
                }
                when(result){
                    is DownloadModels.DownloadResult.DownloadSuccess->{
                        val downloadedImage = DownloadModels.DownloadedImage(
                            result.filePath,
                            image.width,
                            image.height,
                            index,
                            image
                        )
                        downloadedImages.add(downloadedImage)
                        AppLogger.debug("PostImageDownloader", "downloadImages: ${downloadedImage.localPath}")
                        // Progress is reported only for successes, so numbers can skip. With three
                        // images where the second fails, the calls are (1,3) and then (3,3).
                        onProgress?.invoke(index + 1, images.size, name)
                    }
                    is DownloadModels.DownloadResult.DownloadFailure->{
                        onError?.invoke(name, Exception(result.error))
                    }
                }
            }
            // This runs even when the list is empty or some images failed.
            onSuccess?.invoke(downloadedImages)
        }catch (e: CancellationException){
            throw e
        }catch (e: Exception){
            // Any non-cancellation exception stops the remaining downloads, and onSuccess is then
            // never called.
            onError?.invoke("下载过程异常", e)
        }
    }
}
