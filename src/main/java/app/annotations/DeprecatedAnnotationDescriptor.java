/*
 * A Deprecated descriptor whose argument map comes from DeprecatedArgsFactory, wrapped by the
 * context's storage manager and invoked on each call to a().
 */
package app.annotations;

import java.util.Map;

import rz.c0;
import rz.u_2;

public final class DeprecatedAnnotationDescriptor extends LazyAnnotationDescriptor {
    public final v10.i allValueArgumentsLazy;

    public static final yz.j<Object>[] delegatedProperties = {c0.c(new u_2(c0.a(DeprecatedAnnotationDescriptor.class), "allValueArguments", "getAllValueArguments()Ljava/util/Map;"))};

    /**
     * The annotation may be null when the owner is only Javadoc-deprecated; the superclass then
     * falls back to the empty source element.
     */
    public DeprecatedAnnotationDescriptor(w00.a_2 annotation, s00.g c) {
        super(c, annotation, kotlin.reflect.jvm.internal.impl.builtins.g.a_2.m);

        this.allValueArgumentsLazy = c.a.a.b(DeprecatedArgsFactory.INSTANCE);
    }

    @Override
    public final Map<f10.f, k10.g<?>> a() {
        return (Map) this.allValueArgumentsLazy.invoke();
    }
}
