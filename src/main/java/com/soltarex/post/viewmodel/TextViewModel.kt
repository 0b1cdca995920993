/*
 * Keeps the text editor's state: the typed text, a placeholder, and the selected background tab.
 * The background color and style are looked up from BG_COLORS by that tab. setText is the path
 * that keeps hasText in step with textInput; writing textInput directly leaves hasText unchanged.
 */
package com.soltarex.post.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import font.FontProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import model.TextBackgroundOption

import style.TextBackground

class TextViewModel : ViewModel() {
    // —— Text input state ——
    val textInput = MutableLiveData("")
    val textInputLive = textInput

    // —— Placeholder ——
    val placeholder = MutableLiveData("Default")
    val placeholderLive = placeholder

    // —— Background tab index ——
    val tabIndex = MutableLiveData(0)

    // —— Background color and style of the selected tab ——
    val backgroundColor: LiveData<Int> = tabIndex.map { index -> BG_COLORS[index].color }
    /**
     * Both mappings index BG_COLORS directly, so tabIndex must stay within 0 to 7. For example,
     * index 2 gives color -68 with the Gradient style.
     */
    val backgroundStyle: LiveData<TextBackground> = tabIndex.map { index -> BG_COLORS[index].background }

    // —— 文字内容就绪标志 ——
    val hasText = MutableLiveData(false)

    fun setText(text: String) {
        textInput.value = text
        // Surrounding whitespace is ignored. "  " is stored but gives false, while " a " gives
        // true.
        hasText.value = text.trim().isNotEmpty()
    }

    /** Makes the font picker's typefaces ahead of its first pick, off the main thread. */
    suspend fun loadFonts() = withContext(Dispatchers.IO) {
        // The returned typefaces are discarded, so the call matters only for whatever getTypeface
        // does with each name.
        FontProvider.fonts.forEach { FontProvider.getTypeface(it.name) }
    }

    companion object {
        /**
         * Each entry pairs a color int with a background style, and its position in the list is
         * the tab index that selects it.
         */
        val BG_COLORS: List<TextBackgroundOption> = listOf(
            TextBackgroundOption(-657931, TextBackground.Solid),
            TextBackgroundOption(-724763, TextBackground.Solid),
            TextBackgroundOption(-68, TextBackground.Gradient),
            TextBackgroundOption(-3152385, TextBackground.Gradient),
            TextBackgroundOption(-2884865, TextBackground.Card),
            TextBackgroundOption(-2230832, TextBackground.Card),
            TextBackgroundOption(-4900, TextBackground.Default),
            TextBackgroundOption(-925185, TextBackground.Default)
        )
    }
}
