/*
 * Provides one class that acts as a callback object for several unrelated listener interfaces,
 * together with a companion object of static helpers. Most callbacks either do nothing, return a
 * fixed value or write debug logs; isSupported and onActionChanged are the ones that contain real
 * logic. Much of the companion builds SVG-style paths. parseNumber, readFlag and the skip helpers
 * read pathData from pathIndex up to pathLength. moveTo, lineTo, cubicTo, quadraticTo and addArc
 * update the shared pen, control-point and subpath-start fields, then append each segment twice:
 * to path, scaled by pathScale, and to pathCommands, unscaled. These fields are plain statics
 * without locking, so they hold one path at a time, and path and pathCommands must be assigned
 * before any drawing call. The remaining helpers are stateless conversions for bytes, strings,
 * colors, Cronet error codes, DNS servers, files and window insets.
 */
package app.monitor

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Insets
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkInfo
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.CompoundButton

import androidx.appcompat.widget.SwitchCompat

import app.log.AppLogger

import com.qiniu.android.utils.UrlSafeBase64 as Logger2


import com.facebook.common.memory.PooledByteBuffer
import com.facebook.imagepipeline.cache.ValueDescriptor
import com.facebook.react.bridge.ReactContext
import com.google.android.gms.tasks.OnFailureListener
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.heytap.msp.push.mode.BaseMode
import com.heytap.msp.push.mode.MessageStat
import com.horcrux.svg.ElementType
import com.horcrux.svg.PathElement
import com.horcrux.svg.Point
import com.soltarex.album.api.data.DisableItemConfig
import com.soltarex.feed.model.CampusState
import com.lorvodex.cronet_transport_for_okhttp.exception.CronetConnTimeoutException
import com.lorvodex.cronet_transport_for_okhttp.exception.CronetHttpException
import com.lorvodex.cronet_transport_for_okhttp.exception.CronetIOException
import com.lorvodex.cronet_transport_for_okhttp.exception.CronetIllegalArgException
import com.lorvodex.cronet_transport_for_okhttp.exception.CronetTTFBTimeoutException
import com.lorvodex.cronet_transport_for_okhttp.exception.CronetTotalTimeoutException
import com.lorvodex.cronet_transport_for_okhttp.exception.NetDisConnectedException
import com.lorvodex.devkit.ActionChangedListener
import com.lorvodex.library.videoedit.callback.IXavPreviewDetectionListener
import com.lorvodex.library.videoedit.define.XavPreviewDetectedInfo
import com.lorvodex.library.videoedit.define.XavSeekDetectedInfo

import app.core.helpers.CommonHelper

import androidx.arch.core.util.Function as Converter

import kotlinx.coroutines.CancellableContinuation as ResumableContinuation

import crash.CrashCategory
import crash.CrashEventType



import com.th3rdwave.safeareacontext.EdgeInsets
import com.th3rdwave.safeareacontext.Rect as ViewBounds

import app.helper.AppHelper

import ui.lifecycle.ValueHolder

import io.sentry.common.info.BackTrace
import io.sentry.common.info.EventInfo


import java.io.ByteArrayOutputStream
import java.io.EOFException
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.UnsupportedEncodingException
import java.lang.reflect.GenericArrayType
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType
import java.math.BigInteger
import java.net.ConnectException
import java.net.InetAddress
import java.net.NoRouteToHostException
import java.net.ProtocolException
import java.net.SocketException
import java.net.UnknownHostException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import java.util.LinkedList
import java.util.Locale
import java.util.Objects
import java.util.Random
import java.util.logging.Level
import java.util.logging.Logger

import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLProtocolException


import livephoto3.LivePhotoSupport

import net.dorraro.ActiveNetworkInfoQuery
import net.dorraro.AllNetworksQuery
import net.dorraro.DnsServerReader
import net.dorraro.LinkPropertiesQuery
import net.dorraro.NetworkInfoQuery
import net.dorraro.SystemPropertiesReflector

import okio.Buffer

import org.chromium.net.NetworkException
import org.json.JSONObject

import packages.PackageUtils

import com.heytap.mcssdk.PushService
import app.upload.SdkHelper




import router.threads.NoOpAction


import select.api.MaterialSelectView
import select.api.SelectStyle

import chat.permission.SupportChecker




import tracker.TrackerListener

import tracking.CheckedChangeNoop

import unnamed.MixedMathStringUtils

import rx.ChildViewIterator


/**
 * One instance serves as a converter, a pooled-buffer size descriptor, a selection style, a
 * support checker and a failure, preview-detection and action listener. It has no instance state,
 * so the DEFAULT, SHARED, SECONDARY, TERTIARY and QUATERNARY instances in the companion behave
 * identically.
 */
class MiscUtils : Converter<Any?, Any?>, ValueDescriptor<PooledByteBuffer>, TrackerListener, SelectStyle,
    SupportChecker, OnFailureListener, IXavPreviewDetectionListener, ActionChangedListener {

    /**
     * Gives the memory cache the byte count that the pooled buffer itself reports.
     */
    override fun getSizeInBytes(value: PooledByteBuffer): Int = value.size()

    /**
     * Unwraps a ValueHolder. Any other input, including null, fails the cast with an exception
     * instead of passing through.
     */
    override fun apply(value: Any?): Any? = (value as ValueHolder<*>).value

    override fun createBottomView(): MaterialSelectView? = null

    override fun release() { }

    override fun isAutoSelect(): Boolean = false

    override fun onPrepare() { }

    override fun onSetup() {
        DisableItemConfig.DEFAULT
    }

    override fun getStyleKey(): String = "none_style"

    override fun isShowRedDot(): Boolean = false

    /**
     * Reads a numeric device property as bit flags: bit 1 gates non-global devices and bit 2 gates
     * global devices. For example, a value of 3 on a device whose mod_device property contains
     * "_global" returns true. A non-global device with bit 1 clear instead falls back to the
     * LivePhotoSupport device list. A property that is not an integer makes parseInt throw.
     */
    override fun isSupported(context: Context): Boolean {
        val deviceFeatures = Integer.parseInt(getSystemProperty("ro.product.camera.livephoto.support", "0"))
        var enabled = true
        var i = 0
        // Both bits are read from the same value; a property of "2" sets only livephoto3Splus.
        val livephoto3 = (deviceFeatures and 1) != 0
        val livephoto3Splus = (deviceFeatures and 2) != 0
        // getSystemProperty returns its default "" when the reflective lookup fails, so the
        // contains check normally has a string to test.
        val isGlobal = getSystemProperty("ro.product.mod_device", "")!!.contains("_global")
        val globalEnabled = isGlobal && livephoto3Splus
        // Non-global with bit 1 set skips both branches and returns the initial true.
        if (!isGlobal) {
            if (!livephoto3) {
                // Linear scan for Build.DEVICE. A match sets the shared LivePhotoSupport.enabled
                // flag, and the scan stops at the first match.
                while (i < LivePhotoSupport.supportedDevices.size) {
                    if (Build.DEVICE == LivePhotoSupport.supportedDevices[i]) {
                        LivePhotoSupport.enabled = true
                        break
                    }
                    i++
                }
                // Returns the shared flag rather than a local result, so an earlier call that set
                // it to true still counts even when this scan finds no match.
                return LivePhotoSupport.enabled
            }
        } else {
            // On global devices only bit 2 matters; bit 1 is ignored.
            enabled = globalEnabled
        }
        return enabled
    }

    override fun onResume() { }

    override fun onFinish() { }

    /**
     * The remaining notify callbacks only log. Each writes one debug line under the same tag,
     * carrying the values it receives.
     */
    override fun notifyPreviewDetectedBlackFrame(timeMillis: Long) {
        AppLogger.debug("CapaLocalVideoPlayView", " notifyPreviewDetectedBlackFrame   \u9ed1\u5e27\u68c0\u6d4b\uff0c\u9ed1\u5e27\u65f6\u95f4\u4f4d\u7f6e -> " + timeMillis + " ")
    }

    override fun notifyPreviewDetectedFps(timeMillis: Long, fps: Float) {
        AppLogger.debug("CapaLocalVideoPlayView", " notifyPreviewDetectedFps   \u5b9e\u65f6fps\u68c0\u6d4b\uff08\u9700\u8981\u5355\u72ec\u8bbe\u7f6e\uff09\uff0cfps\u65f6\u95f4\u4f4d\u7f6e -> " + timeMillis + "  \uff0c fps -> " + fps + " ")
    }

    override fun notifyPreviewDetectedJank(timeMillis: Long, jankDuration: Long) {
        AppLogger.debug(
            "CapaLocalVideoPlayView",
            StringBuilder(
                " notifyPreviewDetectedJank   \u9884\u89c8\u5361\u987f\u68c0\u6d4b\uff0c\u5361\u987f\u65f6\u95f4\u4f4d\u7f6e -> ",
            ).append(timeMillis).append("  \u4e24\u5e27\u4e4b\u95f4\u8017\u65f6 -> ").append(jankDuration).append(" ").toString()
        )
    }

    /**
     * Always logs the raw object first. The detailed breakdown of average fps, black frames, jank
     * and render timing is built only when the info is non-null.
     */
    override fun notifyPreviewDidDetect(detectedInfo: XavPreviewDetectedInfo?) {
        AppLogger.debug("CapaLocalVideoPlayView", " notifyPreviewDidDetect  \u505c\u6b62\u9884\u89c8\u68c0\u6d4b\uff0c\u5728\u505c\u6b62\u64ad\u653e\u7684\u65f6\u5019\u901a\u77e5 -> " + detectedInfo + " ")
        if (detectedInfo != null) {
            val averageFps = detectedInfo.averageFps
            val blackFrameCount = detectedInfo.blackFrameCount
            val jankTimes = detectedInfo.jankTimes
            val detectedFrameCount = detectedInfo.detectedFrameCount
            val zeusAverageRenderTime = detectedInfo.zeusAverageRenderTime
            val zeusVarianceTime = detectedInfo.zeusVarianceTime
            val zeusJankCount = detectedInfo.zeusJankCount
            val zeusEffectJson = detectedInfo.zeusEffectJson
            val builder = StringBuilder(" notifyPreviewDidDetect  \u4fe1\u606f\uff1a\u5e73\u5747\u5e27\u7387->")
            builder.append(averageFps)
            builder.append(",\u9ed1\u5e27\u4e2a\u6570 -> ")
            builder.append(blackFrameCount)
            builder.append(",\u5361\u987f\u6b21\u6570 -> ").append(jankTimes).append(", \u68c0\u6d4b\u5e27\u6570\u91cf->")
            builder.append(detectedFrameCount)
            builder.append(
                "\u5e73\u5747\u6e32\u67d3\u8017\u65f6 -> ").append(zeusAverageRenderTime).append(
                " \u6e32\u67d3\u8017\u65f6\u65b9\u5dee -> "
            )
            builder.append(zeusVarianceTime)
            builder.append(
                " \u6e32\u67d3\u53d1\u751f\u7684jank\u6b21\u6570 -> ").append(zeusJankCount).append(
                " \u7279\u6548json\u5b57\u7b26\u4e32 -> "
            )
            AppLogger.debug("CapaLocalVideoPlayView", builder.append(zeusEffectJson).toString())
        }
    }

    override fun notifyPreviewWillDetect() {
        AppLogger.debug("CapaLocalVideoPlayView", " notifyPreviewWillDetect   \u5f00\u59cb\u9884\u89c8\u68c0\u6d4b\uff0c\u542f\u52a8\u64ad\u653e\u65f6\u901a\u77e5  ")
    }

    /**
     * Safe calls on a null info produce the text "null" for every field, so the log line is still
     * written.
     */
    override fun notifySeekInfoDidDetect(seekDetectInfo: XavSeekDetectedInfo?) {
        val totalSeekNum = seekDetectInfo?.totalSeekNum.toString()
        val rendererSeekNum = seekDetectInfo?.rendererSeekNum.toString()
        val rendererRate = seekDetectInfo?.rendererRate.toString()
        val seekJankTimes = seekDetectInfo?.seekJankTimes.toString()
        val seekAverageFps = seekDetectInfo?.seekAverageFps.toString()
        AppLogger.debug("CapaLocalVideoPlayView","\u7edf\u8ba1seek\u76f8\u5173\u6570\u636e: \u4e00\u6b21seek\u7684seek\u70b9\u4e2a\u6570:$totalSeekNum, \u4e00\u6b21seek\u6e32\u67d3\u7684\u5e27\u6570:$rendererSeekNum, \u4e00\u6b21seek\u5e27\u663e\u793a\u6bd4\u7387:$rendererRate, \u5361\u987f\u7684\u6b21\u6570:$seekJankTimes, \u5e73\u5747\u5e27\u7387:$seekAverageFps")
    }

    /**
     * Builds a new AppHelper on every call; no instance is cached.
     */
    override fun createEntryConfig(): AppHelper {
        return AppHelper()
    }

    /**
     * Walks the children that ChildViewIterator yields and keeps the last SwitchCompat it sees.
     * That switch's checked-change listener is replaced with CheckedChangeNoop. When the root is
     * not a ViewGroup, or no switch is found, nothing changes.
     */
    override fun onActionChanged(root: View) {
        // A non-ViewGroup root gets an empty iterator, so the loop body never runs.
        val children: Iterator<*> = if (root !is ViewGroup) java.util.Collections.emptyIterator<View>() else ChildViewIterator(root)
        var sw: View? = null
        while (children.hasNext()) {
            val child = children.next() as View
            // Later matches overwrite earlier ones, so only the final switch in iteration order is
            // affected.
            if (child is SwitchCompat) {
                sw = child
            }
        }
        val button: CompoundButton? = sw as SwitchCompat?
        button?.setOnCheckedChangeListener(CheckedChangeNoop())
    }

    /**
     * Logs the failed install request, including the exception's stack trace, at error level.
     */
    override fun onFailure(e: Exception) {
        Log.e("OptionalModuleUtils", "Failed to request modules install request", e)
    }

    override fun onPause() { }

    companion object {
        // Current pen position
        @JvmField var arcStartX = 0f
        /**
         * arcStartX/arcStartY are what every drawing method treats as the current point; addArc
         * and quadraticTo compute relative to them.
         */
        @JvmField var arcStartY = 0f
        // Last control point
        @JvmField var controlX = 0f
        /**
         * Written by lineTo, moveTo, addArc and quadraticTo. cubicTo leaves it unchanged.
         */
        @JvmField var controlY = 0f
        // Start of the current subpath
        @JvmField var startX = 0f
        @JvmField var startY = 0f
        /**
         * Set by the first lineTo, cubicTo or addArc so the subpath start is captured only once.
         * moveTo writes startX/startY directly and does not change this flag.
         */
        @JvmField var hasStart = false
        @JvmField var tag: String? = null
        /**
         * Caches the reflected SystemProperties.get method after the first successful lookup, so
         * later calls skip Class.forName.
         */
        @JvmField var systemPropertyGetter: Method? = null
        @JvmField var uploaded = false
        @Volatile
        @JvmField var campusState: CampusState? = null
        /**
         * Multiplier applied to coordinates that go into path. pathCommands keeps the unscaled
         * values, so a scale of 2 draws (3,4) at (6,8) but records (3,4).
         */
        @JvmField var pathScale = 0f
        /**
         * Read cursor into pathData. The parse helpers advance it and never move it past
         * pathLength while skipping.
         */
        @JvmField var pathIndex = 0
        @JvmField var pathLength = 0
        /**
         * Source text for the parser. It is dereferenced with !!, so it must be set, together with
         * pathLength, before parseNumber or readFlag runs.
         */
        @JvmField var pathData: String? = null
        /**
         * Target of every drawing call and dereferenced with !!. Assign it before moveTo, lineTo,
         * cubicTo, quadraticTo or addArc.
         */
        @JvmField var path: Path? = null
        /**
         * Receives one PathElement per drawing call, in drawing order, with unscaled points. It
         * must be non-null like path.
         */
        @JvmField var pathCommands: ArrayList<PathElement>? = null
        @JvmField val fitModes = arrayOf("best fit", "lookup")
        @JvmField val variantKeys = arrayOf("base", "accent", "case", "variant")
        @JvmField val caseModes = arrayOf("upper", "lower", "false")
        @JvmField val sortModes = arrayOf("sort", "search")

        @JvmField val DEFAULT: MiscUtils = MiscUtils()

        @JvmField val SHARED: MiscUtils = MiscUtils()
        @JvmField val SECONDARY: MiscUtils = MiscUtils()
        @JvmField val TERTIARY: MiscUtils = MiscUtils()
        @JvmField val QUATERNARY: MiscUtils = MiscUtils()
        /**
         * Property names tried in this order by the getDnsServers fallback, once the
         * link-properties lookup yields no servers.
         */
        @JvmField val dnsProperties: Array<String> = arrayOf("net.dns1", "net.dns2", "net.dns3", "net.dns4")

        // Converts an SVG endpoint arc to center form and draws it as a circular arc or as cubic segments.
        @JvmStatic
        fun addArc(rx: Float, ry: Float, xAxisRotation: Float, largeArcFlag: Boolean, sweepFlag: Boolean, x: Float, y: Float) {
            // The arc is solved relative to the pen. dx/dy and the center are offsets from
            // penX/penY, and they are turned back into absolute positions only once the center is
            // known.
            val penX = arcStartX
            val penY = arcStartY
            // A zero radius is replaced before the degenerate check. ry falls back to rx, or to
            // the vertical distance when both are 0; rx falls back to the horizontal distance.
            // Either way the absolute value is taken.
            var radiusY = Math.abs(if (ry == 0f) (if (rx == 0f) y - penY else rx) else ry)
            var radiusX = Math.abs(if (rx == 0f) x - penX else rx)
            // A radius that is still zero, or an end point equal to the pen, skips the arc and
            // falls through to lineTo(x, y) below.
            if (radiusX != 0f && radiusY != 0f && (x != penX || y != penY)) {
                val phi = Math.toRadians(xAxisRotation.toDouble()).toFloat()
                val phiRadians = phi.toDouble()
                val cosPhi = Math.cos(phiRadians).toFloat()
                val sinPhi = Math.sin(phiRadians).toFloat()
                val dx = x - penX
                val dy = y - penY
                // primeX/primeY are half the chord, rotated by -phi into the ellipse's own axes.
                // This is the midpoint frame used to solve for the center.
                val primeX = sinPhi * dy / 2.0f + cosPhi * dx / 2.0f
                val negSinPhi = -sinPhi
                val primeY = cosPhi * dy / 2.0f + negSinPhi * dx / 2.0f
                val rX2 = radiusX * radiusX
                val rX2rY2 = rX2 * radiusY * radiusY
                val rY2x2 = radiusY * radiusY * primeX * primeX
                val rX2y2 = rX2 * primeY * primeY
                val delta = rX2rY2 - rX2y2 - rY2x2
                val centerX: Float
                val centerY: Float
                // A negative delta means the radii are too small to span the chord. They are
                // scaled up by the square root of the sum of primeX²/rx² and primeY²/ry², which is
                // exactly enough, and the center then sits at the chord midpoint.
                if (delta < 0f) {
                    val grow = Math.sqrt((1.0f - delta / rX2rY2).toDouble()).toFloat()
                    radiusX *= grow
                    radiusY *= grow
                    centerX = dx / 2.0f
                    centerY = dy / 2.0f
                } else {
                    // Otherwise coef sets how far the center lies off the chord midpoint. A zero
                    // delta puts the center on the midpoint.
                    var coef = Math.sqrt((delta / (rX2y2 + rY2x2)).toDouble()).toFloat()
                    // Equal large-arc and sweep flags pick the center on the opposite side of the
                    // chord, which is done by negating the coefficient.
                    if (largeArcFlag == sweepFlag) {
                        coef = -coef
                    }
                    // The offset is computed in the ellipse frame, then rotated back by phi and
                    // added to the chord midpoint to give the center relative to the pen.
                    val cxPrime = -coef * primeY * radiusX / radiusY
                    val cyPrime = coef * primeX * radiusY / radiusX
                    centerY = dy / 2.0f + (cyPrime * cosPhi + cxPrime * sinPhi)
                    centerX = dx / 2.0f + (cosPhi * cxPrime - sinPhi * cyPrime)
                }
                // These factors map a vector from the center into the ellipse's unit-circle frame.
                // atan2 in that frame gives theta, the parametric angle of the start point, and
                // endTheta for the end point.
                val cosOverRx = cosPhi / radiusX
                val sinOverRx = sinPhi / radiusX
                val negSinOverRy = negSinPhi / radiusY
                val cosOverRy = cosPhi / radiusY
                val negCenterX = -centerX
                val negCenterY = -centerY
                var theta = Math.atan2(
                    (cosOverRy * negCenterY + negSinOverRy * negCenterX).toDouble(),
                    (negCenterY * sinOverRx + negCenterX * cosOverRx).toDouble()
                ).toFloat()
                val endDx = dx - centerX
                val endDy = dy - centerY
                val endTheta = Math.atan2(
                    (cosOverRy * endDy + negSinOverRy * endDx).toDouble(),
                    (sinOverRx * endDy + cosOverRx * endDx).toDouble()
                ).toFloat()
                // Convert back to absolute coordinates for drawing; the end point equals (x, y) up
                // to float rounding.
                val cx = centerX + penX
                val cy = centerY + penY
                val endX = dx + penX
                val endY = dy + penY
                // The subpath start is recorded before the pen moves, so it holds the pre-arc
                // position.
                if (!hasStart) {
                    startX = arcStartX
                    startY = arcStartY
                    hasStart = true
                }
                // The pen and control point move to the arc's end before drawing. Later segments
                // continue from there even though the drawing code below still uses the locals.
                controlX = endX
                arcStartX = endX
                controlY = endY
                arcStartY = endY
                // A circle with no rotation is drawn natively with Path.arcTo. Any other shape is
                // split into cubic Béziers.
                if (radiusX == radiusY && phi == 0f) {
                    val degStart = Math.toDegrees(theta.toDouble()).toFloat()
                    // The sweep is the start-to-end angle difference folded into [0, 360).
                    // Example: start 0°, end 90° gives 90.
                    var sweep = Math.abs((degStart - Math.toDegrees(endTheta.toDouble()).toFloat()) % 360f)
                    // The fold is corrected to match the large-arc flag. With the flag set a 90
                    // becomes 270; without it a 270 becomes 90.
                    if (if (largeArcFlag) sweep < 180f else sweep > 180f) {
                        sweep = 360f - sweep
                    }
                    // Path.arcTo treats a positive sweep as clockwise on screen, so a cleared
                    // sweep flag negates it.
                    val sweepAngle = if (!sweepFlag) -sweep else sweep
                    val left = cx - radiusX
                    val scale = pathScale
                    // The bounding square of the circle, scaled by pathScale. radiusX is used for
                    // all four sides because the radii are equal in this branch.
                    val oval = RectF(left * scale, (cy - radiusX) * scale, (cx + radiusX) * scale, (cy + radiusX) * scale)
                    path!!.arcTo(oval, degStart, sweepAngle)
                    // Only the end point is recorded, tagged as a curve element, because this
                    // branch has no control points to store.
                    pathCommands!!.add(
                        PathElement(ElementType.kCGPathElementAddCurveToPoint, arrayOf(Point(endX.toDouble(), endY.toDouble())))
                    )
                } else {
                    // Axis vectors that map the unit circle onto the rotated, scaled ellipse:
                    // (axisXx, axisXy) for the x radius and (axisYx, axisYy) for the y radius.
                    val cosA = Math.cos(phiRadians).toFloat()
                    val sinA = Math.sin(phiRadians).toFloat()
                    val axisXx = cosA * radiusX
                    val axisYx = -sinA * radiusY
                    val axisXy = sinA * radiusX
                    val axisYy = cosA * radiusY
                    // The angular span is shifted by 2π so its sign matches the sweep flag:
                    // positive when sweepFlag is true, negative when it is false.
                    var dTheta = endTheta - theta
                    if (dTheta < 0f && sweepFlag) {
                        dTheta = (dTheta + 6.283185307179586).toFloat()
                    } else if (dTheta > 0f && !sweepFlag) {
                        dTheta = (dTheta - 6.283185307179586).toFloat()
                    }
                    // The span is measured in quarter turns. It is rounded to four decimals before
                    // ceil so float noise does not add a segment; a span of π computed as
                    // 2.0000001 quarters still gives 2 segments, not 3.
                    val arcAngleParts = dTheta / 1.5707963267948966
                    val acPow = Math.pow(10.0, 4.0)
                    val arcParts = Math.ceil(Math.abs(Math.round(arcAngleParts * acPow) / acPow)).toInt()
                    val segment = dTheta / arcParts
                    // Handle length for approximating a circular arc of angle segment with one
                    // cubic: 4/3 · tan(segment/4). For a quarter turn this is about 0.5523.
                    val ecFactor = (Math.tan((segment / 4.0f).toDouble()) * 1.3333333333333333).toFloat()
                    var cosTheta = Math.cos(theta.toDouble()).toFloat()
                    var sinTheta = Math.sin(theta.toDouble()).toFloat()
                    // Each pass builds the control points on the unit circle: the first is tangent
                    // at the old angle, the second tangent at the new one. They are then mapped
                    // through the axis vectors and shifted by the center.
                    for (i in 0 until arcParts) {
                        val p1x = cosTheta - ecFactor * sinTheta
                        val p1y = cosTheta * ecFactor + sinTheta
                        theta += segment
                        cosTheta = Math.cos(theta.toDouble()).toFloat()
                        sinTheta = Math.sin(theta.toDouble()).toFloat()
                        val p2x = ecFactor * sinTheta + cosTheta
                        val p2y = sinTheta - ecFactor * cosTheta
                        val c1x = axisYx * p1y + (axisXx * p1x + cx)
                        val c1y = p1y * axisYy + (p1x * axisXy + cy)
                        val c2x = axisYx * p2y + (axisXx * p2x + cx)
                        val c2y = p2y * axisYy + (p2x * axisXy + cy)
                        val ex = axisYx * sinTheta + (axisXx * cosTheta + cx)
                        val ey = axisYy * sinTheta + (axisXy * cosTheta + cy)
                        val scale = pathScale
                        // The scaled coordinates go to the Android path, while pathCommands below
                        // receives the same points unscaled.
                        path!!.cubicTo(c1x * scale, c1y * scale, c2x * scale, c2y * scale, ex * scale, ey * scale)
                        pathCommands!!.add(
                            PathElement(
                                ElementType.kCGPathElementAddCurveToPoint,
                                arrayOf(
                                    Point(c1x.toDouble(), c1y.toDouble()),
                                    Point(c2x.toDouble(), c2y.toDouble()),
                                    Point(ex.toDouble(), ey.toDouble())
                                )
                            )
                        )
                    }
                }
                // Returns here so that the lineTo fallback runs only in the degenerate case.
                return
            }
            lineTo(x, y)
        }

        /**
         * With asc true byteArray[0] is the high byte (0x01,0x02 gives 258); with asc false it is
         * the low byte (513). This is the reverse of what the asc flag means in bytesToInt. More
         * than two bytes throws; both indices 0 and 1 are read.
         */
        @JvmStatic
        fun bytesToShort(byteArray: ByteArray, asc: Boolean): Short {
            if (byteArray.size > 2) {
                throw IllegalArgumentException("byteArray must less 2 byte")
            } else {
                var b0: Byte = 0
                var b1: Byte = 0
                // The high byte is shifted without masking. Its sign-extended upper bits are
                // dropped by toShort, while the low byte is masked to 0..255 so it cannot set
                // them.
                if (asc) {
                    b0 = byteArray[0]
                    b1 = byteArray[1]
                    return (b0.toInt() shl 8 or (b1.toInt() and 0xff)).toShort()
                } else {
                    b0 = byteArray[1]
                    b1 = byteArray[0]
                    return (b0.toInt() shl 8 or (b1.toInt() and 0xff)).toShort()
                }
            }
        }

        /**
         * Each condition goes to Preconditions.checkArgument, which throws
         * IllegalArgumentException when the condition is false. The first three require a
         * non-negative height, left and width.
         */
        @JvmStatic
        fun checkCropArgs(cropLeft: Int, cropTop: Int, cropWidth: Int, cropHeight: Int, frameWidth: Int) {
            com.facebook.common.internal.Preconditions.checkArgument(cropHeight >= 0)
            com.facebook.common.internal.Preconditions.checkArgument(cropLeft >= 0)
            com.facebook.common.internal.Preconditions.checkArgument(cropWidth >= 0)
            com.facebook.common.internal.Preconditions.checkArgument(cropLeft + cropHeight <= frameWidth)
            com.facebook.common.internal.Preconditions.checkArgument(cropWidth + cropHeight <= cropTop)
        }

        /**
         * Maps a Cronet internal error code to a Java or Cronet exception class and keeps the
         * original message. For example, -918 yields CronetConnTimeoutException, -401 falls in the
         * -402..-400 range and yields CronetIOException, and any code not listed, such as -1,
         * yields a plain IOException.
         */
        @JvmStatic
        fun toIOException(e: NetworkException): IOException {
            val message = e.message
            // Single values and ranges are mixed in the branches; a code matches the first branch
            // that lists it. Ranges are written from the more negative bound, so -402..-400 covers
            // three codes.
            val returnValue: IOException = when (e.cronetInternalErrorCode) {
                -2, -3, -7, -109, -111, -115, -118, -120, -121, -127, -130, -336, -358, -364 ->
                    ConnectException(message)

                -4, -9, -11, -300, -301, -302, -303, -310, -311, -312, -322, -339, -375 ->
                    CronetIllegalArgException(message)

                -5, -12, -13, -20, -22, -25, -26, -29, -30, -131, -133, -138, -139, -140, -154, -168, -169,
                -171, -173, -327, -331, -334, -348, -367, in -402..-400, in -507..-504, in -607..-601 ->
                    CronetIOException(message)

                -6, -8, -10, -14, -16, -17, -18, -19, -124, -357 ->
                    EOFException(message)

                -918 ->
                    CronetConnTimeoutException(message)

                -917 ->
                    CronetTTFBTimeoutException(message)

                -916 ->
                    CronetTotalTimeoutException(message)

                -105, -108, -119, -137, -166, -182, -901, in -811..-808, in -806..-800 ->
                    UnknownHostException(message)

                -31, -122, -145, -178, -179, -180, -337, -346, -347, -349, -350, -354, -355, -356, -360, -361,
                -362, -365, -366, -370, -371, -380, -381 ->
                    ProtocolException(message)

                -320, -321, -323, -325, -328, -330, -333, -340, -342, -345, -363, -379 ->
                    CronetHttpException(message)

                -125, -126, -153, -159, -172, in -503..-501, in -714..-712, in -710..-701 ->
                    SSLException(message)

                -15, -23, -27, -100, -101, -102, -103, -104, -142, -160, -161, -162, -163, -170, -174, -176,
                -324, -332, -351, -352, -372, -373, -374, -376, -377, -378 ->
                    SocketException(message)

                in -208..-200, in -215..-210, -217, -219, -329, -338, -341, -343, -344 ->
                    SSLPeerUnverifiedException(message)

                -110, -114, -116, -117, -123, -134, -135, -136, -141, -148, -149, -150, -151, -156, -164, -167,
                -177, -181, -183, -184 ->
                    SSLHandshakeException(message)

                -147 ->
                    NoRouteToHostException(message)

                -107, -112, -113 ->
                    SSLProtocolException(message)

                -21, -106 ->
                    NetDisConnectedException(message)

                else ->
                    IOException(message)
            }

            return returnValue
        }

        /**
         * Draws a cubic from the current point. The pen moves to (x, y), but controlX/controlY are
         * left as they were, so callers that track a control point, such as quadraticTo, set it
         * themselves.
         */
        @JvmStatic
        fun cubicTo(c1x: Float, c1y: Float, c2x: Float, c2y: Float, x: Float, y: Float) {
            // The subpath start is captured from the pen before the pen is overwritten.
            if (!hasStart) {
                startX = arcStartX
                startY = arcStartY
                hasStart = true
            }
            arcStartX = x
            arcStartY = y
            val scale = pathScale
            // Scaled coordinates go to the Android path; pathCommands receives the unscaled
            // control and end points.
            path!!.cubicTo(c1x * scale, c1y * scale, c2x * scale, c2y * scale, x * scale, y * scale)
            pathCommands!!.add(
                PathElement(
                    ElementType.kCGPathElementAddCurveToPoint,
                    arrayOf(
                        Point(c1x.toDouble(), c1y.toDouble()),
                        Point(c2x.toDouble(), c2y.toDouble()),
                        Point(x.toDouble(), y.toDouble())
                    )
                )
            )
        }

        /**
         * The log tag is the given tag with a fixed prefix in front, so all router messages can be
         * filtered together.
         */
        @JvmStatic
        fun logRouter(tag: String, message: String) {
            Log.d("TheRouter::" + tag, message)
        }

        /**
         * Logs through logRouter with the same tag and message.
         */
        @JvmStatic
        fun logRouterWithFlag(tag: String, message: String) {
            NoOpAction.arity
            logRouter(tag, message)
        }

        @JvmStatic
        fun logError(message: String) {
            Log.e("AppComm", message)
        }

        /**
         * ASCII-only case-insensitive comparison. Non-ASCII characters must match exactly, so 'É'
         * and 'é' count as different.
         */
        @JvmStatic
        fun equalsIgnoreAsciiCase(a: CharSequence, b: String): Boolean {
            val length = a.length

            // Check for object equality.
            if (a === b) {
                return true
            }
            // Different lengths can never match, so comparison stops before reading any
            // characters.
            if (length != b.length) {
                return false
            }

            // Check each character.
            for (i in 0 until length) {
                val ca = a[i]
                val cb = b[i]
                if (ca != cb) {
                    // Only remaining possibility is that they differ in case.
                    val lowerCa = ((ca.code or 0x20) - 97).toChar()
                    // (c | 0x20) - 97 maps both 'A' and 'a' to 0 and 'Z'/'z' to 25. Anything at or
                    // above 26 (0x1a), including the wrapped result for characters below 'a', is
                    // not a letter, so the mismatch is final. For letters the two mapped values
                    // must agree.
                    if (lowerCa >= '\u001a' || lowerCa != ((cb.code or 0x20) - 97).toChar()) {
                        return false
                    }
                }
            }
            return true
        }

        // Blends two ARGB colors in linear color space.
        @JvmStatic
        fun blendColors(fraction: Float, startColor: Int, endColor: Int): Int {
            // Shortcuts avoid the gamma round trip: equal colors, or a fraction at or outside [0,
            // 1], return an endpoint unchanged. Only a fraction strictly between 0 and 1 computes
            // a mix.
            if (startColor == endColor) {
                return startColor
            }
            if (fraction <= 0f) {
                return startColor
            }
            if (fraction >= 1f) {
                return endColor
            }
            // Alpha is mixed as-is. Only red, green and blue are converted to linear light before
            // mixing and back to sRGB afterwards.
            val startA = ((startColor shr 24) and 0xff) / 255f
            val startR = srgbToLinear(((startColor shr 16) and 0xff) / 255f)
            val startG = srgbToLinear(((startColor shr 8) and 0xff) / 255f)
            val startB = srgbToLinear((startColor and 0xff) / 255f)
            val endR = srgbToLinear(((endColor shr 16) and 0xff) / 255f)
            val endG = srgbToLinear(((endColor shr 8) and 0xff) / 255f)
            val endB = srgbToLinear((endColor and 0xff) / 255f)
            // Each channel is combined through MixedMathStringUtils.lerpFloat with the end value,
            // the start value, the fraction and the start value again.
            val alpha = MixedMathStringUtils.lerpFloat(((endColor shr 24) and 0xff) / 255f, startA, fraction, startA)
            val red = MixedMathStringUtils.lerpFloat(endR, startR, fraction, startR)
            val green = MixedMathStringUtils.lerpFloat(endG, startG, fraction, startG)
            val blue = MixedMathStringUtils.lerpFloat(endB, startB, fraction, startB)
            val redValue = linearToSrgb(red) * 255f
            val greenValue = linearToSrgb(green) * 255f
            val blueValue = linearToSrgb(blue) * 255f
            // Channels are rounded back to 0..255 and packed into ARGB with alpha in the top byte.
            val alphaBits = Math.round(alpha * 255f) shl 24
            val rgb = (Math.round(redValue) shl 16) or alphaBits or (Math.round(greenValue) shl 8)
            return Math.round(blueValue) or rgb
        }

        /**
         * Reads an Android system property through reflection. Any failure, including a missing
         * class or method or an invocation error, returns defaultValue.
         */
        @JvmStatic
        fun getSystemProperty(property: String?, defaultValue: String?): String? {
            return try {
                // The Method is looked up once and kept in systemPropertyGetter for later calls.
                if (systemPropertyGetter == null) {
                    systemPropertyGetter = Class.forName("android.os.SystemProperties").getMethod(
                        "get",
                        String::class.java,
                        String::class.java
                    )
                }
                // The method is static, so invoke is called with a null receiver.
                systemPropertyGetter!!.invoke(null, property, defaultValue) as String?
            } catch (e: Exception) {
                defaultValue
            }
        }

        /**
         * Expects a colon-separated value with at least three parts. The third part is decoded
         * with the aliased UrlSafeBase64, read as UTF-8 JSON, and the text before the first ':' of
         * its "scope" field is appended to the first part. For example, a first part "d" and a
         * scope "a:b" give "da".
         */
        @JvmStatic
        fun parseScope(scopeValue: String): String? {
            // split always yields at least one element, so pkg[0] is safe. A missing third part
            // instead throws inside the try and makes the method return null.
            val pkg = scopeValue.split(":")
            val departmentId: String = pkg[0]
            return try {
                val jsonString = String(
                    Logger2.decode(pkg[2]),
                    charset("utf-8")
                )
                val jsonObject = JSONObject(jsonString)
                // A missing "scope" key or invalid JSON also throws; the exception is printed and
                // null is returned.
                departmentId + jsonObject.getString("scope").split(":")[0]
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        /**
         * Compares the lowercase manufacturer or brand with deviceType exactly, so the argument
         * must already be lowercase to match.
         */
        @JvmStatic
        fun isManufacturerOrBrand(deviceType: String): Boolean {
            return (Build.MANUFACTURER.lowercase(Locale.ENGLISH) == deviceType
                    || Build.BRAND.lowercase(Locale.ENGLISH) == deviceType)
        }

        /**
         * Returns a file's length, or the recursive total of every file under a directory. Null or
         * missing paths count as 0.
         */
        @JvmStatic
        fun getFileSize(file: File?): Long {
            var size: Long = 0
            if (file == null) {
                return 0L
            }
            if (!file.exists()) {
                return 0L
            }
            if (!file.isDirectory()) {
                return file.length()
            }
            // listFiles returns null for directories that cannot be listed; such directories add 0
            // instead of failing.
            val files = file.listFiles()
            if (null != files && files.isNotEmpty()) {
                for (t in files) {
                    size += getFileSize(t)
                }
            }
            return size
        }

        /**
         * Gives the view's position in viewParent's coordinate space, together with the view's own
         * width and height. Returns null when the view is detached or is not a descendant of
         * viewParent.
         */
        @JvmStatic
        fun getRectInGroup(viewParent: ViewGroup, view: View): ViewBounds? {
            if (view.parent == null) {
                return null
            }
            val rect = Rect()
            // The drawing rect accounts for the view's scroll, so the offset below starts from the
            // visible content.
            view.getDrawingRect(rect)
            try {
                // offsetDescendantRectToMyCoords throws IllegalArgumentException when the view is
                // not a descendant. That case is caught and reported as null.
                viewParent.offsetDescendantRectToMyCoords(view, rect)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
                return null
            }
            return ViewBounds(rect.left, rect.top, view.width, view.height)
        }

        /**
         * Reduces a reflective Type to its erased Class. A type variable becomes Object, and a
         * wildcard uses its first upper bound, so "? extends Number" gives Number and "? super X"
         * gives Object.
         */
        @JvmStatic
        fun getRawClass(type: Type): Class<*> {
            return when (type) {
                is Class<*> -> type
                is ParameterizedType -> {
                    val rawType = type.rawType
                    // require throws IllegalArgumentException if a parameterized type's raw type
                    // is not a Class.
                    require(rawType is Class<*>)
                    rawType
                }
                is GenericArrayType -> {
                    // The array class is obtained by creating a zero-length array of the erased
                    // component, so List<String>[] gives the class for List[].
                    java.lang.reflect.Array.newInstance(getRawClass(type.genericComponentType), 0).javaClass
                }
                is TypeVariable<*> -> Any::class.java
                is WildcardType -> getRawClass(type.upperBounds[0])
                else -> {
                    throw IllegalArgumentException(
                        ("Expected a Class, ParameterizedType, or "
                                + "GenericArrayType, but <" + type + "> is of type " + type.javaClass.name)
                    )
                }
            }
        }

        /**
         * Returns the view's context when it is a ReactContext. Otherwise it unwraps exactly one
         * ContextWrapper level and casts the base context. A context at neither level fails with
         * ClassCastException.
         */
        @JvmStatic
        fun getReactContext(view: View): ReactContext {
            var context = view.getContext()
            // A context that is not a ContextWrapper cannot be unwrapped, so it is cast directly
            // and throws if it is not a ReactContext.
            if (context is ReactContext || context !is ContextWrapper) return context as ReactContext

            context = context.getBaseContext()
            return context as ReactContext
        }

        /**
         * Computes how far the window's system insets overlap this view on each edge, clamped at
         * 0. Returns null for a zero-height view or when the root has no window insets yet.
         */
        @JvmStatic
        fun getOverlapInsets(v: View): EdgeInsets? {
            if (v.height == 0) {
                return null
            }

            val rootView = v.rootView
            val stableInsets: EdgeInsets?

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // On Android 11 and later, the insets combine status bars, display cutout and
                // navigation bars.
                val windowInsets = rootView.rootWindowInsets
                stableInsets = if (windowInsets != null) {
                    val insets: Insets? = windowInsets.getInsets(
                        WindowInsets.Type.statusBars() or WindowInsets.Type.displayCutout() or WindowInsets.Type.navigationBars()
                    )
                    if (insets != null) {
                        EdgeInsets(
                            insets.top.toFloat(),
                            insets.right.toFloat(),
                            insets.bottom.toFloat(),
                            insets.left.toFloat()
                        )
                    } else null
                } else null
            } else {
                // Before Android 11, system window insets are used. The bottom takes the smaller
                // of the system and stable values, so a visible keyboard does not count as
                // overlap.
                val insets = rootView.rootWindowInsets
                stableInsets = if (insets != null) {
                    EdgeInsets(
                        insets.systemWindowInsetTop.toFloat(),
                        insets.systemWindowInsetRight.toFloat(),
                        Math.min(
                            insets.systemWindowInsetBottom, insets.stableInsetBottom
                        ).toFloat(),
                        insets.systemWindowInsetLeft.toFloat()
                    )
                } else null
            }

            return if (stableInsets == null) {
                null
            } else {
                val rootWidth = rootView.width.toFloat()
                val rootHeight = rootView.height.toFloat()

                val rect = Rect()
                // The view's on-screen rectangle in window coordinates. Its left/top is compared
                // against the inset edges.
                v.getGlobalVisibleRect(rect)

                // Top overlap is the inset minus the view's top. Example: a status bar of 80 and a
                // view top at 50 give 30; a view starting at 100 gives 0.
                val top = Math.max(stableInsets.top - rect.top.toFloat(), 0.0f)
                // Right overlap is the inset reduced by the gap between the view's right edge and
                // the root's right edge. Example: root 1080, view right 1000, inset 100 gives -80
                // + 100 = 20.
                val right = Math.max(
                    Math.min((v.width + rect.left).toFloat() - rootWidth, 0.0f) + stableInsets.right,
                    0.0f
                )
                val bottom = Math.max(
                    Math.min((v.height + rect.top).toFloat() - rootHeight, 0.0f) + stableInsets.bottom,
                    0.0f
                )
                // Left overlap mirrors top: the inset minus the view's left position, never
                // negative.
                val left = Math.max(stableInsets.left - rect.left.toFloat(), 0.0f)
                EdgeInsets(top, right, bottom, left)
            }
        }

        /**
         * Reads the stream to its end in 16 KiB chunks and returns all the bytes. The stream is
         * not closed here, so closing stays with the caller.
         */
        @JvmStatic
        fun readFully(stream: InputStream): ByteArray? {
            val output = ByteArrayOutputStream(16384)
            try {
                val chunk = ByteArray(16384)
                while (true) {
                    val read = stream.read(chunk)
                    if (read == -1) {
                        break
                    }
                    output.write(chunk, 0, read)
                }
                output.flush()
            } catch (e: IOException) {
                // An IOException discards partial data and returns null; it is logged only when
                // the tag is loggable at level 5, which is Log.WARN.
                if (Log.isLoggable("Utils", 5)) {
                    Log.w("Utils", "Error reading data from stream", e)
                }
                return null
            }
            // On success the array holds exactly the bytes read; an empty stream gives an empty
            // array.
            return output.toByteArray()
        }

        /**
         * Heuristic text check on the buffer's first 64 bytes, examined as up to 16 UTF-8 code
         * points. The buffer itself is left unread because only a copy is consumed.
         */
        @JvmStatic
        fun isPrintable(buffer: Buffer): Boolean {
            return try {
                val prefix = Buffer()
                val size = buffer.size
                // copyTo leaves the source untouched, so callers can still read the whole body
                // afterwards.
                buffer.copyTo(prefix, 0L, if (size > 64L) 64L else size)
                for (i in 0 until 16) {
                    if (prefix.exhausted()) {
                        break
                    }

                    val codePoint = prefix.readUtf8CodePoint()
                    // Any control character other than whitespace marks the data as binary. Tabs
                    // and newlines pass because they count as whitespace.
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                        return false
                    }
                }
                true
            } catch (e: EOFException) {
                false
            }
        }

        /**
         * Joins values with separator, writing null entries as nothing between separators. A null
         * array gives null and an empty array gives "". Example: ("-", [a, null, c]) gives "a--c".
         */
        @JvmStatic
        fun join(separator: String, values: Array<String?>?): String? {
            if (values == null) {
                return null
            }
            val length = values.size
            // The capacity is only an estimate: the length of the first entry (16 if it is null)
            // plus the separator, multiplied by the entry count.
            val separatorLength = if (separator != "") separator.length else 0
            val capacity = if (length == 0) {
                0
            } else {
                val first = values[0]
                ((first?.length ?: 16) + separatorLength) * length
            }
            val builder = StringBuilder(capacity)
            for (i in 0 until length) {
                if (i > 0) {
                    builder.append(separator)
                }
                val value = values[i]
                if (value != null) {
                    builder.append(value)
                }
            }
            return builder.toString()
        }

        /**
         * Wraps every entry in double quotes and joins them with commas, so [a, b] gives "a","b".
         * The array must have at least one element because index 0 is read unconditionally.
         */
        @JvmStatic
        fun quoteJoin(values: Array<String?>): String {
            val size = values.size
            // A null first entry is replaced with "" in the caller's array. Later null entries are
            // appended as the text "null".
            if (values[0] == null) {
                values[0] = ""
            }
            val sb = StringBuilder((values[0]!!.length + 3) * size)
            for (i in 0 until size) {
                if (i > 0) {
                    sb.append(',')
                }
                sb.append('"')
                sb.append(values[i])
                sb.append('"')
            }
            return sb.toString()
        }

        /**
         * Replaces each "%s" in template with the next argument in order. Surplus arguments are
         * appended as " [x, y]", and surplus placeholders are left as literal text. Example:
         * ("a%sb", 1, 2) gives "a1b [2]".
         */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun formatTemplate(template: String, vararg args: Any?): String {
            // The vararg array is overwritten in place with the string form of each argument.
            val values = args as Array<Any?>
            for (index in values.indices) {
                var arg = values[index]
                // Kotlin's toString on a null argument gives "null", so only a toString that
                // throws reaches the catch.
                try {
                    arg = arg.toString()
                } catch (e: Exception) {
                    // A failing toString is described by class name and identity hash, logged as a
                    // warning, and replaced by a "<… threw …>" marker, so formatting itself never
                    // fails.
                    val description = arg!!.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(arg))
                    Logger.getLogger("com.google.common.base.Strings")
                        .log(Level.WARNING, "Exception during lenientFormat for " + description, e)
                    arg = StringBuilder("<").append(description).append(" threw ").append(e.javaClass.name).append(">").toString()
                }
                values[index] = arg
            }
            val builder = StringBuilder(values.size * 16 + template.length)
            var start = 0
            var i = 0
            // Stops at whichever runs out first: arguments or "%s" occurrences.
            while (i < values.size) {
                val placeholder = template.indexOf("%s", start)
                if (placeholder == -1) {
                    break
                }
                builder.append(template, start, placeholder)
                builder.append(values[i])
                start = placeholder + 2
                i++
            }
            // The rest of the template after the last substituted placeholder is copied verbatim.
            builder.append(template, start, template.length)
            if (i < values.size) {
                builder.append(" [")
                builder.append(values[i])
                for (j in i + 1 until values.size) {
                    builder.append(", ")
                    builder.append(values[j])
                }
                builder.append(']')
            }
            return builder.toString()
        }

        /**
         * Draws a straight segment. The pen and the control point both move to (x, y), so a later
         * smooth curve sees no reflected control.
         */
        @JvmStatic
        fun lineTo(x: Float, y: Float) {
            // Remember where the subpath starts before drawing its first segment
            if (!hasStart) {
                startX = arcStartX
                startY = arcStartY
                hasStart = true
            }
            arcStartX = x
            controlX = x
            arcStartY = y
            controlY = y
            // Scaled into path; pathCommands below keeps the unscaled point.
            path!!.lineTo(x * pathScale, pathScale * y)
            pathCommands!!.add(PathElement(ElementType.kCGPathElementAddLineToPoint, arrayOf(Point(x.toDouble(), y.toDouble()))))
        }

        /**
         * The standard sRGB decoding curve: linear below 0.04045, otherwise ((v + 0.055) / 1.055)
         * raised to the power 2.4.
         */
        @JvmStatic
        fun srgbToLinear(srgb: Float): Float =
            if (srgb <= 0.04045f) srgb / 12.92f else Math.pow(((srgb + 0.055f) / 1.055f).toDouble(), 2.4000000953674316).toFloat()

        /**
         * Packs a into the high 32 bits and b into the low 32 bits. b is masked so a negative bit
         * pattern cannot sign-extend over a's half.
         */
        @JvmStatic
        fun packFloats(a: Float, b: Float): Long {
            val aBits = java.lang.Float.floatToRawIntBits(a)
            return (java.lang.Float.floatToRawIntBits(b).toLong() and 0xFFFFFFFFL) or (aBits.toLong() shl 32)
        }

        /**
         * Inverse of srgbToLinear. The exponent 0.41666 is 1/2.4, rounded to float precision.
         */
        @JvmStatic
        fun linearToSrgb(linear: Float): Float =
            if (linear <= 0.0031308f) linear * 12.92f
            else (Math.pow(linear.toDouble(), 0.4166666567325592) * 1.0549999475479126 - 0.054999999701976776).toFloat()

        /**
         * Inserts a placeholder frame at the top of the event's backtrace, carrying the given
         * module name and fixed file and method names.
         */
        @JvmStatic
        fun addMockBacktrace(event: EventInfo, module: String) {
            val mockBacktrace = BackTrace()
            mockBacktrace.pc = ""
            mockBacktrace.lineNum = "0"
            mockBacktrace.module = module
            mockBacktrace.fileName = "mockFile"
            mockBacktrace.methodName = "mockFunction"
            mockBacktrace.isNative = false
            // Index 0 puts this frame ahead of any frames already in the backtrace.
            event.errorInfo.backtrace.add(0, mockBacktrace)
        }

        /**
         * Starts a new subpath. The pen, the control point and the subpath start all become (x,
         * y), but hasStart keeps whatever value it had.
         */
        @JvmStatic
        fun moveTo(x: Float, y: Float) {
            arcStartX = x
            controlX = x
            startX = x
            arcStartY = y
            controlY = y
            startY = y
            // Like the other drawing calls, path receives scaled coordinates and pathCommands the
            // raw point.
            path!!.moveTo(x * pathScale, pathScale * y)
            pathCommands!!.add(PathElement(ElementType.kCGPathElementMoveToPoint, arrayOf(Point(x.toDouble(), y.toDouble()))))
        }

        /**
         * Any parse failure, including malformed text or a top-level value that is not an object,
         * yields a new empty JsonObject instead of an exception.
         */
        @JvmStatic
        fun parseJsonObject(parser: JsonParser, json: String): JsonObject {
            var asJsonObject: JsonObject
            try {
                asJsonObject = parser.parse(json).asJsonObject
            } catch (e: Exception) {
                asJsonObject = JsonObject()
            }
            return asJsonObject
        }

        /**
         * Reads one SVG arc flag, '0' or '1', at the cursor, then consumes an optional following
         * comma and the surrounding whitespace. Example: "1,0" returns true and leaves the cursor
         * on the '0'.
         */
        @JvmStatic
        fun readFlag(): Boolean {
            skipWhitespace()
            val flag = pathData!![pathIndex]
            // Any other character throws Error, not Exception, so ordinary Exception handlers do
            // not catch it.
            if (flag != '0' && flag != '1') {
                throw Error(String.format("Unexpected flag '%c' (i=%d, s=%s)", flag, pathIndex, pathData))
            }
            val next = pathIndex + 1
            pathIndex = next
            // Flags may be followed directly by the next token, so the comma is optional.
            if (next < pathLength && pathData!![next] == ',') {
                pathIndex++
            }
            skipWhitespace()
            return flag == '1'
        }

        /**
         * Parses one number at the cursor: an optional sign, digits, an optional fraction and an
         * optional exponent. It then skips trailing whitespace and one comma. Example: "-1.5e3,2"
         * returns -1500 and leaves the cursor on '2'.
         */
        @JvmStatic
        fun parseNumber(): Float {
            // The end check runs once before and once after skipping whitespace, so input that is
            // all whitespace also throws.
            if (pathIndex == pathLength) {
                throw Error(String.format("Unexpected end (s=%s)", pathData))
            }
            skipWhitespace()
            val start = pathIndex
            if (start == pathLength) {
                throw Error(String.format("Unexpected end (s=%s)", pathData))
            }
            var c = pathData!![start]
            // The sign is consumed here; the character after it must start the digits or the
            // fraction.
            if (c == '-' || c == '+') {
                pathIndex++
                c = pathData!![pathIndex]
            }
            if (c >= '0' && c <= '9') {
                skipDigits()
                if (pathIndex < pathLength) {
                    c = pathData!![pathIndex]
                }
            } else if (c != '.') {
                // A leading character that is neither a digit nor '.' throws Error with its
                // position.
                throw Error(
                    String.format("Invalid number formating character '%c' (i=%d, s=%s)", c, pathIndex, pathData)
                )
            }
            // Numbers may begin with '.', as in ".5", or continue after digits, as in "3.25".
            // Either case reaches this branch.
            if (c == '.') {
                pathIndex++
                skipDigits()
                if (pathIndex < pathLength) {
                    c = pathData!![pathIndex]
                }
            }
            // An exponent is parsed only when a character follows the 'e'/'E'. An 'e' at the very
            // end stays outside the number text.
            if (c == 'e' || c == 'E') {
                val next = pathIndex + 1
                if (next < pathLength) {
                    val afterE = pathData!![next]
                    // An 'e' followed by 'm' or 'x' is not treated as an exponent, so the number
                    // ends before the 'e'.
                    if (afterE != 'm' && afterE != 'x') {
                        pathIndex++
                        val exponentStart = pathData!![pathIndex]
                        // After a sign, digits are skipped without checking that at least one
                        // exists. Without a sign, a non-digit throws.
                        if (exponentStart != '+' && exponentStart != '-') {
                            if (exponentStart < '0' || exponentStart > '9') {
                                throw Error(
                                    String.format(
                                        "Invalid number formating character '%c' (i=%d, s=%s)",
                                        exponentStart, pathIndex, pathData
                                    )
                                )
                            }
                            skipDigits()
                        } else {
                            pathIndex++
                            skipDigits()
                        }
                    }
                }
            }
            // Float.parseFloat does the conversion on the exact slice that was scanned.
            val text = pathData!!.substring(start, pathIndex)
            val value = java.lang.Float.parseFloat(text)
            // Values that overflow float, such as "1e99", parse as infinity and are rejected with
            // Error.
            if (value.isInfinite() || value.isNaN()) {
                throw Error(
                    String.format("Invalid number '%s' (start=%d, i=%d, s=%s)", text, start, pathIndex, pathData)
                )
            }
            skipWhitespace()
            // One optional comma separates numbers; whitespace before it has already been skipped.
            if (pathIndex < pathLength && pathData!![pathIndex] == ',') {
                pathIndex++
            }
            return value
        }

        /**
         * Draws a quadratic curve as the equivalent cubic. Each cubic control point is one third
         * of the way from an end point to twice the quadratic control: (start + 2·c) / 3 and (end
         * + 2·c) / 3. Example: start (0,0), control (3,0), end (6,0) give controls (2,0) and
         * (4,0).
         */
        @JvmStatic
        fun quadraticTo(cx: Float, cy: Float, x: Float, y: Float) {
            controlX = cx
            controlY = cy
            val doubleX = cx * 2.0f
            val doubleY = cy * 2.0f
            // The pen (arcStartX/arcStartY) is read here, before cubicTo moves it, so the first
            // control point uses the old pen.
            cubicTo(
                (arcStartX + doubleX) / 3.0f, (arcStartY + doubleY) / 3.0f,
                (x + doubleX) / 3.0f, (y + doubleY) / 3.0f, x, y
            )
        }

        /**
         * Collects DNS server addresses in three stages and moves on only while the list is still
         * empty: the link properties of the network whose type matches the active network, then
         * the net.dns1–4 system properties, then DnsServerReader. Each query's exceptions are
         * swallowed, and the result is never null.
         */
        @JvmStatic
        fun getDnsServers(context: Context): ArrayList<String> {
            val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfoQuery = ActiveNetworkInfoQuery(connectivity)
            var activeResult: Any? = null
            try {
                // With no active network info, the network matching below is skipped entirely.
                activeResult = activeNetworkInfoQuery.invoke()
            } catch (e: Exception) {
            }
            val activeNetworkInfo = activeResult as NetworkInfo?
            var serverList: ArrayList<String>? = null
            if (activeNetworkInfo != null) {
                val allNetworksQuery = AllNetworksQuery(connectivity)
                var networksResult: Any? = null
                try {
                    networksResult = allNetworksQuery.invoke()
                } catch (e: Exception) {
                }
                val networks = networksResult as Array<Network>?
                if (networks != null) {
                    var matched: Network? = null
                    // The first network whose type equals the active network's type is chosen,
                    // even when several share that type.
                    for (network in networks) {
                        val networkInfoQuery = NetworkInfoQuery(network, connectivity)
                        var infoResult: Any? = null
                        try {
                            infoResult = networkInfoQuery.invoke()
                        } catch (e: Exception) {
                        }
                        val networkInfo = infoResult as NetworkInfo?
                        if (networkInfo != null && networkInfo.type == activeNetworkInfo.type) {
                            matched = network
                            break
                        }
                    }
                    if (matched != null) {
                        val linkPropertiesQuery = LinkPropertiesQuery(matched, connectivity)
                        var propertiesResult: Any? = null
                        try {
                            propertiesResult = linkPropertiesQuery.invoke()
                        } catch (e: Exception) {
                        }
                        val linkProperties = propertiesResult as LinkProperties?
                        if (linkProperties != null) {
                            // Every DNS address of the matched network is converted to its textual
                            // host address, keeping order.
                            val dnsServers: List<InetAddress> = linkProperties.dnsServers
                            val hostAddresses = ArrayList<String>(dnsServers.size)
                            for (address in dnsServers) {
                                hostAddresses.add(address.hostAddress)
                            }
                            serverList = hostAddresses
                        }
                    }
                }
            }
            // The fallbacks run when the link-properties stage found nothing, or found a network
            // with an empty DNS list.
            var result: ArrayList<String> = serverList ?: ArrayList()
            if (result.isEmpty()) {
                result = ArrayList()
                for (property in dnsProperties) {
                    var value = ""
                    try {
                        val getter = SystemPropertiesReflector.getPropertyMethod
                        // A missing getter leaves raw null; the cast to String then throws and is
                        // caught, so the value stays "".
                        val raw: Any? = if (getter != null) getter.invoke(null, property, "") else null
                        value = raw as String
                    } catch (e: Throwable) {
                    }
                    // Empty properties are skipped. Others are resolved through
                    // InetAddress.getByName, so a hostname value may trigger a lookup, and
                    // failures are ignored.
                    if (value.length > 0) {
                        try {
                            val networkAddress = InetAddress.getByName(value)
                            if (networkAddress != null) {
                                val hostAddress = networkAddress.hostAddress
                                if (hostAddress != null) {
                                    result.add(hostAddress)
                                }
                            }
                        } catch (e: Throwable) {
                        }
                    }
                }

                // Last stage: an empty list is handed to DnsServerReader, and whatever that reader
                // adds is returned.
                if (result.isEmpty()) {
                    result = ArrayList()
                    val reader = DnsServerReader(result)
                    try {
                        reader.invoke()
                    } catch (e: Exception) {
                    }
                }
            }
            return result
        }

        /**
         * With asc true byteArray[0] is the least significant byte, so [0x01, 0x02] gives 513;
         * with asc false it is the most significant, giving 258. Fewer than four bytes are
         * allowed, an empty array gives 0, and more than four throws.
         */
        @JvmStatic
        fun bytesToInt(byteArray: ByteArray, asc: Boolean): Int {
            if (byteArray.size > 4) {
                throw IllegalArgumentException("byteArray must less 4 byte")
            } else if (asc) {
                var value = 0

                // Walking from the last byte down shifts earlier bytes into the lower positions.
                // Each byte is masked to 0..255 so sign extension cannot set higher bits.
                for (i in byteArray.size - 1 downTo 0) {
                    value = value shl 8 or (byteArray[i].toInt() and 255)
                }

                return value
            } else {
                var value = 0

                for (b in byteArray) {
                    value = value shl 8 or (b.toInt() and 255)
                }

                return value
            }
        }

        /**
         * Replaces the contents of source with a copy of other, in other's order. source and other
         * must not be the same list, because clear would empty both before the copy.
         */
        @JvmStatic
        fun <T> replaceAll(source: MutableList<T>, other: ArrayList<T>) {
            source.clear()
            source.addAll(other)
        }

        @JvmStatic
        fun <T> resumeIfActive(x: T, continuation: ResumableContinuation<T>) {
            // Resume only while the continuation is still active
            if (continuation.isActive) {
                // The value is wrapped as a successful Result. When the continuation is no longer
                // active, the value is silently dropped.
                val result: Result<T> = Result.success(x)
                continuation.resumeWith(result)
            }
        }

        /**
         * Builds a string of length characters drawn uniformly from the 62 ASCII letters and
         * digits using java.util.Random. A length of 0 or less gives "".
         */
        @JvmStatic
        fun randomString(length: Int): String {
            val random = Random()
            val sb = StringBuffer()
            for (i in 0 until length) {
                val chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
                val index = random.nextInt(62)
                sb.append(chars[index])
            }
            return sb.toString()
        }

        /**
         * Advances pathIndex past consecutive digits, stopping at pathLength. Character.isDigit
         * also accepts non-ASCII digits.
         */
        @JvmStatic
        fun skipDigits() {
            while (pathIndex < pathLength && Character.isDigit(pathData!![pathIndex])) {
                pathIndex++
            }
        }

        /**
         * Advances pathIndex past whitespace, stopping at pathLength. Both parse functions call it
         * before and after each token.
         */
        @JvmStatic
        fun skipWhitespace() {
            while (pathIndex < pathLength && Character.isWhitespace(pathData!![pathIndex])) {
                pathIndex++
            }
        }

        /**
         * Sends the message statistics to the MCS package as a service intent. This happens only
         * when the list is non-empty and that package is installed with version code 1017 or
         * higher. Returns true only when startService is called without throwing; an element that
         * is not a MessageStat makes the cast fail, which is logged and reported as false.
         */
        @JvmStatic
        fun reportMessageStats(context: Context, message: List<*>): Boolean {
            // Copying into a new list means the loop below iterates the copy, not the caller's
            // list.
            val msg = LinkedList<Any?>()
            msg.addAll(message)
            val mcsPackage = PushService.getMcsPackageName(context)
            if (PackageUtils.isInstalled(context, mcsPackage)) {
                PackageUtils.getVersionCode(context, mcsPackage)
            }
            msg.size
            var status = false
            if (msg.size > 0) {
                val packageName = PushService.getMcsPackageName(context)
                // Installation and version are checked again here; only this check gates sending.
                if (PackageUtils.isInstalled(context, packageName) && PackageUtils.getVersionCode(context, packageName) >= 1017) {
                    try {
                        val intent = Intent()
                        intent.action = PushService.getReceiveSdkAction(context)
                        intent.setPackage(PushService.getMcsPackageName(context))
                        intent.putExtra("appPackage", context.getPackageName())
                        intent.putExtra("type", 12291)
                        intent.putExtra("count", msg.size)
                        val list = ArrayList<String>()
                        val it = msg.iterator()
                        while (it.hasNext()) {
                            // Each statistic is serialized to a JSON string, because the intent
                            // carries them as a string array list.
                            list.add((it.next() as MessageStat).toJsonObject())
                        }
                        intent.putStringArrayListExtra("list", list)
                        context.startService(intent)
                        status = true
                    } catch (exception: Exception) {
                        SdkHelper.logMcs("statisticMessage--Exception" + exception.message)
                    }
                }
            }
            return status
        }

        /**
         * Keeps only code points 32 to 126, which is printable ASCII. Tabs, newlines and every
         * non-ASCII character are dropped, so "a\tbé" gives "ab".
         */
        @JvmStatic
        fun stripControlChars(text: String): String {
            val sb = StringBuilder()
            for (c in text) {
                if (c.code > 31 && c.code < 127) {
                    sb.append(c)
                }
            }
            return sb.toString()
        }

        /**
         * Returns the MD5 digest as 32 uppercase hex digits. Null or empty input gives "".
         */
        @JvmStatic
        fun md5(value: String?): String {
            if (!TextUtils.isEmpty(value)) {
                // The null case is already handled by isEmpty; the elvis operator only narrows the
                // type.
                var md5 = value ?: return ""
                try {
                    val instance = MessageDigest.getInstance("MD5")
                    val bytes: ByteArray =
                        try {
                            md5.toByteArray(charset("UTF-8"))
                        } catch (ex: UnsupportedEncodingException) {
                            md5.toByteArray(Charset.defaultCharset())
                        }
                    instance.update(bytes)
                    // BigInteger with signum 1 reads the digest as unsigned, and %032X pads on the
                    // left, so a digest starting with zero bytes still gives 32 digits.
                    md5 = String.format("%1\$032X", BigInteger(1, instance.digest()))
                } catch (e: NoSuchAlgorithmException) {
                }
                // If MD5 is unavailable, the exception is ignored and the unchanged input is
                // returned instead of a hash.
                return md5
            }
            return ""
        }

        @JvmStatic
        fun onCrashEvent(type: CrashEventType?) {
            if (type == CrashEventType.CRASH_HOOK) {
                return
            }
            if (type == CrashEventType.CRASH_NEW) {
                return
            }
            if (type == CrashEventType.CRASH_PARSED) {
                return
            }
            if (type == CrashEventType.CRASH_STORED) {
                return
            }
            if (type == CrashEventType.CRASH_UPLOAD_START) {
                return
            }
            if (type == CrashEventType.CRASH_UPLOAD_SUCCESS) {
                return
            }
            if (type == CrashEventType.CRASH_UPLOAD_ERROR) {
                return
            }
            if (type == CrashEventType.CRASH_OTHER) {
                return
            }
            CrashEventType.CRASH_HOOK
        }

        @JvmStatic
        fun onCrashCategory(category: CrashCategory?) {
            if (category == CrashCategory.CRASH_ANR) {
                return
            }
            if (category == CrashCategory.CRASH_STUCK) {
                return
            }
            if (category == CrashCategory.CRASH_SIGNAL_HANDLER) {
                return
            }
            CrashCategory.CRASH_STUCK
        }

        /**
         * Joins elements with commas, writing null elements as nothing. A null collection gives
         * null, an empty one gives "", a single element gives its string or "", and [a, null, c]
         * gives "a,,c".
         */
        @JvmStatic
        fun joinCollection(collection: Collection<*>?): String? {
            var result: String? = null
            if (collection == null) {
                return null
            }
            val iterator = collection.iterator()
            if (iterator != null) {
                if (!iterator.hasNext()) {
                    result = ""
                } else {
                    val first = iterator.next()
                    // A single element is returned directly, without allocating a buffer.
                    if (!iterator.hasNext()) {
                        result = first?.toString() ?: ""
                    } else {
                        val sb = StringBuffer(256)
                        if (first != null) {
                            sb.append(first)
                        }
                        while (iterator.hasNext()) {
                            sb.append(",")
                            val next = iterator.next()
                            if (next != null) {
                                sb.append(next)
                            }
                        }
                        result = sb.toString()
                    }
                }
            }
            return result
        }

        @JvmStatic
        fun runIf(condition: Boolean, block: () -> Unit) {
            if (condition) {
                block()
            }
        }

        /**
         * ASCII-only lowercase conversion. The same instance is returned when there is nothing to
         * change; otherwise the string is copied once, starting from the first uppercase letter.
         * Non-ASCII letters are left as they are.
         */
        @JvmStatic
        fun toLowerCase(str: String): String {
            val len = str.length
            var i = 0
            while (i < len) {
                val ch = str[i]
                if (ch >= 'A' && ch <= 'Z') {
                    val chArr = str.toCharArray()
                    for (k in i until len) {
                        if (chArr[k] >= 'A' && chArr[k] <= 'Z') {
                            // XOR with 32 flips the ASCII case bit, so 'C' (67) becomes 'c' (99).
                            chArr[k] = (chArr[k].code xor 32).toChar()
                        }
                    }
                    return String(chArr)
                }
                i++
            }
            return str
        }

        /**
         * Mirror of toLowerCase: only 'a'–'z' are flipped, and an unchanged input is returned as
         * the same instance.
         */
        @JvmStatic
        fun toUpperCase(str: String): String {
            val len = str.length
            var i = 0
            while (i < len) {
                val ch = str[i]
                if (ch >= 'a' && ch <= 'z') {
                    val chArr = str.toCharArray()
                    for (k in i until len) {
                        if (chArr[k] >= 'a' && chArr[k] <= 'z') {
                            chArr[k] = (chArr[k].code xor 32).toChar()
                        }
                    }
                    return String(chArr)
                }
                i++
            }
            return str
        }

        @JvmStatic
        fun isEmptyList(list: ArrayList<*>?): Boolean {
            return list == null || list.isEmpty()
        }

        /**
         * Uppercases only an ASCII first letter by subtracting 32, so "élan" is returned
         * unchanged. A new string is still built whenever the text is non-empty.
         */
        @JvmStatic
        fun capitalize(text: String): String {
            if (text.length > 0) {
                val chars = text.toCharArray()
                var first = chars[0].code
                if (first >= 97 && first <= 122) {
                    first -= 32
                    chars[0] = first.toChar()
                }
                return String(chars)
            }
            return ""
        }

        /**
         * Writes the int as four bytes in the requested order: 1 gives [0,0,0,1] in big-endian and
         * [1,0,0,0] in little-endian.
         */
        @JvmStatic
        fun intToBytes(value: Int, order: ByteOrder): ByteArray {
            return ByteBuffer.allocate(4).order(order).putInt(value).array()
        }

        /**
         * Returns a new two-byte array with the bytes swapped, leaving the input unmodified. Any
         * other length throws.
         */
        @JvmStatic
        fun swapBytes(byteArray: ByteArray): ByteArray {
            if (byteArray.size != 2) {
                throw IllegalArgumentException("byteArray must be 2 size")
            } else {
                return byteArrayOf(byteArray[1], byteArray[0])
            }
        }

        /**
         * Computes the smallest Rect whose edges touch the extreme x and y of the points; the max
         * values become right and bottom as they are. An empty list leaves the initial extremes,
         * giving left above right and top above bottom.
         */
        @JvmStatic
        fun boundingRect(points: List<android.graphics.Point>): Rect {
            var maxX = Int.MIN_VALUE
            var minX = Int.MAX_VALUE
            var minY = Int.MAX_VALUE
            var maxY = Int.MIN_VALUE
            for (point in points) {
                minX = Math.min(minX, point.x)
                maxX = Math.max(maxX, point.x)
                minY = Math.min(minY, point.y)
                maxY = Math.max(maxY, point.y)
            }
            return Rect(minX, minY, maxX, maxY)
        }

        /**
         * Replaces every step-th character with '*'. For length 3 or more the step is 3, so
         * "abcdef" becomes "ab*de*". Shorter text gets a step of 1, so every character is masked
         * and "ab" becomes "**". Null or empty input gives "".
         */
        @JvmStatic
        fun maskMiddle(text: String?): String {
            if (TextUtils.isEmpty(text)) {
                return ""
            }
            val builder = StringBuilder()
            val length = text!!.length
            var step = 3
            // For lengths 1 and 2, length / 3 is 0, which is raised to 1 and then used as the
            // step.
            if (length < 3) {
                var candidate = length / 3
                if (candidate <= 1) {
                    candidate = 1
                }
                if (candidate <= 3) {
                    step = candidate
                }
            }
            var i = 0
            while (i < length) {
                val next = i + 1
                // The check uses the 1-based position, so the third, sixth, … characters are
                // masked.
                if (next % step == 0) {
                    builder.append("*")
                } else {
                    builder.append(text[i])
                }
                i = next
            }
            return builder.toString()
        }

        /**
         * Returns the room left in parentLength after v1, floored at 0, then capped at v2.
         * Example: (30, 50, 100) gives min(70, 50) = 50; (120, 50, 100) gives 0.
         */
        @JvmStatic
        fun clampLength(v1: Int, v2: Int, parentLength: Int): Int {
            val clampedAbsStart = Math.max(0, parentLength - v1)
            return Math.min(clampedAbsStart, v2)
        }
    }
}
