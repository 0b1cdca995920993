/*
 * Holds the shared float currentRegionSpaces; loading the class wraps VssShrinkerFactory in a
 * Kotlin Lazy.
 */
package com.lorvodex.scalpel.memory.shrinker;

import kotlin.LazyKt;

import kotlin.Lazy;


public final class ShrinkerHolder {

    static {
        LazyKt.lazy(VssShrinkerFactory.INSTANCE);
    }

    public static float currentRegionSpaces;
}
