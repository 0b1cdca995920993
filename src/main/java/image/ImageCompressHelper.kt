/*
 * Shrinks an image file so its shorter side is at most 1440 pixels and writes the result as a new
 * file beside the source, which is never overwritten. compressImageIfNeeded reads the display size
 * from getImageSize, decides whether shrinking is needed and computes the target size.
 * compressAndSave then decodes at a power-of-two sample size from calculateInSampleSize, turns the
 * pixels upright with applyExifRotation, scales them to the exact target and encodes them in the
 * format from getCompressFormat. The object keeps no state between calls.
 */
package image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface
import app.log.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import kotlin.math.min

/**
 * 图片压缩工具类
 */
object ImageCompressHelper {

    /**
     * 压缩结果数据类
     */
    data class CompressResult(
        val compressedPath: String,  // 结果图片路径（未压缩时为原图路径）
        val width: Int,    // 结果宽度
        val height: Int,   // 结果高度
        val isCompressed: Boolean  // 是否进行了压缩
    )

    /**
     * 如果图片最短边大于1440，则压缩并保存到原目录。
     * 注意：如果图片带有EXIF旋转方向信息，会在压缩时自动旋转图片内容，确保输出图片方向正确。
     * @param imagePath 原始图片路径
     * @return 压缩结果
     */
    suspend fun compressImageIfNeeded(imagePath: String): Result<CompressResult> = withContext(Dispatchers.IO) {
        /**
         * getImageSize and compressAndSave catch their own exceptions, so this catch only sees
         * exceptions raised outside those two calls.
         */
        try {
            AppLogger.info("ImageCompressHelper", "开始检查图片是否需要压缩: $imagePath")
            
            // 获取图片尺寸
            val (width, height) = getImageSize(imagePath)
            // getImageSize returns (0,0) when it throws, and a bounds-only decode reports -1 for a
            // file it cannot read as an image, so both cases end here as a failure result.
            if (width <= 0 || height <= 0) {
                AppLogger.error("ImageCompressHelper", "无法获取图片尺寸: $imagePath")
                return@withContext Result.failure(Exception("无法获取图片尺寸"))
            }
            
            AppLogger.debug("ImageCompressHelper", "原始图片尺寸: ${width}x${height}")
            
            // 最短边上限
            val maxSize = 1440
            // The limit applies to the shorter side. A 4000x3000 image has minDimension 3000 and
            // is shrunk, while a 1000x9000 strip has minDimension 1000 and is kept however long it
            // is.
            val minDimension = min(width, height)
            
            // 如果最小边小于等于上限，则不需要压缩
            if (minDimension <= maxSize) {
                AppLogger.info("ImageCompressHelper", "图片尺寸在限制内，无需压缩: ${width}x${height}")
                return@withContext Result.success(
                    CompressResult(imagePath, width, height, false)
                )
            }
            
            // 计算目标尺寸
            val scale = maxSize.toFloat() / minDimension
            // For 4000x3000 the scale is 1440/3000 = 0.48, giving a target of 1920x1440. toInt
            // truncates, so float rounding can leave a side one pixel short. These sizes are
            // display-oriented, matching the rotated bitmap that compressAndSave scales.
            val newWidth = (width * scale).toInt()
            val newHeight = (height * scale).toInt()
            
            AppLogger.info("ImageCompressHelper", "需要压缩图片: 原尺寸=${width}x${height}, 目标尺寸=${newWidth}x${newHeight}, 缩放比例=$scale")
            
            // 压缩图片
            val compressedPath = compressAndSave(imagePath, newWidth, newHeight)
            
            // A null path means decoding or writing failed. That is still reported as success,
            // carrying the original path and size with isCompressed false, so callers keep the
            // original image.
            if (compressedPath != null) {
                AppLogger.info("ImageCompressHelper", "图片压缩成功: $compressedPath")
                Result.success(
                    CompressResult(compressedPath, newWidth, newHeight, true)
                )
            } else {
                AppLogger.error("ImageCompressHelper", "图片压缩失败，使用原图")
                Result.success(
                    CompressResult(imagePath, width, height, false)
                )
            }
            
        } catch (e: Exception) {
            AppLogger.error("ImageCompressHelper", "压缩图片异常: $imagePath", e)
            Result.failure(e)
        }
    }
    
    /**
     * 获取图片尺寸
     * @param imagePath 图片路径
     * @return Pair<宽度, 高度>
     */
    fun getImageSize(imagePath: String): Pair<Int, Int> {
        return try {
            // 先获取原始尺寸
            val options = BitmapFactory.Options().apply {
                // A bounds-only decode reads just the header and fills outWidth and outHeight
                // without allocating pixels, so the null the decode returns here is expected and
                // ignored.
                inJustDecodeBounds = true
            }
            BitmapFactory.decodeFile(imagePath, options)
            val originalWidth = options.outWidth
            val originalHeight = options.outHeight
            
            // 检查EXIF方向信息
            val exif = ExifInterface(imagePath)
            // A missing tag falls back to ORIENTATION_NORMAL, which keeps the stored size.
            val orientation = exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
            
            // 如果EXIF信息表明图片需要旋转90度或270度，则交换宽高
            val (width, height) = when (orientation) {
                // These four orientations include a quarter turn, so the shown width is the stored
                // height: a stored 4000x3000 image tagged ROTATE_90 reports 3000x4000. Flips and a
                // 180-degree turn keep the size.
                ExifInterface.ORIENTATION_ROTATE_90,
                ExifInterface.ORIENTATION_ROTATE_270,
                ExifInterface.ORIENTATION_TRANSPOSE,
                ExifInterface.ORIENTATION_TRANSVERSE -> {
                    // 旋转后宽高互换
                    Pair(originalHeight, originalWidth)
                }
                else -> {
                    // 其他方向，保持原始宽高
                    Pair(originalWidth, originalHeight)
                }
            }
            
            AppLogger.debug("ImageCompressHelper", "图片尺寸: 原始=${originalWidth}x${originalHeight}, EXIF旋转=${orientation}, 实际显示=${width}x${height}")
            
            Pair(width, height)
        } catch (e: Exception) {
            AppLogger.error("ImageCompressHelper", "获取图片尺寸失败: $imagePath", e)
            // compressImageIfNeeded checks for (0,0) and treats it as failure.
            Pair(0, 0)
        }
    }
    
    /**
     * 压缩并保存图片
     * @param sourcePath 源图片路径
     * @param targetWidth 目标宽度
     * @param targetHeight 目标高度
     * @return 压缩后图片路径，失败返回null
     */
    private fun compressAndSave(sourcePath: String, targetWidth: Int, targetHeight: Int): String? {
        // These are declared outside the try so that finally can close the stream and recycle any
        // bitmap still live when a step throws.
        var inputStream: FileOutputStream? = null
        var originalBitmap: Bitmap? = null
        var rotatedBitmap: Bitmap? = null
        var finalBitmap: Bitmap? = null
        
        return try {
            // 1. 检查EXIF方向信息
            val exif = ExifInterface(sourcePath)
            val orientation = exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
            
            // 2. 计算采样率
            val options = BitmapFactory.Options().apply {
                // Decoding at a power-of-two reduction keeps the decoded bitmap at or above the
                // target while using less memory before the exact scaling step.
                inSampleSize = calculateInSampleSize(targetWidth, targetHeight, sourcePath)
                inJustDecodeBounds = false
            }
            
            // 3. 加载原始图片
            originalBitmap = BitmapFactory.decodeFile(sourcePath, options)
            // decodeFile returns null rather than throwing on undecodable data, so this path
            // returns null and the caller falls back to the original.
            if (originalBitmap == null) {
                AppLogger.error("ImageCompressHelper", "无法加载图片: $sourcePath")
                return null
            }
            
            // 4. 根据EXIF方向信息旋转图片
            rotatedBitmap = applyExifRotation(orientation, originalBitmap)
            
            // 5. 生成压缩文件路径（在原目录下添加compressed_前缀）
            val sourceFile = File(sourcePath)
            val parentDir = sourceFile.parent
            val fileName = sourceFile.name
            val format = getCompressFormat(sourcePath)
            // photo.heic encodes as JPEG and is named photo.jpg, while photo.png keeps its name. A
            // name with no dot stays whole under substringBeforeLast, so "img" becomes "img.jpg".
            val outputName = if (format == Bitmap.CompressFormat.JPEG &&
                fileName.substringAfterLast('.', "").lowercase() !in setOf("jpg", "jpeg")
            ) "${fileName.substringBeforeLast('.')}.jpg" else fileName
            // The millisecond timestamp gives runs in different milliseconds different names, so
            // earlier outputs and the source stay untouched.
            val compressedFileName = "compressed_${System.currentTimeMillis()}_$outputName"
            val compressedFile = File(parentDir, compressedFileName)
            
            // 6. 缩放图片（现在缩放的是已经旋转过的图片）
            finalBitmap = Bitmap.createScaledBitmap(
                rotatedBitmap!!,
                targetWidth,
                targetHeight,
                true
            )
            
            // 7. 保存压缩后的图片
            inputStream = FileOutputStream(compressedFile)
            // Quality 85 applies to JPEG and WEBP; PNG is lossless and ignores it.
            finalBitmap.compress(format, 85, inputStream) // 质量85%
            inputStream.flush()
            
            AppLogger.info("ImageCompressHelper", "图片压缩并保存: ${compressedFile.absolutePath}, 大小=${compressedFile.length() / 1024}KB")
            
            // 回收中间产生的Bitmap
            if (finalBitmap != rotatedBitmap && rotatedBitmap != null) {
                rotatedBitmap.recycle()
            }
            if (rotatedBitmap != originalBitmap) {
                originalBitmap.recycle()
            }
            finalBitmap.recycle()
            
            compressedFile.absolutePath
        } catch (e: Exception) {
            AppLogger.error("ImageCompressHelper", "压缩图片失败", e)
            null
        } finally {
            // 释放所有资源
            try {
                // This runs on success and failure alike: closing releases the file handle, and
                // recycling covers bitmaps left live when an earlier step threw.
                inputStream?.close()
                originalBitmap?.recycle()
                rotatedBitmap?.recycle()
                finalBitmap?.recycle()
            } catch (e: Exception) {
                AppLogger.error("ImageCompressHelper", "释放资源失败", e)
            }
        }
    }
    
    /**
     * 根据EXIF方向信息旋转Bitmap
     * @param orientation EXIF方向信息
     * @param bitmap 原始Bitmap
     * @return 旋转后的Bitmap
     */
    private fun applyExifRotation(orientation: Int, bitmap: Bitmap): Bitmap {
        // Each EXIF case builds a matrix that maps stored pixels to display orientation. Normal,
        // undefined and unknown values return the input as is, so no copy is made.
        val matrix = Matrix()
        
        when (orientation) {
            ExifInterface.ORIENTATION_NORMAL, 
            ExifInterface.ORIENTATION_UNDEFINED -> {
                // 正常方向，不需要旋转
                return bitmap
            }
            
            ExifInterface.ORIENTATION_ROTATE_90 -> {
                matrix.postRotate(90f)
            }
            
            ExifInterface.ORIENTATION_ROTATE_180 -> {
                matrix.postRotate(180f)
            }
            
            ExifInterface.ORIENTATION_ROTATE_270 -> {
                matrix.postRotate(270f)
            }
            
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> {
                matrix.postScale(-1f, 1f)
            }
            
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
                matrix.postScale(1f, -1f)
            }
            
            // Transpose and transverse pair a quarter turn with a mirror; postScale applies the
            // mirror after the rotation.
            ExifInterface.ORIENTATION_TRANSPOSE -> {
                matrix.postRotate(90f)
                matrix.postScale(-1f, 1f)
            }
            
            ExifInterface.ORIENTATION_TRANSVERSE -> {
                matrix.postRotate(270f)
                matrix.postScale(-1f, 1f)
            }
            
            else -> {
                // 未知方向，不需要旋转
                return bitmap
            }
        }
        
        // With filter set to true, createBitmap resamples through the matrix. If it throws, the
        // input comes back so compression can continue without rotation.
        return try {
            // 创建旋转后的Bitmap
            val rotatedBitmap = Bitmap.createBitmap(
                bitmap,
                0,
                0,
                bitmap.width,
                bitmap.height,
                matrix,
                true
            )
            
            // 如果旋转后的Bitmap与原始Bitmap不同，回收原始Bitmap
            if (rotatedBitmap != bitmap) {
                // Once the input is recycled the caller must not draw from it, which is why
                // compressAndSave uses only the returned bitmap.
                bitmap.recycle()
            }
            
            rotatedBitmap
        } catch (e: Exception) {
            AppLogger.error("ImageCompressHelper", "应用EXIF旋转失败", e)
            bitmap // 发生错误时返回原图
        }
    }
    
    /**
     * 计算采样率
     * @param reqWidth 请求宽度
     * @param reqHeight 请求高度
     * @param imagePath 图片路径
     * @return 采样率
     */
    private fun calculateInSampleSize(reqWidth: Int, reqHeight: Int, imagePath: String): Int {
        // 获取图片原始尺寸
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(imagePath, options)
        val originalWidth = options.outWidth
        val originalHeight = options.outHeight
        
        // A sample size of 1 means decoding at full resolution.
        var inSampleSize = 1
        
        // For a stored 4000x3000 image with target 1920x1440, the halves are 2000 and 1500. Both
        // meet the target at size 1, so the size becomes 2. Then 1500/2 = 750 < 1440 stops the
        // loop, giving 2 and a 2000x1500 decode.
        if (originalHeight > reqHeight || originalWidth > reqWidth) {
            val halfHeight: Int = originalHeight / 2
            val halfWidth: Int = originalWidth / 2
            
            // 计算最大的inSampleSize值，该值是2的幂，并且保持图片尺寸大于或等于请求的尺寸
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                // Doubling stops while original/size still meets the request in both sides, so the
                // decoded bitmap is never smaller than reqWidth x reqHeight.
                inSampleSize *= 2
            }
        }
        
        return inSampleSize
    }
    
    /**
     * 获取压缩格式
     * @param imagePath 图片路径
     * @return 压缩格式
     */
    private fun getCompressFormat(imagePath: String): Bitmap.CompressFormat {
        // With no extension, or one like jpg, jpeg or heic, the output is JPEG. The output name
        // keeps the source suffix, except that JPEG output gets a jpg suffix when the source has
        // neither jpg nor jpeg.
        val extension = imagePath.substringAfterLast('.', "").lowercase()
        // The suffix is lowercased first, so "PNG" and "png" match alike.
        return when (extension) {
            "png" -> Bitmap.CompressFormat.PNG
            "webp" -> Bitmap.CompressFormat.WEBP
            else -> Bitmap.CompressFormat.JPEG
        }
    }
}
