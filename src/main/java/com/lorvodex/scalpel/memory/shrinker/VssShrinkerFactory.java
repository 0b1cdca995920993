package com.lorvodex.scalpel.memory.shrinker;

import kotlin.jvm.functions.Function0;

import rz.m;

/**
 * Each invoke builds a fresh VssShrinker; only the factory itself is shared.
 */
public final class VssShrinkerFactory extends m implements Function0 {
    public VssShrinkerFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new VssShrinker();
    }

    public static final VssShrinkerFactory INSTANCE = new VssShrinkerFactory();
}
