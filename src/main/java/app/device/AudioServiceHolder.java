/*
 * Holds one AudioManager, fetched from the application context when the class first loads, for
 * shared use across the app.
 */
package app.device;

import android.content.Context;
import android.media.AudioManager;

import com.lorvodex.utils.XYUtilsCenter;

public final class AudioServiceHolder {
    // 单例的AudioManager
    public static final AudioManager audioManager = (AudioManager) XYUtilsCenter.getApplication()
            .getSystemService(Context.AUDIO_SERVICE);
}
