package com.soltarex.widgets.collage.fonts

/** A text card's size: text in sp, line height in dp (0 = the font's own). */
data class TextSizeSpec(val textSizeSp: Float, val lineHeightDp: Float)
