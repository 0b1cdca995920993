package app.typography;

import android.app.Application;

import com.xiaomi.push.q0;

import kotlin.collections.CollectionsKt;

public final class AppHolder {
    /**
     * Fetched once during class initialization and shared by every caller.
     */
    public static final Application application = q0.x();

    static {
        CollectionsKt.listOf(new Float[]{Float.valueOf(1.0f), Float.valueOf(1.1f), Float.valueOf(1.25f)});
    }
}
