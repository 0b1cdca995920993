package app.annotations;

import kotlin.jvm.functions.Function0;

import rz.m;

// Computes the type of the annotation class named by the owner's fqName.
public final class TypeComputer extends m implements Function0 {

    public final LazyAnnotationDescriptor owner;

    public final s00.g context;

    public TypeComputer(s00.g context, LazyAnnotationDescriptor owner) {
        // Arity 0: invoked with no arguments.
        super(0);
        this.context = context;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // Runs through the lazy value built in the owner's constructor, and reads fqName at that
        // time.
        return this.context.a.o.m().j(this.owner.fqName).o();
    }
}
