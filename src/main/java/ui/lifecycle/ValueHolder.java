/*
 * Holds one final value; the no-argument constructor sets it to an empty string.
 */
package ui.lifecycle;

public class ValueHolder<T> {

    public final T value;

    public ValueHolder() {
        value = (T) "";
    }

}
