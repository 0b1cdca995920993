/*
 * Builds descriptors for Java annotations that stand for Kotlin builtin annotations.
 * createJavaAnnotation first handles the deprecated name on its own. For other names it looks up
 * the Java name in the map, fetches that annotation from the owner and passes it to
 * createAnnotationByType. That method picks the descriptor class from the annotation's class id.
 */
package app.annotations;

import gz.k0;

import java.util.Map;

import p00.d0;

import app.annotations.i;
import app.annotations.j;

import rz.k;

public final class JavaAnnotationMapping {

    /**
     * Keyed by the builtin name and valued by the matching Java name, for target, retention and
     * documented only.
     */
    public static final Map<f10.c_2, f10.c_2> javaToKotlinAnnotationMap;

    public static final f10.f messageName = f10.f.h("message");

    public static final f10.f allowedTargetsName = f10.f.h("allowedTargets");

    public static final f10.f valueName = f10.f.h("value");

    static {
        fz.g[] pairs = new fz.g[3];
        f10.c_2 target = kotlin.reflect.jvm.internal.impl.builtins.g.a_2.t;
        f10.c_2 javaTarget = d0.c;
        pairs[0] = new fz.g<>(target, javaTarget);
        f10.c_2 retention = kotlin.reflect.jvm.internal.impl.builtins.g.a_2.w;
        f10.c_2 javaRetention = d0.d;
        pairs[1] = new fz.g<>(retention, javaRetention);
        f10.c_2 documented = kotlin.reflect.jvm.internal.impl.builtins.g.a_2.x;
        f10.c_2 javaDocumented = d0.f_3;
        pairs[2] = new fz.g<>(documented, javaDocumented);
        javaToKotlinAnnotationMap = k0.o0(pairs);
    }

    public static r00.g createJavaAnnotation(f10.c_2 kotlinName, w00.d annotationOwner, s00.g c) {
        // This name has its own descriptor and is checked before the map lookup. If the owner
        // lacks the annotation and is not deprecated in Javadoc, control falls through to the map lookup.
        if (k.a(kotlinName, kotlin.reflect.jvm.internal.impl.builtins.g.a_2.m)) {
            w00.a_2 deprecatedAnnotation = annotationOwner.n(d0.e);
            // A Javadoc-only deprecation yields a descriptor with a null annotation.
            if (deprecatedAnnotation != null || annotationOwner.F()) {
                return new DeprecatedAnnotationDescriptor(deprecatedAnnotation, c);
            }
        }
        f10.c_2 mappedName = javaToKotlinAnnotationMap.get(kotlinName);
        if (mappedName != null) {
            w00.a_2 annotation = annotationOwner.n(mappedName);
            if (annotation != null) {
                // The conflict flag is false here and only matters in the generic t00.d branch.
                return createAnnotationByType(c, annotation, false);
            }
        }
        // Reached when the name is not mapped or the owner lacks the mapped Java annotation.
        return null;
    }

    /**
     * Java target gives j, retention gives i, documented gives a plain lazy descriptor named as
     * the builtin documented, Java deprecated gives null, and any other class gives t00.d.
     */
    public static r00.g createAnnotationByType(s00.g c, w00.a_2 annotation, boolean ignoreArgumentsConflict) {
        f10.b_2 classId = annotation.g();
        return k.a(classId, f10.b_2.l(d0.c)) ? new j(annotation, c)
                : k.a(classId, f10.b_2.l(d0.d)) ? new i(annotation, c)
                : k.a(classId, f10.b_2.l(d0.f_3)) ? new LazyAnnotationDescriptor(c, annotation, kotlin.reflect.jvm.internal.impl.builtins.g.a_2.x)
                : k.a(classId, f10.b_2.l(d0.e)) ? null : new t00.d(c, annotation, ignoreArgumentsConflict);
    }
}
