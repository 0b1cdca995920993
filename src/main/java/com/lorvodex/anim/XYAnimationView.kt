/*
 * A FrameLayout that chooses a PAG or Lottie delegate from XML attributes once, at construction,
 * and forwards every AnimationController call and setFallbackImage to that delegate. The
 * constructor reads the attributes and builds the delegate. It then lets the delegate set up its
 * layout and apply the remaining attributes before the TypedArray is recycled.
 */
package com.lorvodex.anim

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import animation3.AnimationType
import animation3.AnimationController
import animation3.AnimationView
import com.uber.autodispose.ScopeProvider
import com.lorvodex.widgets.XYImageView
import app.log.AppLogger
import app.animation.strategy.AnimationViewDelegate
import animation.pag.PagViewDelegate

class XYAnimationView : FrameLayout, AnimationController {

    val imageView = XYImageView(context)

    /**
     * Always assigned by the three-argument constructor, which the other two reach through this(),
     * so the setters never run before it is set.
     */
    lateinit var animationStrategy: AnimationView

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.XYAnimationView)
        // The stored int is used as an ordinal into AnimationType.values(); with no attribute set
        // it defaults to PAG's ordinal.
        val animType = AnimationType.values()[
                array.getInt(
                    R.styleable.XYAnimationView_anim_type,
                    AnimationType.PAG.ordinal
                )
        ]
        val isCenterLayout = array.getBoolean(
            R.styleable.XYAnimationView_big_pag_anim, false
        )
        // AutoDispose's UNBOUND scope never signals disposal, so it gives the delegate no
        // end-of-life signal from this view.
        val scope = ScopeProvider.UNBOUND
        val lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        AppLogger.info("XYAnimationView", "XYAnimationView createAnimationView: type ${animType.type} ")
        val strategy: AnimationView = when (animType) {
            AnimationType.PAG -> {
                PagViewDelegate(this)
            }
            AnimationType.Lottie -> {
                AnimationViewDelegate(this)
            }
        }
        animationStrategy = strategy
        // Layout setup runs before applyAttributes, and both must finish reading the TypedArray
        // before recycle() below.
        strategy.setupLayout(isCenterLayout, scope, lp)
        animationStrategy.applyAttributes(array)
        array.recycle()
        AppLogger.info("XYAnimationView", "XYAnimationView init animType:${animType}")
    }

    fun setFallbackImage(url: String) {
        animationStrategy.setFallbackImage(url)
    }

    override fun setFileName(fileName: String) {
        animationStrategy.setFileName(fileName)
    }

    override fun setPagScaleMode(mode: Int) {
        animationStrategy.setPagScaleMode(mode)
    }

    override fun setProgress(progress: Float) {
        animationStrategy.setProgress(progress)
    }

    override fun setRepeatCount(count: Int) {
        animationStrategy.setRepeatCount(count)
    }

    override fun setScaleType(scaleType: ImageView.ScaleType) {
        animationStrategy.setScaleType(scaleType)
    }
}
