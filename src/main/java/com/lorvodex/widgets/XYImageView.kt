/*
 * Extends Fresco's SimpleDraweeView to load an image from a URI, or from a ShapeStyle that also
 * sets the view's size, margins, rounding and placeholder. Every constructor turns on a hardware
 * layer and sets the fade to 0. setImageURI is the shared loading path: it skips an unchanged URI,
 * builds a controller from the current one, and adds a resized request when a size is known. The
 * ShapeStyle methods read strokeWidth as width, radius as height, elevation as corner radius,
 * alpha as border width and text as the image URL. They differ in when imageInfo is stored and
 * whether placeholders are reapplied.
 */
package com.lorvodex.widgets

import android.annotation.TargetApi
import android.content.Context
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import app.widget.ShapeType
import app.widget.ShapeStyle

import com.facebook.drawee.generic.RoundingParams

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequestBuilder

import theme.ColorResolver

open class XYImageView : SimpleDraweeView {

    constructor(context: Context) : super(context) {
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // A zero fade shows each loaded image at once instead of fading it in over the
        // placeholder.
        setFadeDuration(0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
        setFadeDuration(0)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
        setFadeDuration(0)
    }

    /**
     * Last URI handed to a controller; starting as Uri.EMPTY lets the first real URI pass the
     * inequality check in setImageURI.
     */
    var imageUri: Uri = Uri.EMPTY
    /**
     * createSizedRequest reads this for the resize dimensions, so its value at the moment of a
     * load decides the request size.
     */
    @set:JvmName("setImageStyle")
    var imageInfo: ShapeStyle? = null

    override fun getControllerBuilder(): PipelineDraweeControllerBuilder {
        val controllerBuilder = super.getControllerBuilder()
        if (controllerBuilder != null && controllerBuilder is PipelineDraweeControllerBuilder) {
            return controllerBuilder
        }
        // When super's builder is not a PipelineDraweeControllerBuilder, a new Fresco builder is returned on each call.
        return Fresco.newDraweeControllerBuilder()
    }

    fun setFadeDuration(duration: Int) {
        // When the hierarchy is missing, the call does nothing.
        hierarchy?.let {
            it.fadeDuration = duration
        }
    }

    final override fun setImageURI(uri: Uri?, callerContext: Any?) {
        // A null URI or the URI already loaded is ignored, so repeated binds to the same image
        // keep the current controller.
        if (uri != null && imageUri != uri) {
            imageUri = uri
            controllerBuilder
                    .apply {
                        // Fresco's builder takes no null caller context; a null one leaves it as it is.
                        callerContext?.let { setCallerContext(it) }
                    }
                    .setUri(imageUri)
                    .apply {
                        // Passing the current controller lets Fresco reuse it rather than attach a
                        // fresh one; animated images start on their own.
                        setOldController(controller)
                        setAutoPlayAnimations(true)
                    }
                    .apply {
                        // With no size known the builder keeps the plain URI; with one, the
                        // resized request built from the same imageUri is used instead.
                        createSizedRequest()?.let {
                            setImageRequest(it)
                        }
                    }
                    .let {
                        controller = it.build()
                    }
        }
    }


    /**
     * Width comes from imageInfo.strokeWidth and height from imageInfo.radius. A zero falls back to the
     * view's size, and null is returned if either is still 0. Example: width 200, radius 0, view
     * height 150 gives 200x150.
     */
    fun createSizedRequest(): ImageRequest? {
        val w = imageInfo?.strokeWidth ?: 0
        val h = imageInfo?.radius ?: 0
        val wRsz = if (w != 0) w else width
        val hRsz = if (h != 0) h else height
        val re =
                if (wRsz != 0 && hRsz != 0)
                    ImageRequestBuilder.newBuilderWithSource(imageUri)
                            .apply { resizeOptions = ResizeOptions(wRsz, hRsz) }
                            .build()
                else null

        return re
    }

    /**
     * Same size rules as createSizedRequest, but it always returns a builder and adds resize
     * options only when both dimensions are non-zero.
     */
    private fun getSizedImageRequestBuilder(): ImageRequestBuilder {
        val sTagWidth = imageInfo?.strokeWidth ?: 0
        val sTagHeight = imageInfo?.radius ?: 0
        var wRsz = if (sTagWidth != 0) sTagWidth else width
        var hRsz = if (sTagHeight != 0) sTagHeight else height

        val builder =
                if (wRsz != 0 && hRsz != 0)
                    ImageRequestBuilder.newBuilderWithSource(imageUri)
                            .apply { resizeOptions = ResizeOptions(wRsz, hRsz) }
                else ImageRequestBuilder.newBuilderWithSource(imageUri)

        return builder
    }

    fun setImageInfoWithControllerListener(info: ShapeStyle) {
        // Stored before loading so createSizedRequest below uses this style's dimensions.
        imageInfo = info
        info.let {
            // The layout is resized only when both dimensions are positive and either one differs
            // from the current params; margins come from padding when the params support them.
            if (it.strokeWidth > 0 && it.radius > 0) {
                val w = layoutParams.width
                val h = layoutParams.height
                if (it.strokeWidth != w || it.radius != h) {
                    layoutParams.width = it.strokeWidth
                    layoutParams.height = it.radius
                    val padding = it.padding
                    if (layoutParams is ViewGroup.MarginLayoutParams && padding != null) {
                        (layoutParams as ViewGroup.MarginLayoutParams).setMargins(padding.left, padding.top, padding.right, padding.bottom)
                    }
                    // Assigning the params to themselves makes the view request a new layout with
                    // the edited values.
                    layoutParams = layoutParams
                }
            }

            when (it.shape) {
                ShapeType.CIRCLE -> {
                    //圆形
                    hierarchy.setRoundingParams(RoundingParams().apply {
                        // The border uses strokeColor as its colour and alpha as its width, and is
                        // added only when alpha is non-zero.
                        roundAsCircle = true
                        if (it.alpha != 0f)
                            setBorder(it.strokeColor, it.alpha)
                    })
                }
                ShapeType.ROUNDED_RECT -> {
                    //带圆角的矩形
                    hierarchy.setRoundingParams(RoundingParams.fromCornersRadius(it.elevation.toFloat()))
                }
                else -> {

                }
            }

            // Both placeholders are applied in turn, so a background, when present, replaces the
            // fill colour.
            if (it.fillColor != 0) {
                hierarchy.setPlaceholderImage(ColorResolver.getDrawable(it.fillColor))
            }
            it.background?.let {
                hierarchy.setPlaceholderImage(it)
            }

            // Unlike setImageURI, this path sets no caller context and clears the controller
            // listener; the URI check still skips reloading the same image.
            Uri.parse(it.text).let {
                if (it != null && imageUri != it) {
                    imageUri = it
                    controllerBuilder
                            .setUri(imageUri)
                            .apply {
                                setOldController(controller)
                                setControllerListener(null)
                                setAutoPlayAnimations(true)
                            }
                            .apply {
                                createSizedRequest()?.let {
                                    setImageRequest(it)
                                }
                            }
                            .let {
                                controller = it.build()
                            }
                }
            }
        }
    }

    fun setImageInfo(info: ShapeStyle) {
        // Shares the companion's implementation, which stores the style before doing anything
        // else.
        applyImageInfo(this, info)
    }

    // 提高placeHolder的加载速度
    fun setImageInfoWithPlaceHolderImprove(info: ShapeStyle) {
        info.let {
            if (it.strokeWidth > 0 && it.radius > 0) {
                val w = this.layoutParams.width
                val h = this.layoutParams.height
                if (it.strokeWidth != w || it.radius != h) {
                    this.layoutParams.width = it.strokeWidth
                    this.layoutParams.height = it.radius
                    val padding = it.padding
                    if (this.layoutParams is ViewGroup.MarginLayoutParams && padding != null) {
                        (this.layoutParams as ViewGroup.MarginLayoutParams).setMargins(padding.left, padding.top, padding.right, padding.bottom)
                    }
                    this.layoutParams = this.layoutParams
                }
            }

            when (it.shape) {
                ShapeType.CIRCLE -> {
                    //圆形
                    this.hierarchy.setRoundingParams(RoundingParams().apply {
                        roundAsCircle = true
                        if (it.alpha != 0f)
                            setBorder(it.strokeColor, it.alpha)
                    })
                }
                ShapeType.ROUNDED_RECT -> {
                    //带圆角的矩形
                    this.hierarchy.setRoundingParams(RoundingParams.fromCornersRadius(it.elevation.toFloat()))
                }
                else -> {

                }
            }

            // Fill and background are reapplied only when they differ from the stored style, or
            // when none is stored; the background is also reapplied after a new fill.
            // This relies on imageInfo being updated only at the end.
            val fillApplied = it.fillColor != 0 && (imageInfo?.let { old -> old.fillColor != it.fillColor } ?: true)
            if (fillApplied) {
                this.hierarchy.setPlaceholderImage(ColorResolver.getDrawable(it.fillColor))
            }

            if (it.background != null && (fillApplied || (imageInfo?.let { old -> old.background != it.background } ?: true))) {
                it.background?.let {
                    this.hierarchy.setPlaceholderImage(it)
                }
            }

            // setImageUrl runs before imageInfo is replaced, so any resized request it builds
            // takes its dimensions from the previous style or the view size. Empty text skips
            // loading and keeps the current image.
            this.setImageUrl(it.text)

            this.imageInfo = it
        }
    }

    fun setImageUrl(s: String?) {
        // Null or empty strings return early, so Uri.parse never sees them.
        if (TextUtils.isEmpty(s))
            return
        this.setImageURI(Uri.parse(s))
    }

    companion object {

        @JvmStatic
        fun applyImageInfo(imageView: XYImageView, info: ShapeStyle) {
            imageView.imageInfo = info
            info.let {
                if (it.strokeWidth > 0 && it.radius > 0) {
                    val w = imageView.layoutParams.width
                    val h = imageView.layoutParams.height
                    if (it.strokeWidth != w || it.radius != h) {
                        imageView.layoutParams.width = it.strokeWidth
                        imageView.layoutParams.height = it.radius
                        val padding = it.padding
                        if (imageView.layoutParams is ViewGroup.MarginLayoutParams && padding != null) {
                            (imageView.layoutParams as ViewGroup.MarginLayoutParams).setMargins(padding.left, padding.top, padding.right, padding.bottom)
                        }
                        imageView.layoutParams = imageView.layoutParams
                    }
                }

                when (it.shape) {
                    ShapeType.CIRCLE -> {
                        //圆形
                        imageView.hierarchy.setRoundingParams(RoundingParams().apply {
                            roundAsCircle = true
                            if (it.alpha != 0f)
                                setBorder(it.strokeColor, it.alpha)
                        })
                    }
                    ShapeType.ROUNDED_RECT -> {
                        //带圆角的矩形
                        imageView.hierarchy.setRoundingParams(RoundingParams.fromCornersRadius(it.elevation.toFloat()))
                    }
                    else -> {

                    }
                }

                if (it.fillColor != 0) {
                    imageView.hierarchy.setPlaceholderImage(ColorResolver.getDrawable(it.fillColor))
                }

                // A background, when present, replaces the fill placeholder set just above.
                it.background?.let {
                    imageView.hierarchy.setPlaceholderImage(it)
                }

                // The parsed style text always goes through setImageURI, so an unchanged URI
                // leaves the controller as it is.
                imageView.setImageURI(Uri.parse(it.text), null)
            }
        }
    }

}
