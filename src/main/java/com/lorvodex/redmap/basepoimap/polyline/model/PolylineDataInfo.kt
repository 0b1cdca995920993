/*
 * Holds one route's style and raw point strings, and turns them into drawable forms: coordinate
 * strings into XYLatLng points, the color string into an Int color, and texture URLs into Bitmaps
 * loaded with FrescoBitmapLoader on ThreadScheduler.IO. Results are not returned but written into
 * mutable fields, which callers read after calling parseCoordinates, parseOneColorForGaoDe or
 * fetchLineTexture. The texture fields are assigned only inside the map steps of the returned
 * objects, so they stay null until those steps run.
 */
package com.lorvodex.redmap.basepoimap.polyline.model

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.annotation.Keep
import com.lorvodex.redmap.basemap.model.XYLatLng
import image.fresco.FrescoBitmapLoader
import app.log.AppLogger
import scheduler.ThreadScheduler
import sx.o

/**
 * 自定义的Polyline信息，用于地图渲染该路线
 *
 * [lineId] 路线id
 * [lineCapType] 路线两端形状
 * [lineColor] 单条路线颜色
 * [lineDashType] 路线类型
 * [lineJoinType] 折点形状
 * [lineWidth] 路线宽度
 * [lineImage] 路线纹理
 * [lineImageWidth] 路线纹理宽度
 * [coordinates] 每个点坐标
 */
@Keep
data class PolylineDataInfo(
    val lineId: String = "",

    var lineCapType: Int? = 0,

    var lineColor: String? = "",

    var lineDashType: Int? = 0,

    var lineJoinType: Int? = 2,

    var lineWidth: Float,

    val lineImage: String? = "",

    var lineImageWidth: Float,

    var coordinates: List<String>? = ArrayList(),

    var multiPolyline: MultiPolyline? = null,
) {

    /**
     * Filled only by parseCoordinates, and only with points that pass parseCoordinate.
     */
    var latLngList: MutableList<XYLatLng>? = null

    /**
     * Set by parseOneColorForGaoDe; null means no color was parsed or the string was rejected.
     */
    var lineColorForDraw: Int? = null

    /**
     * Single texture, assigned by the map step of fetchTexture.
     */
    var lineTexture: Bitmap? = null

    // 多纹理Polyline需要下载的纹理url集合
    private var lineTextureSet: MutableSet<String>? = null

    // 纹理url到纹理Bitmap的映射
    var lineTextureMap: Map<String, Bitmap>? = null

    // #########################################################################
    //                 function
    // #########################################################################

    private fun fetchTextures(): o<Unit>? {
        // A null multiPolyline or lineImages falls through to the error log and a null return.
        multiPolyline?.lineImages?.let {
            if (lineTextureSet == null) {
                lineTextureSet = mutableSetOf()
            }
            // Being a set, duplicate URLs collapse to one entry, and URLs from earlier calls stay
            // in it.
            lineTextureSet?.addAll(it)
            lineTextureSet?.apply {
                AppLogger.info("PolylineDataInfo", "fetchTextures() lineId:$lineId 开始尝试下载多纹理图片列表")
                // One loader per URL, in the set's iteration order, so results can later be paired
                // with URLs by position.
                val observableList = map {
                    o.create(
                        FrescoBitmapLoader(
                            Uri.parse(it),
                            Bitmap.Config.ARGB_8888,
                            null,
                        )
                    )
                }
                val observable: o<List<Bitmap>> =
                    o.zip<Bitmap, List<Bitmap>>(observableList) { bitmaps ->
                        bitmaps.map { bi -> bi as Bitmap }
                    }
                // For example, with the set [a, b] and the bitmaps [A, B], the map becomes {a=A,
                // b=B}; if the counts differ, lineTextureMap keeps its earlier value.
                return observable.map { bitmapList ->
                    // 数量一致时才按顺序把纹理url和Bitmap对应起来
                    if (bitmapList.size != size) {
                        return@map
                    }
                    lineTextureMap = zip(bitmapList).toMap()
                }.subscribeOn(ThreadScheduler.IO)
            }
        }
        AppLogger.error("PolylineDataInfo", "fetchTextures() lineId:$lineId 纹理列表为空或null")
        return null
    }

    /**
     * Returns null without loading when lineImage is null or empty.
     */
    private fun fetchTexture(): o<Unit>? {
        if (lineImage.isNullOrEmpty()) {
            AppLogger.error("PolylineDataInfo", "fetchTexture() lineId:$lineId 纹理url为空或null")
            return null
        }
        AppLogger.info("PolylineDataInfo", "fetchTexture() lineId:$lineId 开始尝试下载单纹理图片")
        return o.create(
            FrescoBitmapLoader(
                Uri.parse(lineImage),
                Bitmap.Config.ARGB_8888,
                null,
            )
        ).map { bitmap ->
            lineTexture = bitmap
        }.subscribeOn(ThreadScheduler.IO)
    }

    /**
     * Picks the work from which URLs are present: both, multi only, single only, or null when
     * there are none.
     */
    fun fetchLineTexture(): o<Unit>? {
        // 如果同时有单纹理和多纹理，需要两个都下载回来
        if (!multiPolyline?.lineImages.isNullOrEmpty() && !lineImage.isNullOrEmpty()) {
            val multiObservable = fetchTextures()
            val singleObservable = fetchTexture()
            return o.zip(singleObservable, multiObservable) { _: Unit, _: Unit ->
            }
        }
        // 只有多纹理
        if (!multiPolyline?.lineImages.isNullOrEmpty()) {
            return fetchTextures()
        }
        // 只有单纹理
        if (!lineImage.isNullOrEmpty()) {
            return fetchTexture()
        }
        return null
    }

    /**
     * Color.parseColor accepts forms such as "#FF0000", giving 0xFFFF0000; an unknown format
     * throws, and it is caught below.
     */
    fun parseOneColorForGaoDe(): Boolean {
        if (lineColor.isNullOrEmpty()) {
            AppLogger.info("PolylineDataInfo", "parseOneColorForGaoDe() lineColor is null or empty")
            return false
        }
        lineColorForDraw = try {
            Color.parseColor(lineColor)
        } catch (e: Exception) {
            AppLogger.error("PolylineDataInfo", "parseOneColorForGaoDe() color data format is wrong!!")
            null
        }
        return lineColorForDraw != null
    }

    /**
     * Appends to any existing latLngList rather than replacing it, and silently skips entries that
     * parseCoordinate rejects.
     */
    fun parseCoordinates() {
        if (latLngList == null) {
            latLngList = mutableListOf()
        }
        coordinates?.forEach { coordinate ->
            val latLng = parseCoordinate(coordinate)
            latLng?.apply {
                latLngList?.add(this)
            }
        }
    }

    // 坐标格式为"经度,纬度"，超出范围的坐标返回null
    private fun parseCoordinate(coordinate: String): XYLatLng? {
        // For example, "116.4,39.9" gives lat 39.9 and lng 116.4, while "1,2,3" or "200,10" gives
        // null.
        val result = coordinate.split(",")
        if (result.size != 2) {
            return null
        }
        val lat = result[1].toDoubleOrNull() ?: return null
        val lng = result[0].toDoubleOrNull() ?: return null
        if (lat !in -90.0..90.0 || lng !in -180.0..180.0) {
            return null
        }
        return XYLatLng(lat, lng)
    }

    /**
     * Leaves out coordinates, multiPolyline and all parsed or loaded fields.
     */
    override fun toString(): String {
        return "lineId=$lineId, " +
            "lineCapType=$lineCapType, " +
            "lineColor=$lineColor, " +
            "lineDashType=$lineDashType, " +
            "lineJoinType=$lineJoinType, " +
            "lineWidth=$lineWidth, " +
            "lineImage=$lineImage, " +
            "lineImageWidth=$lineImageWidth,"
    }
}
