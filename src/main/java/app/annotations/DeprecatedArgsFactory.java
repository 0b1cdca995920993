/*
 * A singleton supplier for Deprecated arguments: one entry mapping the message name to a fixed
 * text value.
 */
package app.annotations;

import java.util.Collections;

import k10.x;

import kotlin.jvm.functions.Function0;

import rz.m;

public final class DeprecatedArgsFactory extends m implements Function0 {
    public static final DeprecatedArgsFactory INSTANCE = new DeprecatedArgsFactory();

    public DeprecatedArgsFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return Collections.singletonMap(JavaAnnotationMapping.messageName, new x("Deprecated in Java"));
    }
}
