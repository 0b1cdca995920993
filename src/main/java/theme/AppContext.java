package theme;

import android.content.Context;
import android.content.res.Configuration;

/**
 * The app's day/night theme.
 */
public final class AppContext {

    /** True unless the configuration asks for night mode. */
    public static boolean isLightTheme(Context context) {
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night != Configuration.UI_MODE_NIGHT_YES;
    }
}
