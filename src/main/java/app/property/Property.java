/*
 * Named accessor for V on a target T; unless setValue is overridden, writes throw
 * UnsupportedOperationException with the property's name.
 */
package app.property;

import unnamed.AppHelpers;

public abstract class Property<T, V> {
    public final String name;

    public Property(String str) {
        this.name = str;
    }

    public abstract V getValue(T t);

    public void setValue(T t, V v) {
        throw new UnsupportedOperationException(AppHelpers.appendTwoStrings(new StringBuilder("Property "), this.name, " is read-only"));
    }
}
