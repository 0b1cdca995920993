/*
 * Implemented by spans that can load their resources ahead of drawing; each implementation here
 * returns early once its drawable is set.
 */
package app.richtext;

public interface Preparable {
    void prepare();
}
