/*
 * Supplies HeifConfig's lazy HEIF decode thread count by reading the integer flag
 * android_heif_decode_thread_count from the A/B config, with 0 as the default.
 */
package app.image3;

import abtest.AbTestHolder;

import kotlin.jvm.functions.Function0;

import com.google.gson.reflect.TypeToken;
import kotlin.jvm.internal.Lambda;

public final class ThreadCountLoader extends Lambda implements Function0 {

    public static final ThreadCountLoader INSTANCE = new ThreadCountLoader();

    @Override
    public Object invoke() {
        Integer defValue = (Integer) (0);
        return (Integer) AbTestHolder.abConfig.getOrCache("android_heif_decode_thread_count", new TypeToken<Integer>() {}.getType(), defValue);
    }

    public ThreadCountLoader() {
        super(0);
    }

}
