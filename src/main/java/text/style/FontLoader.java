package text.style;

import android.content.Context;

import java.io.File;

/**
 * Where the app's downloaded fonts are kept: XYTextView loads a FontType's file from here. XYTextView
 * names it fonts.FontLoader; it stands beside FontType because a package named fonts hides the
 * fonts/ folder of android-all, from which Robolectric loads the system fonts.
 */
public final class FontLoader {
    private FontLoader() {
    }

    public static File resolveFontFile(Context context, String fontFileName) {
        return new File(new File(context.getFilesDir(), "fonts"), fontFileName);
    }
}
