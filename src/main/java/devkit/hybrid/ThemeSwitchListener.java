/*
 * Saves the theme type as "dark" or "default" in the default KvStore, under the key
 * DevkitActions.init reads for the switch state. It then sends the theme-change action through
 * LocalBroadcastManager, so only in-process local receivers get it.
 */
package devkit.hybrid;

import android.content.Intent;
import android.widget.CompoundButton;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import storage.KvStore;

public final class ThemeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        KvStore.getDefault().putString2("xhs_theme_type", isChecked ? "dark" : "default");
        LocalBroadcastManager.getInstance(compoundButton.getContext()).sendBroadcast(new Intent("com.lorvodex.xhs.BROADCAST_ACTION_CHANGE_THEME"));
    }
}
