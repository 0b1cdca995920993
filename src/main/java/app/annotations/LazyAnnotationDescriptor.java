/*
 * An annotation descriptor whose name is fixed at construction, while TypeComputer resolves its
 * type lazily from the module by that name. The constructor also captures the source element, the
 * first argument and the external flag. Subclasses such as DeprecatedAnnotationDescriptor override
 * a(), which is empty here.
 */
package app.annotations;

import gz.b0;
import gz.y_2;

import h00.r0;

import java.util.ArrayList;
import java.util.Map;

import kotlin.reflect.jvm.internal.impl.types.d0;
import kotlin.reflect.jvm.internal.impl.types.l0;

import rz.c0;
import rz.u_2;

public class LazyAnnotationDescriptor implements i00.c_2, r00.g {
    public final f10.c_2 fqName;

    public final v10.i typeLazy;

    public final w00.b_2 firstArgument;

    public final r0 sourceElement;
    public final boolean ideExternal;

    public static final yz.j<Object>[] delegatedProperties = {c0.c(new u_2(c0.a(LazyAnnotationDescriptor.class), "type", "getType()Lorg/jetbrains/kotlin/types/SimpleType;"))};

    public LazyAnnotationDescriptor(s00.g context, w00.a_2 annotation, f10.c_2 qualifiedName) {
        this.fqName = qualifiedName;
        s00.c_2 c2 = context.a;
        r0 source;
        // A null annotation and a source lookup that returns null both fall back to r0.a.
        if (annotation == null || (source = c2.j.a(annotation)) == null) {
            source = r0.a;
        }
        sourceElement = source;

        // The annotation type is resolved on first access.
        this.typeLazy = c2.a.b(new TypeComputer(context, this));
        ArrayList arguments;
        // Null when there is no annotation or its argument list is null.
        this.firstArgument = (annotation != null && (arguments = annotation.d()) != null) ? (w00.b_2) y_2.z0(arguments) : null;
        // Taken from the annotation's external flag; false when there is no annotation.
        this.ideExternal = annotation != null && annotation.i();
    }

    @Override
    public final f10.c_2 e() {
        return this.fqName;
    }

    @Override
    public Map<f10.f, k10.g<?>> a() {
        return b0.d;
    }

    @Override
    public final r0 getSource() {
        return this.sourceElement;
    }

    @Override
    public final d0 getType() {
        // The cast requires the computed type to be an l0.
        return (l0) this.typeLazy.invoke();
    }

    @Override
    public final boolean i() {
        return this.ideExternal;
    }
}
