// Stand-in for @react-native-community/datetimepicker's date picker module (an npm package; not served
// by Maven): the module JS finds as RNCDatePicker; its picker dialogs are opened from JS, which does not run here.
package com.reactcommunity.rndatetimepicker;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class DatePickerModule extends ReactContextBaseJavaModule {
    public DatePickerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "RNCDatePicker";
    }
}
