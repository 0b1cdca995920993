/*
 * Makes sure an animation bundle zip is on disk, unpacks it, loads its JSON into the config and
 * applies it to the view. Work for one directory key runs under a shared lock, so callers with the
 * same key take turns and later ones find the zip already present. It posts a bundle event saying
 * whether the zip was cached. On the first load of a given JSON it warms Lottie's composition
 * cache and a bitmap cache. Finally it applies the config on a looper thread.
 */
package app.lottie.bridge

import android.os.Handler
import android.os.Looper
import app.helper.AppHelper
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.model.LottieCompositionCache
import com.lorvodex.utils.core.FileCopier
import eventbus.RxBus
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import kotlin.jvm.internal.Ref

internal class SetSourceBundleDownloadCoroutine(
    private val manager: AnimationViewConfig,
    private val view: LottieAnimationView,
    private val directory: String,
    private val zipPath: String,
    private val url: String,
    private val folderName: Ref.ObjectRef<String>,
) {
    fun run() {
        // The lock object is created on first use for this key, and the same object is returned
        // afterwards.
        synchronized(DownloadLocks.locks.getOrPut(directory) { Any() }) {
            if (!File(zipPath).exists()) {
                URL(directory).openStream().use { input ->
                    val output = FileOutputStream(zipPath)
                    try {
                        val buffer = ByteArray(1024)
                        var byteRead: Int
                        while (input.read(buffer).also { byteRead = it } != -1) {
                            output.write(buffer, 0, byteRead)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        File(zipPath).delete()
                    } finally {
                        try {
                            output.close()
                            input?.close()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            AppHelper.dispatchAnimationEvent(view, 2, manager)
                        }
                    }
                }
            } else {
                // This is set only when the zip was already on disk, and it is read below for the
                // event.
                manager.defaultFalse = true
            }

            val downloadBundle = manager.defaultFalse ?: false
            val source = manager.sourceTag ?: ""
            RxBus.post(LottieBundleEvent(source, downloadBundle, false))

            // For example, url "/data/anim" or "/data/anim/" with folderName "cat" both give
            // "/data/anim/cat_unzip".
            var unZipPath =
                if (url.endsWith(File.separator)) "$url${folderName.element}_unzip"
                else "$url${File.separator}${folderName.element}_unzip"


            val animationDataName: String

            // This setting names the JSON file inside the bundle. It defaults to "data.json" and
            // is written back so later reads see the resolved name.
            var fontAssetPath = manager.fontAssetPath
            if (fontAssetPath.isNullOrEmpty()) {
                fontAssetPath = "data.json"
            }
            animationDataName = fontAssetPath

            manager.fontAssetPath = animationDataName

            val imageDirectory = "${unZipPath}/images"
            val jsonString = "${unZipPath}/${animationDataName}"

            // The bundle is unpacked only when the JSON file or the images folder is missing.
            if (!File(jsonString).exists() || !File(imageDirectory).exists()) {
                // 不存在目录就需要解压
                FileCopier.unzip(File(zipPath), unZipPath)
            }

            // If the JSON file is still absent after unzipping, nothing is applied and no error
            // event is sent.
            if (File(jsonString).exists()) {
                manager.animationJson = File(jsonString).readText()
                manager.useMipMaps = true
                manager.fallbackPath = unZipPath
                manager.imageAssetsFolder = imageDirectory

                if (manager.isAutoPlaying == true) {
                    manager.pendingPlay = true
                }

                // The cache key comes from the JSON text's hashCode, so identical JSON reuses one
                // entry. Parsing under that key fills Lottie's composition cache, and the .webp
                // and .png images are decoded once into a map keyed by absolute path.
                var cacheKey = manager.animationJson.hashCode().toString()
                if(LottieCompositionCache.getInstance().get(cacheKey) == null){
                    LottieCompositionFactory.fromJsonInputStreamSync(manager.animationJson!!.byteInputStream(), cacheKey)
                    File(imageDirectory).listFiles()?.forEach { file ->
                        if (file.isFile && (file.name.endsWith(".webp") || file.name.endsWith(".png"))){
                            val bitmap = BitmapProvider.decodeBitmap(file.absolutePath)
                            if(bitmap != null){
                                BitmapProvider.bitmapCache[file.absolutePath] = bitmap
                            }
                        }
                    }
                }

                // A thread with a Looper calls applyToView directly. Other threads, such as IO
                // dispatcher workers, post it to the main looper instead.
                if (Looper.myLooper() != null) {
                    manager.applyToView()
                } else {
                    Handler(Looper.getMainLooper()).post(
                        Runnable {
                            manager.applyToView()
                        }
                    )
                }
            }
        }

    }
}
