/*
 * Lets a host hold a current Poi and be asked to show with a context, a string and an optional
 * Poi.
 */
package app.poi2;

import android.content.Context;

import com.soltarex.entitys.Poi;

public interface PoiHost {
    Poi getPoi();

    void setPoi(Poi poi);

    void show(Context context, String str, Poi poi);

    public final class PostSelectorLauncher {
        // Applies the defaults for the arguments flagged in the mask
        public static void show(PoiHost PoiHostVar, Context context, String str, Poi poi, int i) {
            // Mask value 2 resets the string and 4 sets the Poi to null; no bit is checked for the
            // context, so it is always passed as given.
            if ((i & 2) != 0) {
                str = "";
            }
            if ((i & 4) != 0) {
                poi = null;
            }
            PoiHostVar.show(context, str, poi);
        }
    }
}
