package model

import style.TextBackground

/** One of the text page's backgrounds: its colour and how it fills the card. */
data class TextBackgroundOption(val color: Int, val background: TextBackground)
