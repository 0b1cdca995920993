package com.soltarex.widgets.collage.fonts

import android.graphics.Typeface

/**
 * The adapter names this package `fonts`; a top-level `fonts/` folder of classes hides the
 * fonts Robolectric's native graphics load from `fonts/` on the class path, so it stands here.
 *
 * The text cards' fonts by name; the app ships no font files, so each maps to a system family. */
object FontTypefaces {
    @JvmStatic
    fun forName(name: String): Typeface = when (name) {
        "Crimson Pro" -> Typeface.SERIF
        "Antonio" -> Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
        "Monospace" -> Typeface.MONOSPACE
        else -> Typeface.DEFAULT
    }
}
