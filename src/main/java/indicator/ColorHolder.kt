package indicator

/**
 * The colours of a page-indicator dot in its two states, each in the day and the night skin
 * (colour ints). The chat plus panel fills them from its resources when it makes its dots.
 */
class ColorHolder {
    var defaultColor: Int = 0
    var defaultNightColor: Int = 0
    var selectedColor: Int = 0
    var selectedNightColor: Int = 0
}
