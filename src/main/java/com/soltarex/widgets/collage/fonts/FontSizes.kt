package com.soltarex.widgets.collage.fonts

/**
 * A text card font's size (sp) and line height (dp) for a text of `level` characters (0 = the card's
 * base size): 2sp smaller for every 20 characters, down to 16sp. The text post page sizes its input
 * by these as it is typed.
 */
object FontSizes {
    @JvmStatic
    fun textSizeSp(level: Int, fontName: String): Float {
        val base = when (fontName) {
            "Antonio" -> 34f
            "Crimson Pro" -> 30f
            else -> 28f
        }
        return (base - level / 20 * 2f).coerceAtLeast(16f)
    }

    @JvmStatic
    fun lineHeightDp(level: Int, fontName: String): Float = textSizeSp(level, fontName) * 1.4f
}
