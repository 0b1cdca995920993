/*
 * Returns the absolute path of the application's internal files directory, or null when
 * XYUtilsCenter has no application or it reports no files directory; ReactBundleStore evaluates it
 * once through a lazy value to form its root directory.
 */
package app.zalsavan;

import android.content.Context;

import com.lorvodex.utils.XYUtilsCenter;

import java.io.File;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
public final class FilesDirGetter extends Lambda implements Function0 {
   public static final FilesDirGetter INSTANCE = new FilesDirGetter();

   public FilesDirGetter() {
      super(0);
   }

   @Override
   public final Object invoke() {
      Context context = XYUtilsCenter.getApplication();
      if (context != null) {
         File filesDir = context.getFilesDir();
         if (filesDir != null) {
            return filesDir.getAbsolutePath();
         }
      }
      return null;
   }
}
