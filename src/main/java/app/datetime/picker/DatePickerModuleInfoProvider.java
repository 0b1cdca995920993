/*
 * Describes the two picker native modules, RNCDatePicker and RNCTimePicker, to React Native. Each
 * is keyed and named by the same string that DatePickerPackage.getModule matches, and every
 * boolean flag is false for both.
 */
package app.datetime.picker;

import com.facebook.react.module.model.ReactModuleInfo;
import com.facebook.react.module.model.ReactModuleInfoProvider;

import java.util.HashMap;
import java.util.Map;

public final class DatePickerModuleInfoProvider implements ReactModuleInfoProvider {
    @Override
    public Map<String, ReactModuleInfo> getReactModuleInfos() {
        Map<String, ReactModuleInfo> hashMap = new HashMap<>();
        hashMap.put("RNCDatePicker", new ReactModuleInfo("RNCDatePicker", "RNCDatePicker", false, false, false, false, false));
        hashMap.put("RNCTimePicker", new ReactModuleInfo("RNCTimePicker", "RNCTimePicker", false, false, false, false, false));
        return hashMap;
    }
}
