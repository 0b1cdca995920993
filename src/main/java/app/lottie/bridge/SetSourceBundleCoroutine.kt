/*
 * Runs the bundle download-and-apply step on the IO dispatcher from a suspend call; an exception
 * from any part of that step turns into a code-5 animation event on the view.
 */
package app.lottie.bridge

import app.helper.AppHelper
import com.airbnb.lottie.LottieAnimationView
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SetSourceBundleCoroutine(
    private val manager: AnimationViewConfig,
    private val view: LottieAnimationView,
    private val directory: String,
    private val zipPath: String,
    private val url: String,
    private val folderName: Ref.ObjectRef<String>,
) {
    suspend fun run() {
        try {
            // The download, unzip and parse work blocks on network and disk, so it runs off the
            // caller's thread and the caller resumes when it ends.
            withContext(Dispatchers.IO) {
                // 配置文件完成,在进行下载动画并且应用
                SetSourceBundleDownloadCoroutine(manager, view, directory, zipPath, url, folderName).run()
            }
        } catch (e: Exception) {
            AppHelper.dispatchAnimationEvent(view, 5, manager)
        }
    }
}
