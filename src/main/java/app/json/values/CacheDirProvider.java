/*
 * Computes the font download directory: a "reactrescache" folder inside the app's external files
 * directory, created if it is missing, returned as an absolute path string. RemoteFontUtils wraps
 * the shared INSTANCE in a lazy value, so the path is computed on first use and then reused.
 */
package app.json.values;

import android.content.Context;

import java.io.File;

import app.bootstrap.AppContainer;
import com.lorvodex.utils.core.FileCopier;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CacheDirProvider extends Lambda implements Function0 {
    public static final CacheDirProvider INSTANCE = new CacheDirProvider();

    public CacheDirProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        AppContainer appContainer = AppContainer.Companion.getInstance();
        File cacheDir = null;
        Context context = appContainer.application;
        if (context != null) {
            File externalFilesDir = context.getExternalFilesDir(null);
            if (externalFilesDir != null) {
                cacheDir = externalFilesDir.getAbsoluteFile();
            }
        }
        // If there is no application or no external files directory, cacheDir stays null. new
        // File(null, name) then acts like new File("reactrescache"), and getAbsolutePath resolves
        // that name against the process working directory.
        File file = new File(cacheDir, "reactrescache");
        FileCopier.ensureDir(file);
        return file.getAbsolutePath();
    }
}
