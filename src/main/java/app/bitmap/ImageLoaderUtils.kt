/*
 * Loads images into a SimpleDraweeView through Fresco's image pipeline. loadImageWithDefaults
 * checks and parses a uri string, may show a small local GIF directly with GifDrawable, and
 * resolves the uri to download. It then builds a sized request itself, or passes unsized loads to
 * loadImage. Both load paths build an ImageRequest with decode options, an optional postprocessor
 * and an ImageRequestListener, and wrap it in a controller that carries an
 * ImageControllerListener. Before a path sets its controller on the view, it records the
 * uri-to-controller-id pair in CacheUtil's shared maps and drops the entries for that uri's
 * previous controller id.
 */
package app.bitmap

import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.widget.ImageView
import app.cache4.CacheUtil
import app.chat3.ChatUtils
import app.core.helpers.CommonHelper
import app.image.decode2.AnimatedAwareImageDecoder
import app.image.decode2.ImageCacheKey
import app.image3.BitmapSaveSubscriber
import app.imagelistener.ImageControllerListener
import app.imagelistener.ImageRequestListener
import app.imageload.ImageExtensionInfo
import app.imageload.ImageRequestParams
import app.imageload.ImageShape
import app.imageload.ResizeMode
import app.log.AppLogger
import app.log.ImageLoaderLog
import app.postprocess.CombinedPostprocessor
import com.lorvodex.utils.XYUtilsCenter
import com.facebook.drawee.generic.RoundingParams
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.drawee.controller.AbstractDraweeController
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.common.RotationOptions
import com.facebook.imagepipeline.request.Postprocessor
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import pl.droidsonroids.gif.GifDrawable
import java.io.File
import java.io.FileInputStream
import java.lang.reflect.Method

/**
 * 图片加载工具类。
 * 
 * 封装 Fresco 图片加载逻辑，提供简化的图片加载接口。
 * 
 * @see loadImage
 * @see loadImageWithDefaults
 */
object ImageLoaderUtils {

    /**
     * 应用圆角/圆形/边框等扩展选项到 SimpleDraweeView。
     */
    @JvmStatic
    fun applyRoundingOptions(extensionInfo: ImageExtensionInfo, simpleDraweeView: SimpleDraweeView) {
        // Only CIRCLE and ROUNDED_RECT change the rounding params, so any other mode leaves the
        // hierarchy's current rounding in place.
        when (extensionInfo.mode) {
            ImageShape.CIRCLE -> {
                val genericDraweeHierarchy = simpleDraweeView.hierarchy
                genericDraweeHierarchy?.let {
                    val roundingParams = RoundingParams()
                    roundingParams.roundAsCircle = true
                    if (extensionInfo.offset != 0) {
                        // RoundingParams.setBorder takes a color and then a width, so offset is
                        // used as the border color and scale as the border width; an offset of 0
                        // adds no border.
                        roundingParams.setBorder(extensionInfo.offset, extensionInfo.scale)
                    }
                    it.roundingParams = roundingParams
                }
            }
            ImageShape.ROUNDED_RECT -> {
                val genericDraweeHierarchy2 = simpleDraweeView.hierarchy
                // For rounded rectangles, the value in rotation becomes the radius applied to all
                // four corners.
                genericDraweeHierarchy2?.roundingParams = RoundingParams.fromCornersRadius(extensionInfo.rotation.toFloat())
            }
            else -> {}
        }
        // A non-zero padding is passed to setPlaceholderImage as a resource id; 0 leaves the
        // current placeholder unchanged.
        if (extensionInfo.padding != 0) {
            val genericDraweeHierarchy3 = simpleDraweeView.hierarchy
            genericDraweeHierarchy3?.setPlaceholderImage(extensionInfo.padding)
        }
    }

    /**
     * Builds and sets a Fresco controller for an already parsed uri, and loadImageWithDefaults
     * calls it when width or height is not positive. extensionInfo may be null, which turns off
     * autoplay, the postprocessor and rounding.
     */
    @JvmStatic
    fun loadImage(
        simpleDraweeView: SimpleDraweeView,
        uri: Uri,
        width: Int,
        height: Int,
        config: Bitmap.Config,
        callerContext: Any?,
        extensionInfo: ImageExtensionInfo?,
        isGif: Boolean,
        imageShape: ImageRequest.CacheChoice?
    ) {
        // progressive later controls setAutoPlayAnimations, so it decides whether animated images
        // start on their own.
        val progressive = if (extensionInfo != null) extensionInfo.progressive else false
        // The params always use CENTER_CROP here, because this method has no resize mode
        // parameter.
        val imageRequestParams = ImageRequestParams(
            uri,
            width,
            height,
            ResizeMode.CENTER_CROP,
            extensionInfo
        )

        val extras = extensionInfo?.extras
        // No extras means no postprocessor, and a single extra is used directly and must be a
        // Postprocessor or the cast throws. Several extras are wrapped together in a
        // CombinedPostprocessor.
        val bitmapPostProcessor: Postprocessor? = if (!extras.isNullOrEmpty()) {
            if (extras.size != 1) CombinedPostprocessor(extras) else extras[0] as Postprocessor
        } else {
            null
        }

        System.currentTimeMillis()
        // The source is checked before the request starts: a uri already in the bitmap memory
        // cache is reported to the listener as MEMORY, and any other uri as ORIGIN_FILE.
        val imageSource: FrescoBitmapLoader.ImageSource = if (Fresco.getImagePipeline().isInBitmapMemoryCache(uri)) {
            FrescoBitmapLoader.ImageSource.MEMORY
        } else {
            FrescoBitmapLoader.ImageSource.ORIGIN_FILE
        }

        val abstractDraweeController: AbstractDraweeController<*, *>

        // Only positive sizes get resize, rotation, a postprocessor, old-controller reuse,
        // rounding and a zero fade. With width 0 or height -1, the else branch sets none of these.
        if (width > 0 && height > 0) {
            // 缩放图片的特殊处理
            val decodeOptionsBuilder = ImageDecodeOptionsBuilder<ImageDecodeOptionsBuilder<*>>()
            // isGif is passed to setForceStaticImage, so a true value makes Fresco decode only a
            // single static frame.
            decodeOptionsBuilder.setForceStaticImage(isGif)
            decodeOptionsBuilder.setBitmapConfig(config)

            // 图片请求
            val imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(uri)
            imageRequestBuilder.setCacheChoice(imageShape)
            imageRequestBuilder.setImageDecodeOptions(ImageDecodeOptions(decodeOptionsBuilder))
            // lowRes set to true selects autoRotate, which follows the image's orientation
            // metadata; otherwise rotation is disabled.
            imageRequestBuilder.setRotationOptions(if (extensionInfo?.lowRes == true) RotationOptions.autoRotate() else RotationOptions.disableRotation())
            // The decoder downsamples toward width x height; for example, 200 x 200 asks for an
            // image about that size instead of the full original.
            imageRequestBuilder.setResizeOptions(ResizeOptions(width, height))
            imageRequestBuilder.setRequestListener(ImageRequestListener())
            imageRequestBuilder.setPostprocessor(bitmapPostProcessor)
            val imageRequest = imageRequestBuilder.build()

            // 构建控制器
            val imagePipelineControllerBuilder = Fresco.newDraweeControllerBuilder()
            // Passing the view's current controller lets Fresco reuse it instead of creating a new
            // one.
            imagePipelineControllerBuilder.setOldController(simpleDraweeView.controller)
            imagePipelineControllerBuilder.setAutoPlayAnimations(progressive)
            callerContext?.let { imagePipelineControllerBuilder.setCallerContext(it) }
            imagePipelineControllerBuilder.setControllerListener(ImageControllerListener(imageRequestParams, imageSource))
            imagePipelineControllerBuilder.setImageRequest(imageRequest)

            if (extensionInfo != null) {
                applyRoundingOptions(extensionInfo, simpleDraweeView)
            }

            // 2 is View.LAYER_TYPE_HARDWARE, so the view is drawn on a hardware layer.
            simpleDraweeView.setLayerType(2, null)
            simpleDraweeView.hierarchy?.let { hierarchy ->
                hierarchy.fadeDuration = 0
            }

            abstractDraweeController = imagePipelineControllerBuilder.build()
        } else {
            val decodeOptionsBuilder = ImageDecodeOptionsBuilder<ImageDecodeOptionsBuilder<*>>()
            decodeOptionsBuilder.setForceStaticImage(isGif)
            decodeOptionsBuilder.setBitmapConfig(config)
            val decodeOptions = ImageDecodeOptions(decodeOptionsBuilder)

            // 图片请求
            val builder1 = ImageRequestBuilder.newBuilderWithSource(uri)
            builder1.setCacheChoice(imageShape)
            builder1.setImageDecodeOptions(decodeOptions)
            builder1.setRequestListener(ImageRequestListener())
            val imageRequest = builder1.build()

            // 构建控制器
            val imagePipelineControllerBuilder = Fresco.newDraweeControllerBuilder().setUri(uri)
            imagePipelineControllerBuilder.setAutoPlayAnimations(progressive)
            callerContext?.let { imagePipelineControllerBuilder.setCallerContext(it) }
            imagePipelineControllerBuilder.setImageRequest(imageRequest)
            imagePipelineControllerBuilder.setControllerListener(ImageControllerListener(imageRequestParams, imageSource))
            abstractDraweeController = imagePipelineControllerBuilder.build()
        }

        val uriString = uri.toString()
        // The controller id is the key that ties this load to its uri in CacheUtil.
        val key: String = abstractDraweeController.id
        val romMap = CacheUtil.keyToFile
        // keyToFile maps a uri string to a controller id, and fileToKey maps it back. On a reload,
        // the uri's previous id is removed from fileToKey and entryCache, so each uri keeps only
        // its latest controller.
        val oldKey = romMap[uriString]
        if (oldKey != null) { // url对应图片
            CacheUtil.fileToKey.remove(oldKey)
            CacheUtil.entryCache.remove(oldKey)
        }
        romMap[uriString] = key
        CacheUtil.fileToKey[key] = uriString
        // The controller is set on the view only after the bookkeeping is done, and setting it
        // starts the load.
        simpleDraweeView.controller = abstractDraweeController
    }


    /**
     * @param imageShape 图片缓存选择 [ImageRequest.CacheChoice]
     */
    @JvmOverloads
    @JvmStatic
    fun loadImageWithDefaults(
        simpleDraweeView: SimpleDraweeView?,
        str: String?,
        width: Int,
        height: Int,
        resizeMode: ResizeMode = ResizeMode.CENTER_CROP,
        callerContext: String? = null,
        extensionInfo: ImageExtensionInfo = ImageExtensionInfo(), //功能扩展
        imageShape: ImageRequest.CacheChoice? = ImageRequest.CacheChoice.DEFAULT
    ) {
        // A null view or null string returns without doing anything, so the view keeps whatever it
        // showed before.
        if (simpleDraweeView == null) return
        if (str == null) return
        if ((XYUtilsCenter.getApplication().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0 && !str.startsWith("file://") && !str.startsWith("http") && !str.startsWith("res://")) {
            throw RuntimeException("uriString must start with http or file://")
        }
        
        val uri = Uri.parse(str) ?: return
        val config = Bitmap.Config.ARGB_8888
        var isGif = false
        val uriStr = uri.toString()
        if (uriStr.startsWith("file://") && uriStr.endsWith(".gif")) {
            if (!extensionInfo.autoRotate) {
                isGif = true
            } else {
                var filePath: String = uri.toString()
                if (filePath.startsWith("file://")) {
                    filePath = filePath.substring(filePath.indexOf("file://") + 7)
                }
                val options = BitmapFactory.Options()
                // inJustDecodeBounds makes decodeStream fill in only outWidth and outHeight,
                // without allocating pixels.
                options.inJustDecodeBounds = true
                if (filePath.isNotEmpty()) {
                    try {
                        FileInputStream(filePath).use { inputStream ->
                            BitmapFactory.decodeStream(inputStream, null, options)
                        }
                    } catch (e: Exception) {
                        AppLogger.error(
                                "XYBitmapFactoryExtensionV2",
                                "Unable to decode stream: $e"
                            )
                    }
                }
                // 过大的 GIF 交给 Fresco 加载，否则直接用 GifDrawable 显示
                isGif = options.outWidth * options.outHeight * 4 > 10485760
                if (!isGif) {
                    try {
                        val realGifFile = File(uri.toString().removePrefix("file://"))
                        if (!realGifFile.exists()) {
                            // A missing file returns at once, so no Fresco request is made and the
                            // view is left unchanged.
                            return
                        }
                        val drawable = GifDrawable(realGifFile)
                        simpleDraweeView.setImageDrawable(drawable)
                        simpleDraweeView.scaleType = ImageView.ScaleType.CENTER_CROP
                        // The GifDrawable path skips Fresco and the CacheUtil bookkeeping.
                        return
                    } catch (th: Throwable) {
                        // If GifDrawable fails, the error is logged and execution falls through to
                        // Fresco with isGif still false.
                        ImageLoaderLog.logThrowable(th)
                    }
                }
            }
        }

        val imageRequestParams =
            ImageRequestParams(uri, width, height, resizeMode, config, extensionInfo)
        val hasCache = Fresco.getImagePipeline().isInBitmapMemoryCache(uri)
        // A uri that is not in the memory cache goes through BitmapCacheUtils.resolveUri, which
        // may return a different uri to load from.
        val realDownloadUri : Uri = if (hasCache) uri else BitmapCacheUtils.resolveUri(imageRequestParams)

        var postProcessor : Postprocessor? = null
        val extras = extensionInfo.extras
        if(!extras.isNullOrEmpty()){
            // Postprocessor selection follows the same rules as in loadImage.
            postProcessor = if (extras.size != 1) CombinedPostprocessor(extras) else extras[0] as Postprocessor
        }

        // imageRequestParams is shared by the custom decoder, the controller listener and
        // BitmapSaveSubscriber, so realUri and later imageRequest are stored on it before those
        // read it.
        imageRequestParams.realUri = realDownloadUri

        if (width > 0 && height > 0) {
            // 缩放图片的特殊处理
            val decodeOptionsBuilder = ImageDecodeOptionsBuilder<ImageDecodeOptionsBuilder<*>>()
            // AnimatedAwareImageDecoder receives the same params object, so it sees realUri and
            // the request that is stored later.
            decodeOptionsBuilder.setCustomImageDecoder(AnimatedAwareImageDecoder(imageRequestParams))
            decodeOptionsBuilder.setForceStaticImage(isGif)
            decodeOptionsBuilder.setBitmapConfig(config)
            val decodeOptions = ImageCacheKey(decodeOptionsBuilder)

            // 图片请求
            val imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(realDownloadUri)
            imageRequestBuilder.setCacheChoice(imageShape)
            imageRequestBuilder.setRotationOptions(if (extensionInfo.lowRes) RotationOptions.autoRotate() else RotationOptions.disableRotation())
            imageRequestBuilder.setImageDecodeOptions(decodeOptions)
            imageRequestBuilder.setPostprocessor(postProcessor)
            imageRequestBuilder.setRequestListener(ImageRequestListener())
            imageRequestBuilder.setResizeOptions(ResizeOptions(width, height))
            val builder = imageRequestBuilder.build()
            imageRequestParams.imageRequest = builder

            // 构建控制器
            val imagePipelineControllerBuilder = Fresco.newDraweeControllerBuilder()
            imagePipelineControllerBuilder.setOldController(simpleDraweeView.controller)
            callerContext?.let { imagePipelineControllerBuilder.setCallerContext(it) }
            imagePipelineControllerBuilder.setAutoPlayAnimations(extensionInfo.progressive)
            imagePipelineControllerBuilder.setImageRequest(builder)
            // A memory hit gives MEMORY. Otherwise, if resolveUri returned the very same Uri
            // instance (===), the source is ORIGIN_FILE; if it returned any other instance, it is
            // CACHED_FILE.
            val imageSource = if (hasCache) FrescoBitmapLoader.ImageSource.MEMORY else
                if (realDownloadUri === uri) FrescoBitmapLoader.ImageSource.ORIGIN_FILE else FrescoBitmapLoader.ImageSource.CACHED_FILE
            System.currentTimeMillis()
            imagePipelineControllerBuilder.setControllerListener(ImageControllerListener(imageRequestParams, imageSource))

            applyRoundingOptions(extensionInfo, simpleDraweeView)

            simpleDraweeView.setLayerType(2, null)
            // Unlike loadImage, the fade is set to zero only when extensionInfo.enabled is false.
            if (!extensionInfo.enabled) {
                simpleDraweeView.hierarchy?.let { hierarchy ->
                    hierarchy.fadeDuration = 0
                }
            }
            val controller = imagePipelineControllerBuilder.build()

            // The text after the last '.' of the path is used; "/v/a.mp4" gives "mp4", and a path
            // with no '.' is kept whole.
            val fileName = (realDownloadUri.path ?: "").substringAfterLast('.')
            // Only paths with a video extension whose cache file does not exist yet get a
            // subscriber that saves the decoded bitmap.
            if ((BitmapCacheUtils.videoExtensions.value as Set<*>).contains(fileName) && !imageRequestParams.cacheFileExists()) {
                if (!imageRequestParams.isDiskCacheable()) {
                    imageRequestParams.toString()
                } else if (!imageRequestParams.cacheFileExists()) {
                    imageRequestParams.originUri.toString().removePrefix("file://")

                    // 通过反射取得控制器的 DataSource，订阅后保存图片
                    var method: Method? = CommonHelper.cachedMethod
                    if (method == null) {
                        method = ChatUtils.findDeclaredMethod(controller, "getDataSource")
                        CommonHelper.cachedMethod = method
                    }

                    var dataSource : DataSource<CloseableReference<CloseableImage>>? = null

                    if (method != null) {
                        // isAccessible is set so that the declared method can be called even when
                        // it is not public.
                        method.isAccessible = true
                        try {
                            @Suppress("UNCHECKED_CAST")
                            dataSource = method.invoke(controller) as DataSource<CloseableReference<CloseableImage>>
                        } catch (e: Exception) {
                            // If the call fails, dataSource stays null and no subscriber is added.
                            ImageLoaderLog.logException("FasterFrescoLog", e)
                        }
                    }

                    if (dataSource != null) {
                        // CallerThreadExecutor runs BitmapSaveSubscriber's callbacks on the thread
                        // that delivers the data source result.
                        dataSource.subscribe(
                            BitmapSaveSubscriber(imageRequestParams),
                            CallerThreadExecutor.getInstance()
                        )
                    }
                }
            }

            // The bookkeeping is keyed by the resolved uri string, not the string that was passed
            // in.
            val uriString = realDownloadUri.toString()
            val key: String = controller.id
            val romMap = CacheUtil.keyToFile
            val oldKey = romMap[uriString]
            if (oldKey != null) { // url对应图片
                CacheUtil.fileToKey.remove(oldKey)
                CacheUtil.entryCache.remove(oldKey)
            }
            romMap[uriString] = key
            CacheUtil.fileToKey[key] = uriString

            simpleDraweeView.controller = controller
        } else {
            // Unsized loads go to loadImage with the resolved uri. resizeMode is not passed on, so
            // loadImage uses CENTER_CROP.
            loadImage(simpleDraweeView, realDownloadUri, width, height, config, callerContext, extensionInfo, isGif, imageShape)
        }
    }

}
