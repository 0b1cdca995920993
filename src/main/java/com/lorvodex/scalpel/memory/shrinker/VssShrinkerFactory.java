/*
 * Zero-argument Kotlin function whose invoke builds a new VssShrinker on each call; ShrinkerHolder
 * passes INSTANCE to LazyKt.lazy.
 */
package com.lorvodex.scalpel.memory.shrinker;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class VssShrinkerFactory extends Lambda implements Function0 {
    public VssShrinkerFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new VssShrinker();
    }

    public static final VssShrinkerFactory INSTANCE = new VssShrinkerFactory();
}
