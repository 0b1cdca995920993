/*
 * Presents a React Native screen as a transparent layer over the screen beneath, without window
 * transition animations. Settings come from query parameters of the URI in tag
 * (shadowViewFullScreen, rnAnimated, rnCustomizeAnimated, direction, duration) and from a
 * HalfShadowConfig intent extra. With that extra, onCreate adds a rounded bottom panel behind the
 * content and can slide the root view in. runAnimationOrFinish plays a direction-based exit
 * through TranslucentAnimationRunner when an A/B flag and both animation parameters are set, and
 * otherwise finishes at once. getAnimationRes maps a direction and an enter or exit choice to an
 * animation resource.
 */
package com.lorvodex.xhsreactnative.ui

import abtest.AbTestHolder
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import com.lorvodex.utils.core.ScreenUtils
import com.lorvodex.xhsreactnative.R
import fendenex.RnContainerCallbacks
import app.config.types.BooleanTypeToken
import app.config.types.RnFixConfig
import app.reactnative.monitor.HalfShadowConfig
import app.reactnative.monitor.TranslucentAnimationRunner
import unnamed.LifecycleLogUtils

public open class XhsReactTranslucentActivity : XhsReactActivity() , RnContainerCallbacks{

    var shadowView: View? = null

    private val cornerSmall = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, Resources
            .getSystem().getDisplayMetrics())
    private val cornerBig = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f, Resources
            .getSystem().getDisplayMetrics())

    /**
     * Scans the column at rect.left from top toward bottom and returns a rect starting at the
     * first pixel that is not exactly Color.TRANSPARENT, keeping right and bottom. For example,
     * (0,0,100,500) with the first opaque pixel at row 120 gives (0,120,100,500); an
     * all-transparent column returns rect unchanged.
     */
    final override fun cropRect(bitmap: Bitmap, rect: Rect): Rect {
        val x = rect.left
        val y = rect.top
        val bottom = rect.bottom
        val width = rect.right
        var result = rect
        for (i in y until bottom) {
            val pixel = bitmap.getPixel(x, i)
            if (pixel != Color.TRANSPARENT) {
                result = Rect(x, i, width, bottom)
                break
            }
        }
        return result
    }

    /**
     * Left empty, so no loading view is shown over the transparent container.
     */
    final override fun inflateLoadingView(reactRootView: ViewGroup)  {}

    final override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return super.dispatchTouchEvent(ev)
    }

    /**
     * With no loading views to remove, only the dev menu is updated here.
     */
    final override fun clearLoadingViews() {
        updateDevMenu()
    }

    final override fun finish() {
        super.finish()
        // A zero transition after super.finish stops the window exit animation from covering the
        // custom exit animation or the screen beneath.
        overridePendingTransition(0, 0)
    }

    public final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(0, 0)
        rootView.setBackgroundColor(Color.TRANSPARENT)
        val md = Uri.parse(tag)
        val shadowViewFullScreen = md.getQueryParameter("shadowViewFullScreen")?.toBoolean() ?: false
        // A full-screen shadow switches off fitsSystemWindows on both container and root view, so
        // they can extend under the system bars.
        if (shadowViewFullScreen) {
            container.setFitsSystemWindows(false)
            rootView.setFitsSystemWindows(false)
        }
        val halfShadowConfig = intent.getSerializableExtra("halfShadowAttr") as? HalfShadowConfig
        val rootView = rootView
        if (halfShadowConfig != null && halfShadowConfig.halfShadow) {
            val drawable = GradientDrawable()
            drawable.setColor(halfShadowConfig.halfShadowColor)
            val corner = LifecycleLogUtils.dipToPixels(1, halfShadowConfig.halfShadowCorner)
            val bottomCorner = LifecycleLogUtils.dipToPixels(1, 0f)
            // The radii are x,y pairs for top-left, top-right, bottom-right and bottom-left, so
            // only the top corners are rounded.
            drawable.setCornerRadii(floatArrayOf(corner, corner, corner, corner, bottomCorner, bottomCorner, bottomCorner, bottomCorner))
            // Height is a fraction of the screen: a screen 2000 px tall with halfShadowHeight 0.6
            // gives a 1200 px panel pinned to the bottom.
            val maxHeight = (ScreenUtils.getScreenHeight(this) * halfShadowConfig.halfShadowHeight).toInt()
            shadowView = View(rootView.context).apply {
                layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight)
            }
            (shadowView?.layoutParams as? FrameLayout.LayoutParams)?.gravity = Gravity.BOTTOM
            shadowView?.background = drawable
            // Inserting at childCount - 1 places the panel just below the last child, which
            // therefore draws on top of it.
            rootView.addView(shadowView, rootView.getChildCount() - 1)
            if (halfShadowConfig.halfAnimated) {
                val data = Uri.parse(tag)
                val rnAnimated = data.getQueryParameter("rnAnimated")?.toBoolean() ?: false
                val rnCustomizeAnimated = data.getQueryParameter("rnCustomizeAnimated")?.toBoolean() ?: false
                // A missing duration defaults to 300 ms, and the same value applies to every
                // branch below.
                var duration = data.getQueryParameter("duration")?.toLong()
                        ?: 300L
                var slideInAnim: Animation? = null
                // A custom direction needs rnAnimated, rnCustomizeAnimated and the A/B flag
                // together; any other case uses the bottom slide-in.
                if (rnAnimated && rnCustomizeAnimated) {
                    val fixFlag = RnFixConfig.ANDR_RN_FIX_MISS_REMOVE_ROOT_VIEW_ENABLE_V2_0
                    if (AbTestHolder.abConfig
                                    .getOrCache("andr_rn_container_customize_animation", BooleanTypeToken().getType(), false)
                    ) {
                        slideInAnim = AnimationUtils.loadAnimation(this, getAnimationRes(
                                data.getQueryParameter("direction") ?: "downToUp"
                                , true))
                    } else {
                        slideInAnim = AnimationUtils.loadAnimation(this,
                                R.anim.xyreactnative_rnview_bottom_in)
                    }
                } else {
                    slideInAnim = AnimationUtils.loadAnimation(this,
                            R.anim.xyreactnative_rnview_bottom_in)
                }
                slideInAnim.setDuration(duration)
                rootView.startAnimation(slideInAnim)
            }
        }
    }

    /**
     * Unlike the entry animation, this exit path does not depend on halfAnimated. Posting to
     * rootView runs the animation after work already queued for the view instead of inside this
     * call.
     */
    final override fun runAnimationOrFinish() {
        val md = Uri.parse(tag)
        val rnAnimated = md.getQueryParameter("rnAnimated")?.toBoolean() ?: false
        val rnCustomizeAnimated = md.getQueryParameter("rnCustomizeAnimated")?.toBoolean() ?: false
        val fixFlag = RnFixConfig.ANDR_RN_FIX_MISS_REMOVE_ROOT_VIEW_ENABLE_V2_0
        if (AbTestHolder.abConfig
                        .getOrCache("andr_rn_container_customize_animation", BooleanTypeToken().getType(), false) && rnAnimated && rnCustomizeAnimated) {
            val direction = md.getQueryParameter("direction") ?: "downToUp"
            val duration = md.getQueryParameter("duration")?.toLong() ?: 300L
            rootView.post(TranslucentAnimationRunner(this, direction, duration))
        } else {
            finish()
        }
    }

    final override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Transparent, so the screen beneath stays visible around the React content.
     */
    final override fun getBackgroundColor(): Int = Color.TRANSPARENT

    companion object {

        const val DEFAULT_VALUE: Int = 0

        @JvmStatic
        fun getAnimationRes(direction: String, shouldAnimate: Boolean): Int {
            return when (direction) {
                "upToDown" ->
                    if (shouldAnimate) R.anim.xyreactnative_rnview_top_in else R.anim
                            .xyreactnative_rnview_top_out
                "downToUp" ->
                    if (shouldAnimate) R.anim.xyreactnative_rnview_bottom_in else R.anim
                            .xyreactnative_rnview_bottom_out
                "leftToRight" ->
                    if (shouldAnimate) R.anim.xyreactnative_rnview_left_in else R.anim
                            .xyreactnative_rnview_left_out
                "rightToLeft" ->
                    if (shouldAnimate) R.anim.xyreactnative_rnview_right_in else R.anim
                            .xyreactnative_rnview_right_out
                else ->
                    if (shouldAnimate) R.anim.xyreactnative_rnview_bottom_in else R.anim
                            .xyreactnative_rnview_bottom_out
            }
        }
    }
}
