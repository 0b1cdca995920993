/*
 * Zero-argument Kotlin function object producing a SharedPreferences value; its shared INSTANCE is
 * what LocalExpConfig hands to LazyKt.lazy.
 */
package app.animation.expconfig;

import android.content.SharedPreferences;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
public final class LocalExpInitializer extends Lambda<SharedPreferences> implements Function0<SharedPreferences> {

    public static final LocalExpInitializer INSTANCE = new LocalExpInitializer();

    public LocalExpInitializer() {
        // Arity 0 matches Function0.
        super(0);
    }

    @Override
    public final SharedPreferences invoke() {
        return null;
    }
}
