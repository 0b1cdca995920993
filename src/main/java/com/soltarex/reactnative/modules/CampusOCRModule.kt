/*
 * Recognizes Chinese text in an image given by path or URI with ML Kit and returns it to React
 * Native as rows of text, each with a confidence and a bounding box. recognizeText launches a
 * coroutine that first checks the Chinese model. performOCRRecognition then moves to the Default
 * dispatcher and runs loadBitmap, preprocessImage (upscale plus grayscale and contrast), a
 * blocking recognition call, and processOCRResult. processOCRResult fixes known misreadings,
 * merges blocks into rows by Y, orders each row by X and builds the WritableArray. One recognizer
 * is created lazily under a lock and shared by all calls. onCatalystInstanceDestroy closes it and
 * cancels the module's coroutine scope.
 */
package com.soltarex.reactnative.modules

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.net.Uri
import app.log.AppLogger
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.facebook.react.module.annotations.ReactModule
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Collections

/**
 * The React module name comes from NAME, and getName reports the same constant, so JavaScript
 * finds the module under that one string.
 */
@ReactModule(name = CampusOCRModule.NAME)
class CampusOCRModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    companion object {
        const val NAME = "CampusOCRModule"
        private const val TAG = "CampusOCRModule"
    }

    /**
     * Null until the first recognition, then reused by every later call; only getTextRecognizer
     * assigns it, and onCatalystInstanceDestroy closes it.
     */
    private var textRecognizer: com.google.mlkit.vision.text.TextRecognizer? = null
    // 模块自己的协程作用域
    private val moduleScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * Values are pixels of the bitmap handed to the recognizer, which is the upscaled one when the
     * source was narrower than 1280, not the original image.
     */
    data class BoundingBoxData(
        val x: Double,
        val y: Double,
        val width: Double,
        val height: Double
    )

    /**
     * For a single block, confidence is the mean of its lines' confidences; for a merged row it is
     * the plain mean of the blocks' values.
     */
    data class OCRBlockData(
        val text: String,
        val confidence: Double,
        val boundingBox: BoundingBoxData
    )

    /**
     * Y坐标比较器，用于排序
     */
    private class YCoordinateComparator : Comparator<OCRBlockData> {
        // sortedWith is a stable sort, so blocks with equal top edges keep the order the
        // recognizer gave them.
        override fun compare(o1: OCRBlockData, o2: OCRBlockData): Int {
            return compareValues(o1.boundingBox.y, o2.boundingBox.y)
        }
    }

    /**
     * X坐标比较器，用于同一行内的排序
     */
    private class XCoordinateComparator : Comparator<OCRBlockData> {
        override fun compare(o1: OCRBlockData, o2: OCRBlockData): Int {
            // Ties on left edge keep their prior order, which after the Y sort is top-edge order.
            return compareValues(o1.boundingBox.x, o2.boundingBox.x)
        }
    }

    /**
     * 常见识别错别字修正映射表
     */
    private val typoCorrection = mapOf(
        "本料" to "本科",           // "本科" 常被误识别为 "本料"
        "普逼高等敦育" to "普通高等教育",
        "普逼高等教育" to "普通高等教育",
        "普通高等敦育" to "普通高等教育",
        "普通高等数育" to "普通高等教育",
        "普逼高等数育" to "普通高等教育",
        "学校各称" to "学校名称"
    )

    /**
     * 修正识别文本中的常见错别字
     */
    private fun correctTypos(text: String): String {
        // Blank text is returned unchanged without scanning the table.
        if (text.isBlank()) return text
        
        var correctedText = text
        // Entries run in mapOf insertion order, and each replaces every occurrence, so later
        // entries see the output of earlier ones; for example, "普逼高等敦育" is fully fixed by the
        // second entry, and the later variants then find nothing.
        typoCorrection.forEach { (typo, correct) ->
            if (correctedText.contains(typo)) {
                val replacedText = correctedText.replace(typo, correct)
                AppLogger.debug(TAG, "错别字修正: \"$correctedText\" -> \"$replacedText\"")
                correctedText = replacedText
            }
        }
        
        return correctedText
    }

    /**
     * 通过 Y 坐标对 OCR 结果进行合并（同一行的结果合并），并对 X 坐标进行二次排序
     */
    private fun mergeBlocksByYCoordinate(blocks: List<OCRBlockData>): List<OCRBlockData> {
        // Guards the sortedBlocks[0] read below, which would throw on an empty list.
        if (blocks.isEmpty()) {
            return emptyList()
        }

        // 先按 Y 坐标排序
        val sortedBlocks = blocks.sortedWith(YCoordinateComparator())

        // 分组：相同行的元素
        val groups = mutableListOf<MutableList<OCRBlockData>>()
        // The first block seeds the first row, so the loop starts at index 1.
        var currentGroup = mutableListOf(sortedBlocks[0])

        for (i in 1 until sortedBlocks.size) {
            val block = sortedBlocks[i]
            // Only the most recently added block is used as the reference, not the row's first
            // block.
            val lastBlock = currentGroup[currentGroup.size - 1]

            // Blocks join a row when this block's top is at most 50 px below the previous block's
            // top. Only the last block added is compared, so a row can keep chaining. Example: last
            // y=100; next y=145 joins, next y=160 starts a new
            // row.
            if (block.boundingBox.y - lastBlock.boundingBox.y <= 50) {
                currentGroup.add(block)
            } else {
                // 与上一块间距过大，开始新的一组
                groups.add(currentGroup)
                currentGroup = mutableListOf(block)
            }
        }

        if (currentGroup.isNotEmpty()) {
            // The loop only closes a row when a later block starts a new one, so the last open row
            // is added here.
            groups.add(currentGroup)
        }

        // 合并每组
        return groups.map { group -> mergeGroup(group) }
    }

    /**
     * 合并同一组的结果
     */
    private fun mergeGroup(group: List<OCRBlockData>): OCRBlockData {
        // An empty group yields an empty-text block with zero confidence and a zero box.
        if (group.isEmpty()) {
            return OCRBlockData(
                text = "",
                confidence = 0.0,
                boundingBox = BoundingBoxData(x = 0.0, y = 0.0, width = 0.0, height = 0.0)
            )
        }

        // A lone block is returned as is, keeping its own text, confidence and box.
        if (group.size == 1) {
            return group[0]
        }

        // 对 X 坐标排序（同一行内的元素）
        val sortedByX = group.sortedWith(XCoordinateComparator())

        // 计算合并后的置信度（平均值）
        val mergedConfidence = group.map { it.confidence }.average()

        // 计算合并后的文本（按 X 坐标顺序连接，用空格分隔）
        val mergedText = sortedByX.joinToString(" ") { it.text }

        // 计算合并后的边界框
        val minX = sortedByX.map { it.boundingBox.x }.min()
        val minY = sortedByX.map { it.boundingBox.y }.min()
        val maxX = sortedByX.map { it.boundingBox.x + it.boundingBox.width }.max()
        val maxY = sortedByX.map { it.boundingBox.y + it.boundingBox.height }.max()

        // Example: blocks "A" (x=10,y=100,w=50,h=20, 0.9) and "B" (x=80,y=110,w=40,h=30, 0.7) give
        // "A B", confidence 0.8, box x=10, y=100, width=110, height=40; the box is the union of
        // both.
        return OCRBlockData(
            text = mergedText,
            confidence = mergedConfidence,
            boundingBox = BoundingBoxData(
                x = minX,
                y = minY,
                width = maxX - minX,
                height = maxY - minY
            )
        )
    }

    /**
     * 图像预处理：增强对比度和亮度，优化OCR识别效果
     */
    private fun enhanceImageForOCR(bitmap: Bitmap): Bitmap {
        // A new ARGB_8888 bitmap of the same size receives the filtered drawing; the input bitmap
        // is left unchanged.
        val width = bitmap.width
        val height = bitmap.height
        val enhancedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(enhancedBitmap)
        
        // 创建颜色矩阵进行对比度和亮度调整
        val colorMatrix = ColorMatrix()
        
        // 先转换为灰度图
        val saturationMatrix = ColorMatrix()
        // Saturation 0 makes R, G and B the same weighted luminance, so the next matrix scales one
        // gray value.
        saturationMatrix.setSaturation(0f) // 完全去饱和（灰度化）
        colorMatrix.postConcat(saturationMatrix)
        
        // 增强对比度 (1.5倍)
        // 亮度偏移为负值，降低整体亮度
        // 公式: new_value = old_value * contrast + brightness * 255
        val contrast = 1.5f // 对比度增强1.5倍
        // Per channel: out = in·1.5 − 63.75, clamped to 0–255; gray 100 becomes 86.25, 200 becomes
        // 236.25 and clamps toward 255, and anything below 42.5 becomes black.
        val brightness = -0.25f // 亮度偏移，负值使图像变暗
        
        // 对比度和亮度矩阵
        val contrastBrightnessMatrix = ColorMatrix()
        // Row-major 4×5 matrix; the fifth column is an additive offset in 0–255 units, and the
        // alpha row passes alpha through.
        contrastBrightnessMatrix.set(floatArrayOf(
            contrast, 0f, 0f, 0f, brightness * 255, // R
            0f, contrast, 0f, 0f, brightness * 255, // G
            0f, 0f, contrast, 0f, brightness * 255, // B
            0f, 0f, 0f, 1f, 0f                      // A
        ))
        
        // postConcat places the new matrix after the existing one, so graying is applied before
        // contrast.
        colorMatrix.postConcat(contrastBrightnessMatrix)
        
        // 绘制增强后的图像
        val paint = Paint().apply {
            colorFilter = ColorMatrixColorFilter(colorMatrix)
        }
        
        // Drawn at the origin at full size, so pixel positions match the input bitmap exactly.
        canvas.drawBitmap(bitmap, 0f, 0f, paint)
        
        return enhancedBitmap
    }

    /**
     * 确保中文模型已下载并可用
     */
    private fun ensureChineseModelDownloaded() {
        try {
            AppLogger.debug(TAG, "开始检查中文 OCR 模型...")

            // 尝试初始化中文识别器
            val chineseOptions = com.google.mlkit.vision.text.chinese.ChineseTextRecognizerOptions.Builder()
                .build()

            // Builds a throwaway Chinese client and closes it at once; the recognizer actually
            // used comes from getTextRecognizer.
            val testRecognizer = com.google.mlkit.vision.text.TextRecognition.getClient(chineseOptions)
            testRecognizer.close()

            AppLogger.debug(TAG, "中文 OCR 模型已就绪")

        } catch (e: Exception) {
            // Failures are only logged with setup hints and never rethrown, so recognizeText
            // always continues to recognition.
            AppLogger.warn(TAG, "中文 OCR 模型下载或初始化失败: " + e.message)
            AppLogger.warn(TAG, "请确保：")
            AppLogger.warn(TAG, "1. 设备已连接网络")
            AppLogger.warn(TAG, "2. Google Play Services 已安装并更新")
            AppLogger.warn(TAG, "3. 设备存储空间充足")
            e.printStackTrace()
        }
    }

    /**
     * 获取 TextRecognizer 实例
     */
    @Synchronized
    private fun getTextRecognizer(): com.google.mlkit.vision.text.TextRecognizer {
        // @Synchronized makes this check and the assignment atomic, so concurrent calls on Default
        // threads share one client.
        if (textRecognizer == null) {
            AppLogger.debug(TAG, "初始化中文识别器...")
            val chineseOptions = com.google.mlkit.vision.text.chinese.ChineseTextRecognizerOptions.Builder()
                .build()
            textRecognizer = com.google.mlkit.vision.text.TextRecognition.getClient(chineseOptions)
            AppLogger.debug(TAG, "中文识别器初始化成功")
        }
        // Set above under the same lock if it was null.
        return textRecognizer!!
    }

    /**
     * 从图片路径加载 Bitmap
     */
    private fun loadBitmap(imagePath: String): Bitmap? {
        return try {
            if (imagePath.startsWith("file://")) {
                // 处理 file:// 路径
                val uri = Uri.parse(imagePath)
                // A null stream makes the result null, which performOCRRecognition turns into a
                // "无法加载图片" exception; decodeStream also returns null for undecodable data.
                reactApplicationContext.contentResolver.openInputStream(uri)?.use { input ->
                    BitmapFactory.decodeStream(input)
                }
            } else if (imagePath.startsWith("content://")) {
                // 处理 content:// 路径
                val uri = Uri.parse(imagePath)
                reactApplicationContext.contentResolver.openInputStream(uri)?.use { input ->
                    BitmapFactory.decodeStream(input)
                }
            } else if (imagePath.startsWith("/")) {
                // 处理绝对路径
                File(imagePath).inputStream().use { input ->
                    BitmapFactory.decodeStream(input)
                }
            } else {
                // 默认尝试作为文件路径处理
                File(imagePath).inputStream().use { input ->
                    BitmapFactory.decodeStream(input)
                }
            }
        } catch (e: Exception) {
            // Any exception, such as a missing file or denied permission, is logged and reported
            // as null.
            AppLogger.debug(TAG, "加载图片失败: " + e.message)
            null
        }
    }

    /**
     * 执行 OCR 识别并合并结果
     */
    private suspend fun performOCRRecognition(imagePath: String): WritableArray {
        // Work runs on Default because Tasks.await throws when called on the main thread, which is
        // where moduleScope launches.
        return withContext(Dispatchers.Default) {
            var finalBitmap: Bitmap? = null
            try {
                val loadImageStart = System.currentTimeMillis()
                // 加载图片
                val originalBitmap = loadBitmap(imagePath)
                    ?: throw Exception("无法加载图片")
                // finalBitmap holds the newest bitmap so that finally recycles it; if
                // preprocessing throws, the decoded bitmap is the one recycled.
                finalBitmap = originalBitmap
                
                AppLogger.debug(TAG, "图片加载: " + (System.currentTimeMillis() - loadImageStart) + "ms (" + originalBitmap.width + "x" + originalBitmap.height + ")")

                // 图像预处理：增强对比度和亮度以提高OCR识别率
                val enhancedBitmap = preprocessImage(originalBitmap)
                // After this, the bitmap recycled in finally is the enhanced one.
                finalBitmap = enhancedBitmap

                val recognizeStart = System.currentTimeMillis()
                // 创建 InputImage
                val image = InputImage.fromBitmap(enhancedBitmap, 0)

                // 进行 OCR 识别
                val textResult = recognizeTextFromImage(getTextRecognizer(), image)
                
                AppLogger.debug(TAG, "OCR 识别: " + (System.currentTimeMillis() - recognizeStart) + "ms (识别到 " + Collections.unmodifiableList(textResult.getTextBlocks()).size + " 个文本块)")

                val processStart = System.currentTimeMillis()
                // 处理 OCR 结果
                val result = processOCRResult(textResult)
                
                AppLogger.debug(TAG, "字段提取: " + (System.currentTimeMillis() - processStart) + "ms")
                
                result
            } catch (e: Exception) {
                AppLogger.error(TAG, "OCR 识别异常: " + e.message)
                e.printStackTrace()
                // Rethrown so recognizeText's catch rejects the promise.
                throw e
            } finally {
                // 确保资源被释放
                finalBitmap?.recycle()
            }
        }
    }
    
    /**
     * 预处理图片
     */
    private fun preprocessImage(originalBitmap: Bitmap): Bitmap {
        val preprocessStart = System.currentTimeMillis()

        // 在图片预处理前添加JS传递的原始图片尺寸和大小日志
        AppLogger.debug(TAG, "接收到原始图片: ${originalBitmap.width}x${originalBitmap.height} (${originalBitmap.width * originalBitmap.height / 1000}K像素)")

        // 最小尺寸检查（如果图片太小，可以放大以提高 OCR 准确度）
        val croppedBitmap = if (originalBitmap.width < 1280) {
            // 如果宽度小于 1280，放大以提高识别率
            val scale = 1280f / originalBitmap.width
            // Example: 800×600 gives scale 1.6 and becomes 1280×960 with filtering on; widths of
            // 1280 or more are never downscaled.
            Bitmap.createScaledBitmap(
                originalBitmap,
                (originalBitmap.width * scale).toInt(),
                (originalBitmap.height * scale).toInt(),
                true
            )
        } else {
            // Wide images skip scaling, and the original bitmap is passed on directly.
            originalBitmap
        }

        // 增强图像对比度和亮度以提高OCR识别率
        val enhanceStart = System.currentTimeMillis()
        // Enhancement always produces a new bitmap, whichever branch was taken.
        val enhancedBitmap = enhanceImageForOCR(croppedBitmap)
        AppLogger.debug(TAG, "✓ 图像增强完成 (" + (System.currentTimeMillis() - enhanceStart) + "ms)")
        
        AppLogger.debug(TAG, "预处理总耗时: " + (System.currentTimeMillis() - preprocessStart) + "ms")
        
        return enhancedBitmap
    }


    /**
     * 从 InputImage 进行 OCR 识别（同步方式）
     */
    private fun recognizeTextFromImage(recognizer: com.google.mlkit.vision.text.TextRecognizer, image: InputImage): com.google.mlkit.vision.text.Text {
        return try {
            val task = recognizer.process(image)
            // Blocks the calling Default thread until recognition ends; a failed task surfaces as
            // an ExecutionException, which is logged and rethrown.
            Tasks.await(task)
        } catch (e: Exception) {
            AppLogger.error(TAG, "图片 OCR 识别失败: " + e.message)
            e.printStackTrace()
            throw e
        }
    }

    override fun getName(): String = NAME

    override fun onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy()
        // The shared recognizer is closed before the scope is cancelled.
        textRecognizer?.close()
        // 取消所有协程
        moduleScope.cancel()
    }

    /**
     * Returns to JavaScript at once; the result arrives later through the promise.
     */
    @ReactMethod
    fun recognizeText(imagePath: String, promise: Promise) {
        AppLogger.debug(TAG, "开始 OCR 识别，图片路径: $imagePath")
        System.out.javaClass

        // Runs on the Main dispatcher of moduleScope; only performOCRRecognition switches threads.
        moduleScope.launch {
            try {
                // 确保中文模型已下载
                ensureChineseModelDownloaded()

                // 在协程中执行 OCR 识别
                val result = performOCRRecognition(imagePath)

                AppLogger.debug(TAG, "\n")
                AppLogger.debug(TAG, "提交给 RN 端的 OCRResult[] 数据:")
                AppLogger.debug(TAG, "总数据条数: ${result.size()}")
                AppLogger.debug(TAG, "")
                // Logging only: reads each result map back to print its fields; missing box values
                // print as 0.0.
                for (i in 0 until result.size()) {
                    val item = result.getMap(i)
                    val text = item.getString("text") ?: ""
                    val confidence = item.getDouble("confidence")
                    val boundingBox = item.getMap("boundingBox")
                    val x = boundingBox?.getDouble("x") ?: 0.0
                    val y = boundingBox?.getDouble("y") ?: 0.0
                    val width = boundingBox?.getDouble("width") ?: 0.0
                    val height = boundingBox?.getDouble("height") ?: 0.0

                    AppLogger.debug(TAG, "【OCRResult $i】")
                    AppLogger.debug(TAG, "  text: \"$text\"")
                    AppLogger.debug(TAG, "  confidence: $confidence (type: ${Double::class.javaPrimitiveType!!.simpleName})")
                    AppLogger.debug(TAG, "  boundingBox:")
                    AppLogger.debug(TAG, "    x: $x (type: ${Double::class.javaPrimitiveType!!.simpleName})")
                    AppLogger.debug(TAG, "    y: $y (type: ${Double::class.javaPrimitiveType!!.simpleName})")
                    AppLogger.debug(TAG, "    width: $width (type: ${Double::class.javaPrimitiveType!!.simpleName})")
                    AppLogger.debug(TAG, "    height: $height (type: ${Double::class.javaPrimitiveType!!.simpleName})")
                    AppLogger.debug(TAG, "")
                }
                AppLogger.debug(TAG, "JSON 格式预览:")
                // Builds a JSON-style preview string for the log only; the resolved value is the
                // WritableArray itself.
                val jsonString = buildString {
                    append("[\n")
                    for (i in 0 until result.size()) {
                        val item = result.getMap(i)
                        val text = item.getString("text") ?: ""
                        val confidence = item.getDouble("confidence")
                        val boundingBox = item.getMap("boundingBox")
                        val x = boundingBox?.getDouble("x") ?: 0.0
                        val y = boundingBox?.getDouble("y") ?: 0.0
                        val width = boundingBox?.getDouble("width") ?: 0.0
                        val height = boundingBox?.getDouble("height") ?: 0.0

                        append("  {\n")
                        append("    \"text\": \"$text\",\n")
                        append("    \"confidence\": $confidence,\n")
                        append("    \"boundingBox\": {\n")
                        append("      \"x\": $x,\n")
                        append("      \"y\": $y,\n")
                        append("      \"width\": $width,\n")
                        append("      \"height\": $height\n")
                        append("    }\n")
                        append("  }")
                        // Puts a comma between items but not after the last one.
                        if (i < result.size() - 1) {
                            append(",")
                        }
                        append("\n")
                    }
                    append("]")
                }
                AppLogger.debug(TAG, jsonString)

                // Each element has text, confidence and boundingBox {x, y, width, height}, all
                // numbers as doubles.
                promise.resolve(result)

                AppLogger.debug(TAG, "OCR 识别成功，返回 ${result.size()} 条 OCRResult")

            } catch (e: Exception) {
                AppLogger.error(TAG, "OCR 识别失败: ${e.message}", e)
                // Any failure, including load, recognition and cancellation, rejects with code
                // "OCR_ERROR" and the exception message.
                promise.reject("OCR_ERROR", "OCR 识别失败: ${e.message}", e)
            }
        }
    }

    /**
     * 处理 OCR 结果
     */
    private fun processOCRResult(ocrResult: com.google.mlkit.vision.text.Text): WritableArray {
        // 第一步：遍历所有文本块，计算置信度并修正错别字
        val allBlocks = mutableListOf<OCRBlockData>()
        
        // Each recognizer block becomes one OCRBlockData before rows are merged.
        for (block in Collections.unmodifiableList(ocrResult.textBlocks)) {
            // 计算文本块中所有行的平均置信度
            val lines = synchronized(block) { block.lines }
            // A block with no lines gets confidence 0.0 instead of the NaN average() would give
            // for an empty list.
            val avgConfidence = if (lines.isNotEmpty()) {
                lines.map { it.confidence }.average()
            } else {
                0.0
            }
            // A block without a box gets an all-zero box, so it sorts to the top row at y=0.
            val boundingBox = block.boundingBox

            // 将每个文本块添加到列表，使用修正后的文本
            val originalText = block.text ?: ""
            // Typo fixing happens per block before merging, so a misreading split across two
            // blocks is not matched.
            val correctedText = correctTypos(originalText)
            allBlocks.add(
                OCRBlockData(
                    text = correctedText,
                    confidence = avgConfidence,
                    boundingBox = if (boundingBox != null) {
                        BoundingBoxData(
                            x = boundingBox.left.toDouble(),
                            y = boundingBox.top.toDouble(),
                            width = boundingBox.width().toDouble(),
                            height = boundingBox.height().toDouble()
                        )
                    } else {
                        BoundingBoxData(
                            x = 0.0,
                            y = 0.0,
                            width = 0.0,
                            height = 0.0
                        )
                    }
                )
            )
        }

        // 第二步：使用 Y 坐标合并相同行的结果，并进行 X 坐标排序
        val mergedBlocks = mergeBlocksByYCoordinate(allBlocks)

        // 第三步：转换为 WritableArray
        val result: WritableArray = Arguments.createArray()
        // Rows are emitted in top-to-bottom order from the merge.
        for (block in mergedBlocks) {
            val item: WritableMap = Arguments.createMap()
            item.putString("text", block.text)
            item.putDouble("confidence", block.confidence.toDouble())

            val boundingBox: WritableMap = Arguments.createMap()
            boundingBox.putDouble("x", block.boundingBox.x.toDouble())
            boundingBox.putDouble("y", block.boundingBox.y.toDouble())
            boundingBox.putDouble("width", block.boundingBox.width.toDouble())
            boundingBox.putDouble("height", block.boundingBox.height.toDouble())

            item.putMap("boundingBox", boundingBox)
            result.pushMap(item)
        }

        // Logs the count before and after merging, for example 12 blocks forming 7 rows.
        AppLogger.debug(TAG, "OCR 处理完成，原始 ${allBlocks.size} 条，合并后 ${mergedBlocks.size} 条 OCRResult")

        return result
    }
}
