package style

/**
 * How a text post's background colour fills its card; `theme` is the fill mode the post sends
 * (its text font's fill_mode).
 */
enum class TextBackground(val theme: String) {
    Solid("solid"), Gradient("gradient"), Card("card"), Default("default")
}
