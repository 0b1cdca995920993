package com.soltarex.widgets.collage.fonts

/** A text card font's size (sp) and line height (dp) at a level (0 = the card's base size). */
object FontSizes {
    @JvmStatic
    fun textSizeSp(level: Int, fontName: String): Float {
        val base = when (fontName) {
            "Antonio" -> 34f
            "Crimson Pro" -> 30f
            else -> 28f
        }
        return base + level * 2f
    }

    @JvmStatic
    fun lineHeightDp(level: Int, fontName: String): Float = textSizeSp(level, fontName) * 1.4f
}
