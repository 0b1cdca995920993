/*
 * Takes a module (cast to b0), resolves the builtin target annotation class in it, and asks
 * i3.c_2.w for that class's allowedTargets parameter. INSTANCE is the shared singleton, and
 * super(1) gives the function an arity of one.
 */
package app.annotations;

import h00.b0;
import h00.z0_2;

import kotlin.reflect.jvm.internal.impl.types.d0;

import function.Function1;

import rz.m;

// Type of the allowedTargets parameter of the annotation class, or an error type when it is missing.
public final class AnnotationTargetTypeResolver extends m implements Function1 {
    public static final AnnotationTargetTypeResolver INSTANCE = new AnnotationTargetTypeResolver();

    public AnnotationTargetTypeResolver() {
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        b0 module = (b0) o;
        z0_2 parameter = i3.c_2.w(JavaAnnotationMapping.allowedTargetsName, module.m().j(kotlin.reflect.jvm.internal.impl.builtins.g.a_2.t));
        d0 type;
        if (parameter != null) {
            type = parameter.getType();
        } else {
            type = null;
        }
        // A missing parameter and a parameter with a null type both end in the same fallback.
        return type == null ? x10.k.c(x10.j.UNMAPPED_ANNOTATION_TARGET_TYPE) : type;
    }
}
