/*
 * Hosts a photo editing screen. onViewCreated binds the layout, reads the photo URI and camera
 * flag from the arguments, and builds an Editor and a PanelController that share the binding and
 * the view models. It then wires the touch and click listeners, builds the color swatch and font
 * rows, starts two collectors on the view lifecycle scope, and loads the photo through Glide into
 * a target that feeds the editor. The companion holds a bitmap bounds scan and the toolbar offset
 * animation, which writes this fragment's animator fields. onStop and onDestroyView read the
 * lateinit editor and panelController, so they depend on onViewCreated having assigned them first.
 */
package com.soltarex.post.fragment

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.android.material.search.f
import com.google.android.material.search.g_2
import com.soltarex.post.R
import com.soltarex.post.databinding.FragmentPhotoEditBinding
import com.soltarex.post.viewmodel.CameraViewModel
import com.soltarex.post.viewmodel.PostSharedViewModel
import com.lorvodex.xhstheme.R as ThemeR
import c8.PhotoTapCallback
import c8.PoiCardClickListener
import c8.PositionClickListener
import hb.FontSizeBarTouchListener
import i8.AddTextClickListener
import jb.FontItemClickListener
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import java.io.File
import unnamed.LifecycleLogUtils
import oe.ColorSwatchClickListener
import oe.Editor
import oe.FontSizeThumbTouchListener
import oe.PanelController
import oe.PhotoLoadTarget
import oe.PhotoTouchListener
import font.FontProvider
import qe.observeEditor

class PhotoEditFragment : Fragment(R.layout.fragment_photo_edit) {
    /**
     * This is null outside the view lifecycle but is dereferenced with !! everywhere, so any use
     * after onDestroyView throws.
     */
    var binding: FragmentPhotoEditBinding? = null
    private lateinit var cameraViewModel: CameraViewModel
    private val sharedViewModel: PostSharedViewModel by activityViewModels()

    private var photoUri: String? = null
    private var fromCamera = false
    lateinit var editor: Editor
    lateinit var panelController: PanelController

    private var lastSelectedIndex = 0
    /**
     * Holds the last target passed to animateOffset, so repeated calls with the same value are
     * ignored.
     */
    private var targetOffset = 0f
    /**
     * Holds the running offset animation, so a new call or onDestroyView can cancel it.
     */
    private var offsetAnimator: ValueAnimator? = null

    /**
     * The callback is created disabled and only handles back presses once something enables it. It
     * is registered with viewLifecycleOwner, so it is removed with the view.
     */
    private val overlayBackCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            panelController.dismissOverlay()
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0

        // Bounds of the non-transparent pixels, scanned on a copy downscaled to at most 200px.
        fun computeTightBounds(bitmap: Bitmap): TightRect? {
            // For example, a 1000x500 bitmap gives scale 0.2 and a 200x100 working copy, while a
            // 150x80 bitmap is scanned as is.
            val width = bitmap.width
            val height = bitmap.height
            val scaleThreshold = 200
            val maxDimension = maxOf(width, height)

            val scale: Float
            val workingWidth: Int
            val workingHeight: Int
            val workingBitmap: Bitmap

            if (maxDimension > scaleThreshold) {
                scale = scaleThreshold.toFloat() / maxDimension
                // coerceAtLeast keeps thin images valid. For a 1000x3 bitmap, 3 * 0.2 = 0.6
                // truncates to 0, which is raised to 1.
                workingWidth = (width * scale).toInt().coerceAtLeast(1)
                workingHeight = (height * scale).toInt().coerceAtLeast(1)
                workingBitmap = Bitmap.createScaledBitmap(bitmap, workingWidth, workingHeight, false)
            } else {
                scale = 1f
                workingWidth = width
                workingHeight = height
                workingBitmap = bitmap
            }

            try {
                // The bounds start inverted so the first opaque pixel sets all four edges, and
                // right or bottom staying at -1 means nothing was found.
                var left = workingWidth
                var top = workingHeight
                var right = -1
                var bottom = -1

                val rowPixels = IntArray(workingWidth)
                for (y in 0 until workingHeight) {
                    // The bitmap is read one row at a time into a single reused array of the
                    // working width.
                    workingBitmap.getPixels(rowPixels, 0, workingWidth, 0, y, workingWidth, 1)
                    for (x in 0 until workingWidth) {
                        // Any alpha above zero counts, so even faint pixels widen the bounds.
                        if (Color.alpha(rowPixels[x]) > 0) {
                            if (x < left) left = x
                            if (x > right) right = x
                            if (y < top) top = y
                            if (y > bottom) bottom = y
                        }
                    }
                }

                // A fully transparent bitmap yields null.
                if (right < 0 || bottom < 0) return null

                // Bounds are mapped back by dividing by the scale, and the +1 makes right and
                // bottom exclusive. For example, at scale 0.2, right 49 becomes 50 / 0.2 = 250
                // before clamping to the width, so the result is accurate only to about 1/scale
                // pixels.
                return TightRect(
                    left = (left / scale).toInt().coerceIn(0, width),
                    top = (top / scale).toInt().coerceIn(0, height),
                    right = ((right + 1) / scale).toInt().coerceIn(0, width),
                    bottom = ((bottom + 1) / scale).toInt().coerceIn(0, height),
                )
            } finally {
                // Only the scaled copy is recycled, never the caller's bitmap. The finally block
                // also covers the null return.
                if (workingBitmap !== bitmap) {
                    workingBitmap.recycle()
                }
            }
        }

        /**
         * Moves textToolbar to newTarget and fontSizeBarContainer to newTarget minus paletteH over
         * 200 ms. Each run starts from the views' current translation, so an interrupted move
         * continues from where the views are.
         */
        fun animateOffset(fragment: PhotoEditFragment, newTarget: Float, paletteH: Float) {
            if (newTarget == fragment.targetOffset) return
            fragment.offsetAnimator?.cancel()
            // The target is stored before the animation runs, so calls made during the animation
            // compare against the new value.
            fragment.targetOffset = newTarget
            val startC = fragment.binding!!.textToolbar.translationY
            val startL = fragment.binding!!.fontSizeBarContainer.translationY
            val paletteH2 = paletteH
            ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 200
                addUpdateListener { animation ->
                    val p = animation.animatedFraction
                    fragment.binding!!.textToolbar.translationY = startC + (newTarget - startC) * p
                    fragment.binding!!.fontSizeBarContainer.translationY = startL + (newTarget - paletteH2 - startL) * p
                }
                addListener(object : android.animation.Animator.AnimatorListener {
                    // cancel() triggers onAnimationCancel before onAnimationEnd, so this flag
                    // stops a superseded animation from hiding the font size controls.
                    private var cancelled = false
                    override fun onAnimationStart(animation: android.animation.Animator) {}
                    override fun onAnimationEnd(animation: android.animation.Animator) {
                        // The font size controls are hidden only when an animation back to 0 completes.
                        if (newTarget == 0f && !cancelled) {
                            fragment.binding!!.fontSizeThumb.visibility = View.GONE
                            fragment.binding!!.ivFontSizeBar.visibility = View.GONE
                            fragment.binding!!.textEditOverlay.setBackgroundResource(R.drawable.bg_panel_pill_tab)
                        }
                    }
                    override fun onAnimationCancel(animation: android.animation.Animator) {
                        cancelled = true
                    }
                    override fun onAnimationRepeat(animation: android.animation.Animator) {}
                })
                fragment.offsetAnimator = this
                start()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The animator is cancelled before binding is cleared, because its update listener
        // dereferences binding with !!.
        offsetAnimator?.cancel()
        offsetAnimator = null
        panelController.isViewActive = false
        // release runs while binding is still set, since it is reached through it.
        binding!!.cutoutStrokeView.release()
        binding = null
    }

    override fun onStop() {
        super.onStop()
        val currentEditor = editor
        val state = currentEditor.state
        // Only the two in-flight animation states are moved to CUTOUT_READY. Every other state is
        // left unchanged.
        if (state == Editor.State.STROKE_ANIMATING || state == Editor.State.FLY_ANIMATING) {
            currentEditor.updateState(Editor.State.CUTOUT_READY)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentPhotoEditBinding.bind(view)
        // Missing arguments give a null URI, which skips the photo load below, and fromCamera
        // false.
        photoUri = arguments?.getString("photo_uri")
        fromCamera = arguments?.getBoolean("is_from_camera") ?: false
        // CameraViewModel is scoped to the parent fragment, so this throws if the fragment is not
        // nested. The shared view model is scoped to the activity.
        cameraViewModel = ViewModelProvider(requireParentFragment())[CameraViewModel::class.java]
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, overlayBackCallback)
        val ed = Editor(binding!!, lifecycleScope, sharedViewModel)
        this.editor = ed
        val panelCtrl = PanelController(binding!!, sharedViewModel, cameraViewModel)
        this.panelController = panelCtrl
        // Editor receives the panel controller after construction, because the controller is built
        // after the editor.
        ed.panelController = panelCtrl

        val onPhotoTap = PhotoTapCallback(this, 22)
        // Gesture state shared by the touch handler of the photo and the cutout
        val activePointerId = Ref.IntRef()
        // The pointer id starts at -1, outside the non-negative range of valid pointer ids.
        activePointerId.element = -1
        val downX = Ref.FloatRef()
        val downY = Ref.FloatRef()
        val lastX = Ref.FloatRef()
        val lastY = Ref.FloatRef()
        val moved = Ref.BooleanRef()
        val dragging = Ref.BooleanRef()
        val pinching = Ref.BooleanRef()
        val ed2 = ed.binding
        // The slop is 4 dp in pixels. For example, density 2.75 gives 11 px.
        val touchSlop = ed2.root.context.resources.displayMetrics.density * 4.0f
        val photoTouchListener = PhotoTouchListener(
            pinching, ed, dragging, activePointerId, downX, downY, lastX, lastY, moved, touchSlop, onPhotoTap
        )
        // One listener instance serves both the photo and the cutout, so they share the same
        // gesture refs.
        ed2.ivPhoto.setOnTouchListener(photoTouchListener)
        ed2.ivCutout.setOnTouchListener(photoTouchListener)
        ed2.btnCutout.setOnClickListener(com.google.android.material.datepicker.d(ed, 18))
        val ctrl = this.panelController
        val ba: FragmentPhotoEditBinding = ctrl.binding
        ba.tvTextDone.setOnClickListener(PoiCardClickListener(ctrl, 13))
        ba.textEditOverlay.setOnClickListener(f(ctrl, 13))
        ba.tabColor.setOnClickListener(PositionClickListener(ctrl, 15))
        ba.tabFont.setOnClickListener(g_2(ctrl, 21))

        val ll = ba.colorPaletteContainer
        // Any existing children are cleared before one swatch is added per color option.
        ll.removeAllViews()
        val list = ctrl.colorOptions
        var i = 0
        for (item in list) {
            val dot = View(ba.root.getContext())
            dot.setClickable(true)
            dot.setFocusable(true)
            // Each swatch captures its own index i for its click handler.
            dot.setOnClickListener(ColorSwatchClickListener(ctrl, i))
            ll.addView(dot, LinearLayout.LayoutParams(0, 0))
            val swatchColor = list[i].color
            // i == 0 is true only for the first swatch.
            PanelController.styleSwatch(dot, swatchColor, false, i == 0)
            i++
        }

        val ll2 = ba.fontItemContainer
        // The font row is rebuilt from FontProvider.fonts in the same way, with one TextView per
        // font.
        ll2.removeAllViews()
        val fonts = FontProvider.fonts
        var i2 = 0
        for (font in fonts) {
            val tv = TextView(ba.root.getContext())
            tv.text = font.label
            val fontAsset = font.name
            // Only the font named HCSZT uses the 20 text dimension, and the others use 14.
            val textSizeDim = if (fontAsset == "HCSZT") ThemeR.dimen.xhs_theme_text_20 else ThemeR.dimen.xhs_theme_text_14
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getContext().getResources().getDimension(textSizeDim))
            tv.setTextColor(Color.parseColor("#FFFFFFFF"))
            tv.setGravity(Gravity.CENTER)
            tv.setIncludeFontPadding(false)
            tv.setTypeface(FontProvider.getTypeface(fontAsset))
            val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LifecycleLogUtils.dipToPixels(1, 36.0f).toInt())
            // Only the first item gets a start margin of 16. Every item gets an end margin of 8.
            if (i2 == 0) {
                lp.setMarginStart(LifecycleLogUtils.dipToPixels(1, 16.0f).toInt())
            }
            lp.setMarginEnd(LifecycleLogUtils.dipToPixels(1, 8.0f).toInt())
            tv.setLayoutParams(lp)
            tv.setPadding(
                LifecycleLogUtils.dipToPixels(1, 12.0f).toInt(),
                0,
                LifecycleLogUtils.dipToPixels(1, 12.0f).toInt(),
                0
            )
            tv.setOnClickListener(FontItemClickListener(3, ctrl, font))
            ll2.addView(tv)
            i2++
        }

        // The current selection is reapplied after both rows exist, so it can style the newly
        // added views.
        ctrl.applySelection(ctrl.selection)
        // These refs carry drag state across touch events for the font size thumb listener.
        val yA = Ref.FloatRef()
        val yB = Ref.FloatRef()
        ba.fontSizeThumb.setOnTouchListener(FontSizeThumbTouchListener(yA, yB, ctrl))
        ba.fontSizeBarContainer.setOnTouchListener(FontSizeBarTouchListener(ctrl, 1))
        ba.btnAddText.setOnClickListener(AddTextClickListener(ctrl, 21))

        // Both collectors run on the view lifecycle scope and are cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch(block = observeEditor(this))
        viewLifecycleOwner.lifecycleScope.launch(block = collectPanelState(this))

        val uriStr = this.photoUri
        if (uriStr != null) {
            val editor2 = this.editor
            val fromCamera2 = this.fromCamera
            // The photo view is made visible before the asynchronous load starts.
            editor2.binding.ivPhoto.setVisibility(View.VISIBLE)
            // Glide.with(this) ties the request to this fragment's lifecycle.
            Glide.with(this)
                .asBitmap()
                .load(Uri.parse(uriStr))
                .into(PhotoLoadTarget(editor2, fromCamera2))
        }
    }

    data class RenderResult(val file: File, val width: Int, val height: Int, val photoW: Float, val photoCenterX: Float, val photoCenterY: Float, val imageType: Int, val bgColor: String)

    /**
     * Edges are in the original bitmap's pixels, with right and bottom exclusive and clamped to
     * its width and height.
     */
    data class TightRect(
        val left: Int,
        val top: Int,
        val right: Int,
        val bottom: Int,
    )
}
