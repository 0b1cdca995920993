/*
 * Cuts a subject out of a photo and prepares it for display. maskWithBitmap turns a grayscale
 * mask's brightness into the alpha of a same-size copy of the base image. traceContour walks the
 * boundary pixels of such an alpha mask into an ordered point list. drawContourStroke turns a
 * point list into a smooth closed curve through buildSmoothPath and paints a white outline only
 * outside it, recycling its input bitmap. cropToBoundingBox cuts a padded rectangle and returns it
 * with its offset in the source, and the companion deletes a result directory.
 */
package com.soltarex.base.smartsegment

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

import app.log.AppLogger

import java.io.File

import kotlin.math.max
import kotlin.math.min

/**
 * 主体分割处理器
 * 负责：应用 Alpha Mask、提取轮廓并描边、裁切边界框
 */
class MainSegmentProcessor(private val context: Context) {

    /**
     * 在 PNG 上裁切边界框区域
     * 
     * @param pngWithAlphaBitmap 带透明通道的 ARGB_8888 Bitmap
     * @param boundingBox 边界框 [left, top, width, height]
     * @param padding 边缘填充基数（每侧实际外扩 padding * 2 像素）
     * @return 裁切后的 ARGB_8888 Bitmap 和裁切偏移量 (Triple<Bitmap, Float, Float>)，如果失败返回 null
     */
    fun cropToBoundingBox(
        pngWithAlphaBitmap: Bitmap,
        boundingBox: IntArray,
        padding: Int
    ): Triple<Bitmap, Float, Float>? {
        // Any exception, including a boundingBox with fewer than four entries, is logged and
        // turned into a null result.
        return try {
            val originalWidth = pngWithAlphaBitmap.width
            val originalHeight = pngWithAlphaBitmap.height
            
            // 边界框
            val left = boundingBox[0]
            val top = boundingBox[1]
            val width = boundingBox[2]
            val height = boundingBox[3]
            
            // 计算裁切区域（加上边缘填充）
            val cropLeft = max(0, left - padding * 2)
            val cropTop = max(0, top - padding * 2)
            val cropWidth = min(originalWidth - cropLeft, width + padding * 4)
            val cropHeight = min(originalHeight - cropTop, height + padding * 4)
            
            // A box starting at or beyond the right or bottom edge, or with negative size, leaves
            // nothing to cut.
            if (cropWidth <= 0 || cropHeight <= 0) {
                return null
            }
            
            // 裁切
            val croppedBitmap = Bitmap.createBitmap(
                pngWithAlphaBitmap,
                cropLeft,
                cropTop,
                cropWidth,
                cropHeight
            )
            
            // 返回裁切后的 Bitmap 和偏移量
            Triple(croppedBitmap, cropLeft.toFloat(), cropTop.toFloat())
        } catch (e: Exception) {
            AppLogger.info("MainSegmentProcessor", "❌ cropToBoundingBox 失败: ${e.message}")
            null
        }
    }

    /**
     * 使用 Moore-Neighbor 算法提取二值掩码的 Alpha 边缘轮廓线。
     *
     * @param alphaMask ARGB_8888 位图，其 Alpha 通道代表 mask
     * @return 有序的轮廓点集
     */
    private fun traceContour(alphaMask: Bitmap): List<Pair<Float, Float>> {
        val w = alphaMask.width
        val h = alphaMask.height
        val total = w * h
        val pixels = IntArray(total)
        // Works on a raw copy of the pixels, so the mask bitmap is only read.
        alphaMask.getPixels(pixels, 0, w, 0, 0, w, h)

        // Alpha 大于阈值（128）的像素视为前景
        val mask = BooleanArray(total) { Color.alpha(pixels[it]) > 128 }

        // 内部方法：前景像素位于图像边缘或四邻域中有背景像素时为边界点
        fun isBoundary(x: Int, y: Int): Boolean {
            // Only called with in-range coordinates, and the edge check below comes before any
            // neighbour lookup, so the four neighbour indices never leave the array.
            val index = y * w + x
            if (!mask[index]) return false
            if (x == 0 || x == w - 1 || y == 0 || y == h - 1) return true
            return !mask[index - 1] || !mask[index + 1] || !mask[(y - 1) * w + x] || !mask[(y + 1) * w + x]
        }

        // 1. 寻找第一个边界点
        var startX = -1
        var startY = -1
        // A row-by-row scan, so the start is the first boundary pixel of the topmost row that has
        // one.
        outer@ for (y in 0 until h) {
            for (x in 0 until w) {
                if (isBoundary(x, y)) {
                    startX = x
                    startY = y
                    break@outer
                }
            }
        }

        // A mask with no pixel above the alpha threshold has no contour.
        if (startX == -1) {
            return emptyList()
        }

        val points = ArrayList<Pair<Float, Float>>()
        points.add(Pair(startX.toFloat(), startY.toFloat()))

        // 8个方向: 右, 右下, 下, 左下, 左, 左上, 上, 右上
        val dx = intArrayOf(1, 1, 0, -1, -1, -1, 0, 1)
        val dy = intArrayOf(0, 1, 1, 1, 0, -1, -1, -1)

        var currX = startX
        var currY = startY

        // 上一次移动的方向，每轮从 (backtrack + 5) % 8 开始搜索
        var backtrack = 6

        val visited = mutableSetOf<Pair<Int, Int>>()
        visited.add(Pair(startX, startY))

        // Caps the walk at one round per pixel. A lone foreground pixel has no boundary neighbour,
        // so it uses every round and returns just itself.
        val maxIter = w * h
        var iter = 0

        while (iter < maxIter) {
            // Example: after a step to the right (dir 0) the search starts at 5, up-left, and
            // turns clockwise. The initial backtrack of 6 makes the first search start at 3,
            // down-left.
            val searchStart = (backtrack + 5) % 8
            for (i in 0 until 8) {
                val dir = (searchStart + i) % 8
                val nextX = currX + dx[dir]
                val nextY = currY + dy[dir]
                if (nextX < 0 || nextX >= w || nextY < 0 || nextY >= h) continue
                if (!isBoundary(nextX, nextY)) continue

                // 回到起点，轮廓闭合
                if (nextX == startX && nextY == startY) return points

                // Each pixel enters the list at most once, because the visited set is checked
                // first.
                if (!visited.contains(Pair(nextX, nextY))) {
                    visited.add(Pair(nextX, nextY))
                    points.add(Pair(nextX.toFloat(), nextY.toFloat()))
                    currX = nextX
                    currY = nextY
                    backtrack = dir
                    break
                }

                // 已访问过的点：移动过去后继续检查剩余方向
                currX = nextX
                currY = nextY
                backtrack = dir
            }
            iter++
        }

        return points
    }

    /**
     * 将 Mask 的亮度作为 Alpha 应用到原图，生成一个**尺寸相同**的带透明背景的图像
     * 
     * @param base 原图
     * @param mask 分割 Mask，尺寸不同时会缩放到原图尺寸
     * @return 带透明通道的图像
     */
    fun maskWithBitmap(base: Bitmap, mask: Bitmap): Bitmap {
        val w = base.width
        val h = base.height
        
        // Bilinear filtering (true) gives soft mask edges after scaling, which become partial
        // alpha.
        val scaledMask = if (mask.width != w || mask.height != h) {
            Bitmap.createScaledBitmap(mask, w, h, true)
        } else {
            mask
        }
        
        val result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        
        // 1. 画原图
        canvas.drawBitmap(base, 0f, 0f, null)
        
        // 2. 用 mask 的灰度值填入 Alpha (前景不透明, 后景全透明)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // DST_IN keeps the base pixels already drawn and multiplies them by the alpha of the
            // filtered mask, so colour comes from the base and transparency from the mask.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
            
            // 亮度转为 Alpha：R*0.299 + G*0.587 + B*0.114
            colorFilter = ColorMatrixColorFilter(floatArrayOf(
                0f, 0f, 0f, 0f, 255f,  // R output
                0f, 0f, 0f, 0f, 255f,  // G output
                0f, 0f, 0f, 0f, 255f,  // B output
                0.299f, 0.587f, 0.114f, 0f, 0f  // A output (基于 RGB 亮度)
            ))
        }
        
        canvas.drawBitmap(scaledMask, 0f, 0f, paint)
        
        // Only the temporary scaled copy is freed. The caller's mask and base stay valid.
        if (scaledMask !== mask) {
            scaledMask.recycle()
        }
        
        return result
    }

    /**
     * 沿轮廓在图像外侧绘制白色描边，并回收传入的原图
     *
     * @param bitmap 原图（绘制后会被回收）
     * @param contourPoints 轮廓点集，少于 3 个点时不描边
     * @param strokeWidthPx 可见描边宽度
     * @return 带描边的新图像
     */
    fun drawContourStroke(bitmap: Bitmap, contourPoints: List<Pair<Float, Float>>, strokeWidthPx: Float): Bitmap {
        // The base is drawn onto a new bitmap first, so the input can be recycled at the end.
        val result = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawBitmap(bitmap, 0f, 0f, null)

        // With fewer than three points the result is an unchanged copy.
        if (contourPoints.size >= 3) {
            val path = buildSmoothPath(contourPoints)

            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.WHITE
                style = Paint.Style.STROKE
                // 路径内侧被裁掉，只剩外侧一半，所以线宽取两倍
                strokeWidth = strokeWidthPx * 2
                strokeCap = Paint.Cap.ROUND
                strokeJoin = Paint.Join.ROUND
            }

            canvas.save()
            // Clipping out the path's interior hides the inner half of the stroke and leaves the
            // subject's pixels untouched.
            canvas.clipOutPath(path)
            canvas.drawPath(path, paint)
            canvas.restore()
        }

        // The input is recycled on both branches, so callers must not draw or read it afterwards.
        bitmap.recycle()
        return result
    }

    /**
     * 由轮廓点构建闭合路径：少于 3 个点时用折线，否则以相邻点中点为端点连接二次贝塞尔曲线
     */
    private fun buildSmoothPath(points: List<Pair<Float, Float>>): Path {
        val path = Path()
        // An empty list yields an empty path, with nothing to stroke.
        if (points.isEmpty()) {
            return path
        }

        val size = points.size
        if (size < 3) {
            path.moveTo(points[0].first, points[0].second)
            for (i in 1 until size) {
                path.lineTo(points[i].first, points[i].second)
            }
            path.close()
            return path
        }

        // 起点为首尾两点的中点
        val first = points[0]
        val last = points[size - 1]
        // Each input point becomes a control point, and the curve passes through midpoints.
        // Example: (0,0), (4,0), (4,4) starts at (2,2), bends through controls (0,0), (4,0) and
        // (4,4) to midpoints (2,0), (4,2), then ends back at (2,2).
        path.moveTo((last.first + first.first) * 0.5f, (last.second + first.second) * 0.5f)

        for (i in 0 until size) {
            val current = points[i]
            val next = points[(i + 1) % size]
            val midX = (next.first + current.first) * 0.5f
            val midY = (next.second + current.second) * 0.5f
            path.quadTo(current.first, current.second, midX, midY)
        }
        path.close()
        return path
    }

    companion object {

        /**
         * 清理结果目录
         */
        fun deleteResultDir(resultDir: String?) {
            // A null path does nothing.
            if (resultDir != null) {
                // A deletion failure is logged as a warning instead of propagating to the caller.
                try {
                    File(resultDir).deleteRecursively()
                    AppLogger.info("MainSegmentProcessor", "🧹 清理结果目录: $resultDir")
                } catch (e: Exception) {
                    AppLogger.warn("MainSegmentProcessor", "⚠️ 清理失败: ${e.message}")
                }
            }
        }
    }

    /**
     * 分割结果
     */
    data class SegmentResult(
        val success: Boolean,
        val resultDir: String? = null,
        val boundingBox: IntArray? = null,
        val errorMsg: String? = null
    )

    /**
     * 分割结果 + 轮廓数据
     */
    data class SegmentWithContourResult(
        val bitmapWithStroke: Bitmap,
        val contourPoints: List<Pair<Float, Float>>,
        val contourStrokeWidthPx: Float
    )

}
