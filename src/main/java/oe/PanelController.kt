package oe

import android.util.TypedValue
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.soltarex.post.databinding.FragmentPhotoEditBinding
import com.soltarex.post.viewmodel.CameraViewModel
import com.soltarex.post.viewmodel.PostSharedViewModel
import font.FontProvider
import unnamed.LifecycleLogUtils

/**
 * The photo edit page's text layer: the texts put on the photo, and the tool bar that edits one
 * (its colour, font and size). While a text is edited the post screen's panel folds away.
 */
class PanelController(val binding: FragmentPhotoEditBinding, private val sharedViewModel: PostSharedViewModel, cameraViewModel: CameraViewModel) {
    class ColorOption(val color: Int)

    /** A text overlay drawn to a bitmap, with where it sits on the photo (the camera page exports them). */
    class OverlaySnapshot(
        val bitmap: android.graphics.Bitmap, val x: Float, val y: Float, val scaleX: Float, val scaleY: Float,
        val rotation: Float, val pivotX: Float, val pivotY: Float
    )

    data class Selection(val colorIndex: Int, val fontName: String, val textSizeSp: Float)

    val colorOptions = listOf(0xFFFFFFFF, 0xFF000000, 0xFFFF2442, 0xFFFFC53D, 0xFF52C41A, 0xFF1890FF, 0xFF9254DE)
        .map { ColorOption(it.toInt()) }
    var selection = Selection(0, FontProvider.fonts[0].name, 28f)
    val editTexts = mutableListOf<EditText>()
    var isViewActive = true
    private var editing: EditText? = null

    /** Puts a new text in the middle of the photo and opens it for editing. */
    fun addText() {
        val text = EditText(binding.root.context)
        text.background = null
        text.gravity = Gravity.CENTER
        binding.photoContainer.addView(text, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        editTexts.add(text)
        editing = text
        applySelection(selection)
        binding.textEditOverlay.visibility = View.VISIBLE
        sharedViewModel.setPanelExpanded(false)
        text.requestFocus()
    }

    /** Ends the edit: a text left blank is taken off the photo. */
    fun dismissOverlay() {
        val text = editing ?: return
        editing = null
        if (text.text.isNullOrBlank()) {
            binding.photoContainer.removeView(text)
            editTexts.remove(text)
        } else {
            text.clearFocus()
        }
        binding.textEditOverlay.visibility = View.GONE
        sharedViewModel.setPanelExpanded(true)
    }

    fun showColors(colors: Boolean) {
        binding.colorPaletteContainer.visibility = if (colors) View.VISIBLE else View.GONE
        binding.fontItemContainer.visibility = if (colors) View.GONE else View.VISIBLE
    }

    fun selectColor(index: Int) = applySelection(selection.copy(colorIndex = index))

    fun selectFont(font: FontProvider.FontItem) = applySelection(selection.copy(fontName = font.name))

    fun selectTextSize(sp: Float) = applySelection(selection.copy(textSizeSp = sp.coerceIn(MIN_TEXT_SP, MAX_TEXT_SP)))

    /** Marks the chosen swatch and font, and gives the text being edited that style. */
    fun applySelection(selection: Selection) {
        this.selection = selection
        val swatches = binding.colorPaletteContainer
        for (i in 0 until swatches.childCount) {
            styleSwatch(swatches.getChildAt(i), colorOptions[i].color, i == selection.colorIndex, i == 0)
        }
        val fonts = binding.fontItemContainer
        for (i in 0 until fonts.childCount) {
            fonts.getChildAt(i).alpha = if (FontProvider.fonts[i].name == selection.fontName) 1f else 0.5f
        }
        editing?.apply {
            setTextColor(colorOptions[selection.colorIndex].color)
            typeface = FontProvider.getTypeface(selection.fontName)
            textSize = selection.textSizeSp
        }
    }

    companion object {
        const val MIN_TEXT_SP = 14f
        const val MAX_TEXT_SP = 56f

        /** A round swatch; the chosen one is larger and ringed in white, the first (white) one ringed in grey. */
        fun styleSwatch(view: View, color: Int, selected: Boolean, first: Boolean) {
            val size = LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, if (selected) 28f else 22f).toInt()
            val params = view.layoutParams as LinearLayout.LayoutParams
            params.width = size
            params.height = size
            params.marginStart = LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 6f).toInt()
            params.marginEnd = params.marginStart
            view.layoutParams = params
            view.background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(color)
                if (selected || first) setStroke(LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 2f).toInt(), if (selected) Color.WHITE else Color.GRAY)
            }
        }
    }
}
