package fonts;

import android.content.Context;

import java.io.File;

/**
 * Where the app's downloaded fonts are kept: XYTextView loads a FontType's file from here.
 */
public final class FontLoader {
    private FontLoader() {
    }

    public static File resolveFontFile(Context context, String fontFileName) {
        return new File(new File(context.getFilesDir(), "fonts"), fontFileName);
    }
}
