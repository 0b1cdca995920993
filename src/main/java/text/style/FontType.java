/*
 * Font choices, each pairing a font name with a .ttf path.
 */
package text.style;

public enum FontType {

    /**
     * SYSTEM carries empty strings for both the name and the path, unlike every other constant.
     */
    SYSTEM("", ""),
    NORMAL("font_normal", "font_normal.ttf"),
    BOLD("font_bold", "font_bold.ttf"),
    NUMBER_BOLD("font_number_bold", "font_number_bold.ttf"),
    NUMBER_MEDIUM("font_number_medium", "font_number_medium.ttf"),
    NUMBER_REGULAR("font_number_regular", "font_number_regular.ttf");

    private String fontName;
    private String fontPath;

    FontType(String fontName, String fontPath) {
        this.fontName = fontName;
        this.fontPath = fontPath;
    }

    public String getFontName() {
        return this.fontName;
    }

    public String getFontPath() {
        return this.fontPath;
    }
}
