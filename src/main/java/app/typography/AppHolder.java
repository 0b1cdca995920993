/*
 * Holds the process-wide Application, fetched from XYUtilsCenter once when the class is first
 * initialized.
 */
package app.typography;

import android.app.Application;

import com.lorvodex.utils.XYUtilsCenter;

import kotlin.collections.CollectionsKt;

public final class AppHolder {
    public static final Application application = XYUtilsCenter.getApplication();

    static {
        CollectionsKt.listOf(new Float[]{Float.valueOf(1.0f), Float.valueOf(1.1f), Float.valueOf(1.25f)});
    }
}
