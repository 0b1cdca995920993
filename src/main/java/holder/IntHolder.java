/*
 * Mutable int box; the only constructor always overwrites the default of 3.
 */
package holder;

public final class IntHolder {
    public int value = 3;

    public IntHolder(int value) {
        this.value = value;
    }
}
