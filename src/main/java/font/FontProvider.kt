package font

import android.graphics.Typeface
import com.soltarex.widgets.collage.fonts.FontTypefaces

/** The fonts the post pages offer: the name a post sends, the label the picker shows, the typeface. */
object FontProvider {
    class FontItem(val name: String, val label: String)

    val fonts = listOf(
        FontItem("Default", "Default"), FontItem("Antonio", "Antonio"),
        FontItem("Crimson Pro", "Crimson Pro"), FontItem("HCSZT", "HCSZT")
    )

    fun getTypeface(name: String): Typeface = FontTypefaces.forName(name)
}
