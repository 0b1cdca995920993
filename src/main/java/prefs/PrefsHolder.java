package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorvodex.utils.XYUtilsCenter;

/** The thread library's own preferences file (save times and the last thread snapshot). */
public final class PrefsHolder {
    public static final SharedPreferences sharedPreferences =
            XYUtilsCenter.appContext.getSharedPreferences("thread_lib", Context.MODE_PRIVATE);
}
