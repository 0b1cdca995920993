/*
 * Tests whether a VisibleItem overlaps a window along one axis; callers fill the public fields
 * before calling isVisible.
 */
package app.ui.visibility;

public final class VisibilityChecker {

    public int padding;
    public int scale;
    public int extent;
    public int size;
    public int base;
    public boolean horizontal;
    public int offset;
    public int range;
    public int margin;
    public int limit;

    /**
     * 检查view的可视元素
     */
    public final boolean isVisible(VisibleItem view) {
        // The window runs from space - margin to space + range. A view is hidden only when both of
        // its edges lie on the same side outside the window, so an edge exactly on a bound counts
        // as visible. Example: size 100, offset 20, margin 10 and range 50 give a window of
        // 70..130. Edges 60 and 65 return false; edges 60 and 75 return true.
        int space = size - offset;
        if (horizontal) {
            if ((view.getLeft() < space - margin && view.getRight() < space - margin) ||
                (view.getLeft() > space + range && view.getRight() > space + range)) {
                return false;
            }
        } else if ((view.getTop() < space - margin && view.getBottom() < space - margin) ||
            (view.getTop() > space + range && view.getBottom() > space + range)) {
            return false;
        }

        return true;
    }
}
