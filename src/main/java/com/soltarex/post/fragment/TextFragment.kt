/*
 * Composes a plain-text post, keeping the typed text, the chosen font and a saved background theme
 * in TextViewModel and restyling the view as they change. onViewCreated restores the font name and
 * theme index from KvStore and builds the font picker. It then wires the text watcher, the gesture
 * and touch handlers and the view-model observers. Each text edit recomputes the font size and
 * line spacing from the text length and the current font, through setFontSize and
 * updateLineSpacing. buildSendPostRequest turns that state, plus the input's current color, into a
 * SendPostRequest, and the lifecycle callbacks send impression, page-view and page-end tracking
 * events.
 */
package com.soltarex.post.fragment

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.soltarex.entitys.post.PostMediaType
import com.soltarex.entitys.post.SendPostRequest
import com.soltarex.entitys.post.SendPostTextFont
import com.soltarex.post.R
import com.soltarex.post.databinding.FragmentTextBinding
import com.soltarex.post.viewmodel.PostSharedViewModel
import com.soltarex.post.viewmodel.TextViewModel
import com.lorvodex.xhstheme.R as XhsThemeR
import font.FontProvider
import com.soltarex.widgets.collage.fonts.FontSizes
import kotlinx.coroutines.launch
import postpage.PostPageContent
import red.data.platform.tracker_lite.TrackLite
import storage.KvStore
import style.TextBackground
import tracker.TrackEvent
import tracker.TrackerFactory
import unnamed.LifecycleLogUtils

class TextFragment : Fragment(R.layout.fragment_text),PostPageContent{

    private val textViewModel: TextViewModel by viewModels()
    private var pageStartTime: Long = 0L
    private val sharedViewModel: PostSharedViewModel by activityViewModels()
    private var overlayLayout: FrameLayout? = null

    /**
     * Last text size and line height applied to the input, kept so setFontSize can skip redundant
     * updates. Both start from what FontSizes gives for empty text in the "Default" font.
     */
    private var textSize = FontSizes.textSizeSp(0, "Default")
    private var lineSpacing = FontSizes.lineHeightDp(0, "Default")
    /**
     * Returns null when the text is null, empty or only whitespace, so nothing is sent. The font
     * name is dropped when it is "Default", and colors are written as eight-digit ARGB hex, so
     * opaque black 0xFF000000 becomes "#FF000000". Sizes are truncated to whole numbers, so a 17.8
     * text size is sent as "17". It reads binding, so it may only run while the view exists.
     */
    override suspend fun buildSendPostRequest(): SendPostRequest? {
        val text = textViewModel.textInputLive.value?.takeIf { it.isNotBlank() }
            ?: return null
        val fontName = textViewModel.placeholderLive.value
            ?.takeIf { it != "Default" }
        val fontColor = String.format("#%08X", binding.etTextInput.currentTextColor)
        val background = textViewModel.backgroundColor.value?.let { String.format("#%08X", it) }
        val coverIndex = textViewModel.backgroundStyle.value?.theme
        return SendPostRequest(
            0,
            text,
            mediaType = PostMediaType.TEXT.value,
            textFont = SendPostTextFont(
                fontFamily = fontName,
                fontSize = textSize.toInt().toString(),
                fontColor = fontColor,
                lineHeight = lineSpacing.toInt().toString(),
                color = background,
                fillMode = coverIndex
            )
        )
    }
    private var _binding: FragmentTextBinding? = null
    /**
     * Valid only between onViewCreated and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding: FragmentTextBinding get() = _binding!!


    private var colorSelection: TextBackground? = null
    private var gestureDetector: GestureDetector? = null
    /**
     * Set by a qualifying fling; the next ACTION_UP on the input consumes it to dismiss the
     * keyboard.
     */
    private var swipeHintPending = false
    private var fontIndex = 0
    private var colorAnimator: ValueAnimator? = null
    private var isSwiping = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentTextBinding.bind(view)

        // An empty stored name means no font was chosen yet and maps to "Default".
        val savedFontName = KvStore.getDefault()
            .getString("post_text_font_name", "")
        textViewModel.placeholder.value =
            savedFontName.ifEmpty { "Default" }

        // Clamped into the valid BG_COLORS index range, so a stale stored index of 9 with six
        // colors becomes 5.
        val savedIndex = KvStore.getDefault()
            .getInt("post_text_theme_index", 0)
            .coerceIn(TextViewModel.BG_COLORS.indices)
        textViewModel.tabIndex.value = savedIndex
        textViewModel.backgroundColor.value?.let { binding.root.setBackgroundColor(it) }

        // =========================================================
        // 【核心对接】为 EditText 设置随字号改变的 Hint 动态行距
        // =========================================================
        binding.etTextInput.hint = getString(R.string.post_text_hint)
        // Null means the spacing is derived from the current text length, which is 0 before any
        // input.
        updateLineSpacing(null)

        initFontPicker()

        // Must follow initFontPicker, because highlightTheme restyles the picker's children by
        // position.
        highlightTheme(savedFontName.ifEmpty { "Default" })
        binding.etTextInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Each edit stores the text and re-derives size and spacing from its length, so the
            // font size can change as the text grows or shrinks.
            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString().orEmpty()
                textViewModel.setText(text)
                setFontSize(text.length, textViewModel.placeholderLive.value ?: "Default")
            }
        })
        setupGestureDetector()
        setupTouchListeners()
        // Fonts load on the view lifecycle scope, so the load is cancelled if the view is
        // destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            textViewModel.loadFonts()
        }
        observeViewModel()

        val inputDataManager = KvStore.getDefault()
        // The flag is written before the hint plays, so the hint shows at most once even if the
        // animation is interrupted or the page closes.
        if (!inputDataManager.getBoolean("post_text_swipe_hint_shown", false)) {
            inputDataManager.putBoolean2("post_text_swipe_hint_shown", true)
            binding.swipeHintDim.visibility = View.VISIBLE
            binding.lottieSwipeHint.visibility = View.VISIBLE
            binding.lottieSwipeHint.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(p0: Animator) {
                }

                override fun onAnimationStart(p0: Animator) {
                }

                override fun onAnimationCancel(p0: Animator) {
                }

                override fun onAnimationEnd(p0: Animator) {
                    // Uses _binding rather than binding because the animation can end after
                    // onDestroyView has cleared it.
                    _binding?.let { it.swipeHintDim.visibility = View.GONE }
                }

            })
            binding.lottieSwipeHint.playAnimation()
        }
        val tracker = TrackerFactory.getTracker()
        val params = HashMap<String, Any?>()
        val action = TrackLite.TrackAction.IMPRESSION
        params["source"] = sharedViewModel.publishSource
        // The event is built and sent while holding a lock on the shared tracker. The same pattern
        // repeats in onResume and onPause with other point ids and elements.
        synchronized(tracker) {
            val event = TrackEvent()
            event.source = TrackEvent.TrackSource.NATIVE
            event.pointId = 99548
            event.pageName = "word_page"
            event.elementName = "post_background"
            event.action = action
            event.params = params
            tracker.track(event)
        }
    }

    override fun onResume() {
        super.onResume()
        // Marks the start of the visible period that onPause measures. elapsedRealtime is
        // monotonic, so wall-clock changes don't skew the duration.
        pageStartTime = SystemClock.elapsedRealtime()
        val tracker = TrackerFactory.getTracker()
        val params = HashMap<String, Any?>()
        val action = TrackLite.TrackAction.PAGE_VIEW
        params["source"] = sharedViewModel.publishSource
        synchronized(tracker) {
            val event = TrackEvent()
            event.source = TrackEvent.TrackSource.NATIVE
            event.pointId = 99511
            event.pageName = "word_page"
            event.elementName = "post_page"
            event.action = action
            event.params = params
            tracker.track(event)
        }
    }

    override fun onPause() {
        super.onPause()
        // Zero when no start was recorded. Resetting afterwards means a second pause without a
        // resume also reports 0. Resuming at 10,000 ms and pausing at 13,500 ms sends "3500".
        val duration = if (pageStartTime > 0) SystemClock.elapsedRealtime() - pageStartTime else 0L
        pageStartTime = 0L
        val tracker = TrackerFactory.getTracker()
        val params = HashMap<String, Any?>()
        params["duration"] = duration.toString()
        val action = TrackLite.TrackAction.PAGE_END
        params["source"] = sharedViewModel.publishSource
        synchronized(tracker) {
            val event = TrackEvent()
            event.source = TrackEvent.TrackSource.NATIVE
            event.pointId = 99512
            event.pageName = "word_page"
            event.elementName = "post_page"
            event.action = action
            event.params = params
            tracker.track(event)
        }
    }

    /**
     * spValue is the text length, not a size in sp; FontSizes maps length and font name to a text
     * size and a line height. setTextSize runs before updateLineSpacing, which matters because the
     * spacing is computed from the paint's font metrics at the new size.
     */
    fun setFontSize(spValue: Int, fontName: String) {
        val fontSize = FontSizes.textSizeSp(spValue, fontName)
        val sizeChanged = textSize != fontSize
        if (sizeChanged) {
            textSize = fontSize
            binding.etTextInput.setTextSize(fontSize)
        }
        val expectedSpacing = FontSizes.lineHeightDp(spValue, fontName)
        if (sizeChanged || lineSpacing != expectedSpacing) {
            updateLineSpacing(spValue)
        }
    }

    private fun initFontPicker() {
        val fontPickerContainer = binding.fontItemContainer

        // One chip per FontProvider.fonts entry, added in list order. highlightTheme depends on
        // the child at position i being the chip for font i, so the container must hold no other
        // views before these.
        FontProvider.fonts.forEachIndexed { index, previewItem ->
            val tvItem = TextView(requireContext()).apply {
                text = previewItem.label
                // The font named "HCSZT" gets the larger 20 dimension for its preview label; every
                // other font gets 14.
                val textSize = if (previewItem.name == "HCSZT") {
                    XhsThemeR.dimen.xhs_theme_text_20
                } else {
                    XhsThemeR.dimen.xhs_theme_text_14
                }
                setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(textSize))
                includeFontPadding = false
                gravity = Gravity.CENTER
                setHeight(LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 36f).toInt())
                setPadding(
                    LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 12f).toInt(), 0,
                    LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 12f).toInt(), 0
                )
                typeface = FontProvider.getTypeface(previewItem.name)
                isClickable = true
                isFocusable = true

                // No observer drives chip highlighting, so the click restyles the chips itself
                // before storing the name in textViewModel.placeholder.
                setOnClickListener {
                    highlightTheme(previewItem.name)
                    textViewModel.placeholder.value = previewItem.name
                }
            }

            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 36f).toInt()
            )

            // Only chips after the first get the 8dp start margin, so the gaps fall between chips
            // and not before the first one.
            if (index > 0) {
                params.marginStart = LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 8f).toInt()
            }

            fontPickerContainer.addView(tvItem, params)
        }
    }

    private fun observeViewModel() {
        // A font change re-runs setFontSize with the current text length, because size and line
        // height depend on the font as well as the length.
        textViewModel.placeholderLive.observe(viewLifecycleOwner) {
            // 切换字体名称时，重新计算行距
            setFontSize(textViewModel.textInputLive.value?.length ?: 0, it ?: "Default")
        }

        textViewModel.backgroundColor.observe(viewLifecycleOwner) { color ->
            binding.root.setBackgroundColor(color)
        }

        textViewModel.backgroundStyle.observe(viewLifecycleOwner) { theme ->
            colorSelection = theme
        }
    }

    /**
     * Walks the fonts and the picker children in parallel. The chip whose font name equals theme
     * gets the selected fill and text color, and every other chip gets the unselected pair. A name
     * that matches no font leaves all chips unselected. The corner radius is 10dp, converted with
     * the system display metrics.
     */
    fun highlightTheme(theme: String) {
        val container = binding.fontItemContainer
        FontProvider.fonts.forEachIndexed { index, previewItem ->
            val view = container.getChildAt(index)
            if (view is TextView) {
                val isSelected = previewItem.name == theme
                val bg = GradientDrawable().apply {
                    cornerRadius = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        10f,
                        Resources.getSystem().displayMetrics
                    )
                    if (isSelected) {
                        setColor(Color.parseColor("#E6303034"))
                        view.setTextColor(Color.parseColor("#FFFFFFFF"))
                    } else {
                        setColor(Color.parseColor("#0D303034"))
                        view.setTextColor(Color.parseColor("#CC000000"))
                    }
                }
                view.background = bg
            }
        }
    }

    private fun setupGestureDetector() {
        gestureDetector = GestureDetector(requireContext(),
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onFling(
                    e1: MotionEvent?,
                    e2: MotionEvent,
                    velocityX: Float,
                    velocityY: Float
                ): Boolean {
                    // e1 can be null when the down event was not seen, and such flings are
                    // ignored. A fling counts when its horizontal speed exceeds 500 px/s and it
                    // either ends within 200 px of the input's measured right edge or travels more
                    // than 100 px leftward. For example, a fling from x=600 to x=450 qualifies by
                    // moving 150 px left.
                    if (e1 != null && kotlin.math.abs(velocityX) > 500) {
                        if (e2.x > binding.etTextInput.measuredWidth - 200 || (e1.x - e2.x) > 100) {
                            binding.etTextInput.requestFocus()
                            swipeHintPending = true
                            return true
                        }
                    }
                    return false
                }
            })
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupTouchListeners() {
        // Every touch on the root goes to the gesture detector, which is how flings are noticed.
        binding.root.setOnTouchListener { _, event ->
            gestureDetector?.onTouchEvent(event) ?: false
        }

        binding.textScrollView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                val x = event.x.toInt()
                val y = event.y.toInt()
                val touchOutsideEditText =
                    !binding.etTextInput.getGlobalVisibleRect(android.graphics.Rect()) || (x < binding.etTextInput.left || x > binding.etTextInput.right || y < binding.etTextInput.top || y > binding.etTextInput.bottom)

                if (touchOutsideEditText) {
                    binding.etTextInput.requestFocus()
                    (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager).showSoftInput(
                        binding.etTextInput,
                        android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT
                    )
                    return@setOnTouchListener true
                }
            }
            // Any other event falls through to the scroll view's own handling.
            false
        }

        binding.etTextInput.setOnTouchListener { v, event ->
            if (swipeHintPending && event.action == MotionEvent.ACTION_UP) {
                swipeHintPending = false
                val inputMethodManager =
                    requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(v.windowToken, 0)
                v.clearFocus()
                return@setOnTouchListener true
            }
            // All other events go to the input's own handler directly, and returning true marks
            // each of them consumed by the listener.
            v.onTouchEvent(event)
            true
        }
    }

    /**
     * targetTextSize is a text length; null uses the current text's length. The line height from
     * FontSizes is converted by dipToPixels, and the glyph height (descent minus ascent) is
     * subtracted to get the extra spacing. That spacing is clamped at 0, so it never shrinks lines
     * below the font's natural height. A 40 px target with 30 px glyphs adds 10 px; with 45 px
     * glyphs it adds 0.
     */
    fun updateLineSpacing(targetTextSize: Int?) {
        val size = targetTextSize ?: (textViewModel.textInputLive.value?.length ?: 0)
        val currentFont = textViewModel.placeholderLive.value ?: "Default"
        val tempLineSpacing = FontSizes.lineHeightDp(size, currentFont)
        lineSpacing = tempLineSpacing
        val metrics = binding.etTextInput.paint.fontMetrics
        val singleLineHeight = metrics.descent - metrics.ascent
        val targetLineHeight = LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, tempLineSpacing).toInt()
        val extraSpacing = (targetLineHeight - singleLineHeight).let { if (it < 0) 0f else it }
        binding.etTextInput.setLineSpacing(extraSpacing, 1.0f)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        colorAnimator?.cancel()
        colorAnimator = null
        // Dropping the binding releases the destroyed view; binding throws from here until the
        // next onViewCreated.
        _binding = null
    }

    companion object {
        @JvmField
        val SPECIAL_FONT_NAMES: Set<String> = setOf("Antonio", "Crimson Pro", "HCSZT")
    }
}
