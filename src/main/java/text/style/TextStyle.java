/*
 * Typographic scale that pairs each style with a text size, a label height and a paragraph height.
 * All three values strictly decrease from DISPLAY to MICRO, and DEFAULT is zero for each.
 */
package text.style;

public enum TextStyle {
    DEFAULT(0, 0, 0),

    /**
     * Arguments are text size, label height and paragraph height, in that order.
     */
    DISPLAY(32, 40, 52),

    H1(24, 30, 38),

    H2(20, 24, 32),

    H3(18, 22, 28),

    T1(16, 20, 26),

    T2(14, 18, 22),

    T3(12, 16, 20),

    MICRO(10, 12, 16);


    //字号
    private int textSize;
    //Label高度
    private int labelHeight;
    //段落高度
    private int paragraphHeight;

    TextStyle(int textSize, int labelHeight, int paragraphHeight) {
        this.textSize = textSize;
        this.labelHeight = labelHeight;
        this.paragraphHeight = paragraphHeight;
    }

    public int getLabelHeight() {
        return this.labelHeight;
    }

    public int getParagraphHeight() {
        return this.paragraphHeight;
    }

    public int getTextSize() {
        return this.textSize;
    }
}
