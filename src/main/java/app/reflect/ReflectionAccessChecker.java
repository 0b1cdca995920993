/*
 * Reports whether every reflective member behind a callable reference is marked accessible. It
 * combines ReflectUtil lookups of the backing field and the Java methods.
 */
package app.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import reflect.PropertyGetter;

import runtime.CallableRef;

public final class ReflectionAccessChecker {
    /* True when the backing field and the accessor methods are all accessible; missing ones count as accessible. */
    public static final boolean canAccessMembers(CallableRef reflection) {
        Method javaMethod; Method javaMethod2;
        // Property getters also check their getter method; other callables check only the field
        // and the reference's own method.
        if (reflection instanceof PropertyGetter) {
            Field backingField = ReflectUtil.getBackingField(reflection);
            // The && chain short-circuits, so later lookups run only while the members checked
            // before them are accessible.
            return (backingField != null ? backingField.isAccessible() : true)
                    && ((javaMethod = ReflectUtil.getJavaMethod(reflection.getReference())) == null || javaMethod.isAccessible())
                    && ((javaMethod2 = ReflectUtil.getJavaMethod(((PropertyGetter) reflection).getGetter())) == null || javaMethod2.isAccessible());
        } else {
            Field backingField2 = ReflectUtil.getBackingField(reflection);
            return (backingField2 != null ? backingField2.isAccessible() : true)
                    && ((javaMethod2 = ReflectUtil.getJavaMethod(reflection.getReference())) == null || javaMethod2.isAccessible());
        }
    }
}
