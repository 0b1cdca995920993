/*
 * Publishes a one-entry Kotlin property table for a localExpSP getter returning SharedPreferences;
 * the constructor builds a ConcurrentHashMap and a lazy value over LocalExpInitializer.
 */
package app.animation.expconfig;

import kotlin.Lazy;
import kotlin.LazyKt;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import kotlin.reflect.KProperty;

public final class LocalExpConfig {
    /**
     * Reflection metadata naming this class's localExpSP property and its getter's JVM signature.
     */
    public static final KProperty[] properties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LocalExpConfig.class), "localExpSP", "getLocalExpSP()Landroid/content/SharedPreferences;"))};

	public LocalExpConfig() {
		new ConcurrentHashMap<String, Object>();
		LazyKt.lazy(LocalExpInitializer.INSTANCE);
	}
}
