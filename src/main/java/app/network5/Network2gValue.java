/*
 * When invoked, reads the int value of the static field given at construction and boxes it as an
 * Integer. A null field yields null. NetworkTypeHelper passes the reflected 2G network-class field
 * here, so a failed lookup there flows through as null.
 */
package app.network5;

import java.lang.reflect.Field;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class Network2gValue extends Lambda implements Function0 {
    public final Field field;
    public Network2gValue(Field field) {
        super(0);
        this.field = field;
    }
    @Override
    public final Object invoke() {
        Integer value;
        if (this.field != null) {
            int intValue;
            try {
                // getInt(null) reads a static field. An access failure is rethrown unchecked.
                intValue = this.field.getInt(null);
            } catch (IllegalAccessException e) {
                throw sneakyThrow(e);
            }
            value = Integer.valueOf(intValue);
        } else {
            value = null;
        }
        return value;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
