/*
 * Finds the Java reflection object behind a property or function reference. Each method returns
 * null when the helper gives no holder or mapping.
 */
package app.reflect;

import calls.CallableDescriptor;

import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;

import reflect.FunctionRef;
import reflect.PropertyRef;

import runtime.CallableMapping;
import runtime.FieldHolder;
import runtime.ReflectionHelper;

public final class ReflectUtil {
    public static final Field getBackingField(PropertyRef<?> psi) {
        FieldHolder fieldHolder = ReflectionHelper.getFieldHolder(psi);
        if (fieldHolder != null) { return (Field) fieldHolder.lazyField.getValue(); }
        return null;
    }
    public static final Method getJavaMethod(FunctionRef<?> psi) {
        CallableMapping mapping = ReflectionHelper.getMapping(psi);
        Member member = null;
        if (mapping != null) { CallableDescriptor descriptor = mapping.getDescriptor(); member = descriptor != null ? descriptor.getMember() : null; }
        // A member that is not a Method, such as a field, a constructor or null, gives null
        // instead of a failed cast.
        return member instanceof Method ? (Method) member : null;
    }
}
