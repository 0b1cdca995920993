/*
 * Turns the generic setValue of Property into applyInt, unboxing the value as an Integer and
 * passing the int first and the target second.
 */
package app.property;

public abstract class IntProperty<T> extends Property {
    public IntProperty(String str) {
        super(str);
    }

    public abstract void applyInt(int i, Object obj);

    public static void setInt(Integer num) {
        setInt(num.intValue());
    }

    @Override
    public final void setValue(Object obj, Object obj2) {
        applyInt(((Integer) obj2).intValue(), obj);
    }
}
