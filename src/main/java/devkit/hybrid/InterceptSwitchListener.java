/*
 * Stores the interception switch state as "true" or "false" under builtInResourceInterceptSwitch
 * in the application's store, where DevkitActions.init reads it with default "true". It then shows
 * a toast saying the change applies after a cold start.
 */
package devkit.hybrid;

import android.app.Application;
import android.widget.CompoundButton;

import storage.KvStoreProvider;

import widgets.toast.ToastDispatcher;

public final class InterceptSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final Application application;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        KvStoreProvider.fromContext(this.application).store.putString2("builtInResourceInterceptSwitch", isChecked ? "true" : "false");
        ToastDispatcher.showMessage("设置完成，冷起后生效");
    }

    public InterceptSwitchListener(Application application) {
        this.application = application;
    }
}
