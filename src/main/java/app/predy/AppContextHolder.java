/*
 * Caches the application object in a static field when the class is first loaded.
 */
package app.predy;

import android.app.Application;

import com.lorvodex.utils.XYUtilsCenter;

public final class AppContextHolder {

    public static final Application application = XYUtilsCenter.getApplication();
}
