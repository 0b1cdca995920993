package picker;

/**
 * The picker's selection bar (written from its first caller,
 * albumselect/SelectionClearListener): what a picker tab's selection hooks are handed to empty the
 * selection.
 */
public final class SelectionToolbar {
    private SelectionToolbar() {
    }

    /** Empties the picker's current selection. */
    public interface OnClearListener {
        void onClear();
    }
}
