/*
 * Read and write access to a segment's plain string, with its length and whether it holds any
 * text.
 */
package app.richtext;

public interface TextHolder {
    String getText();

    int getLength();

    boolean hasText();

    void setText(String string);
}
