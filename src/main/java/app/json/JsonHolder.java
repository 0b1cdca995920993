/*
 * Keeps one shared Gson instance, created once when the class is first initialized.
 */
package app.json;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

public final class JsonHolder {
    public static final Gson gson;

    static {
        new Handler(Looper.getMainLooper());
        gson = new Gson();
    }

}
