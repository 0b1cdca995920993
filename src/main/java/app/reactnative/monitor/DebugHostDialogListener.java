/*
 * OK-button handler for the developer host dialog. It reads the typed host, stores it with the
 * port appended as the debug HTTP host in shared preferences, then asks the React dev support
 * manager to reload its settings and then reload the JS bundle.
 */
package app.reactnative.monitor;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.appcompat.widget.AppCompatEditText;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.devsupport.interfaces.DevSupportManager;
import com.lorvodex.xhsreactnative.ui.ReactDevView;

import kotlin.text.StringsKt;

public final class DebugHostDialogListener implements DialogInterface.OnClickListener {
    public final AppCompatEditText editTextView;
    public final SharedPreferences.Editor editor;
    public final ReactDevView devView;

    public DebugHostDialogListener(AppCompatEditText appCompatEditText, SharedPreferences.Editor editor, ReactDevView reactDevView) {
        super();
        editTextView = appCompatEditText;
        this.editor = editor;
        devView = reactDevView;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ReactInstanceManager reactInstanceManager;
        SharedPreferences.Editor editor = this.editor;
        ReactDevView reactDevView = devView;
        CharSequence editText = editTextView.getText();
        if (editText != null) {
            // Input is trimmed first, so text made only of spaces counts as empty and leaves the
            // stored host as it was; for example " devhost " is saved as "devhost:8081".
            String host = StringsKt.trim((CharSequence) String.valueOf(editText)).toString();
            if (!host.isEmpty()) {
                try {
                    editor.putString("debug_http_host", host.concat(":8081"));
                    // commit stores the value before it returns, so the settings reload below sees
                    // the new host.
                    editor.commit();
                    // Settings reload before handleReloadJS so that the JS reload uses the new
                    // host; a missing instance manager or dev support manager silently skips
                    // either step.
                    reactInstanceManager = reactDevView.getMReactInstanceManager();
                    if (reactInstanceManager != null) {
                        DevSupportManager devSupportManager = reactInstanceManager.getDevSupportManager();
                        if (devSupportManager != null) {
                            devSupportManager.reloadSettings();
                        }
                    }
                    reactInstanceManager = reactDevView.getMReactInstanceManager();
                    if (reactInstanceManager != null) {
                        DevSupportManager devSupportManager2 = reactInstanceManager.getDevSupportManager();
                        if (devSupportManager2 != null) {
                            devSupportManager2.handleReloadJS();
                        }
                    }
                } catch (Throwable th) {
                }
            }
        }
    }
}
