/*
 * Lets React Native create the picker modules on demand: getModule builds a new DatePickerModule
 * or TimePickerModule for the matching name, and the info provider lists those same two names.
 */
package app.datetime.picker;

import com.facebook.react.TurboReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfoProvider;
import com.reactcommunity.rndatetimepicker.DatePickerModule;
import com.reactcommunity.rndatetimepicker.TimePickerModule;

public final class DatePickerPackage extends TurboReactPackage {
    @Override
    public NativeModule getModule(String name, ReactApplicationContext reactContext) {
        if (name.equals("RNCDatePicker")) {
            return new DatePickerModule(reactContext);
        }
        if (name.equals("RNCTimePicker")) {
            return new TimePickerModule(reactContext);
        }
        // Any other name yields null, so this package supplies no module for it.
        return null;
    }

    @Override
    public ReactModuleInfoProvider getReactModuleInfoProvider() {
        return new DatePickerModuleInfoProvider();
    }
}
