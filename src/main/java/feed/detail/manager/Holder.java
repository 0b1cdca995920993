/*
 * Wraps one final value with a mutable loaded flag that starts false.
 */
package feed.detail.manager;

public final class Holder<T> {
    public boolean loaded;
    public final T value;

    public Holder(T t) {
        this.value = t;
    }
}
