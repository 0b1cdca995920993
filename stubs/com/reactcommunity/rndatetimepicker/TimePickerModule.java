// Stand-in for @react-native-community/datetimepicker's time picker module (an npm package; not served
// by Maven): the module JS finds as RNCTimePicker; its picker dialogs are opened from JS, which does not run here.
package com.reactcommunity.rndatetimepicker;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class TimePickerModule extends ReactContextBaseJavaModule {
    public TimePickerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "RNCTimePicker";
    }
}
