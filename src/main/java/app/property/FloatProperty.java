/*
 * Adapts the generic setValue of Property to setFloatValue, casting the target to T and unboxing
 * the value as a Float.
 */
package app.property;

public abstract class FloatProperty<T> extends Property {
    public FloatProperty(String str) {
        super(str);
    }

    @Override
    public final void setValue(Object obj, Object obj2) {
        setFloatValue((T) obj, (Float) obj2);
    }

    public abstract void setFloatValue(T t, float f);
}
