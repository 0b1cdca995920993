package app.datetime.picker;

import static org.junit.Assert.assertEquals;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.reactcommunity.rndatetimepicker.DatePickerModule;
import com.reactcommunity.rndatetimepicker.TimePickerModule;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The RN host's date/time picker package: every name its info provider lists builds a module, the
 * date picker and the time picker; an unlisted name builds none.
 */
@RunWith(RobolectricTestRunner.class)
public class DatePickerPackageTest {

    @Test
    public void listedNamesBuildThePickerModules() {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        DatePickerPackage pickerPackage = new DatePickerPackage();

        Set<Class<?>> built = new HashSet<>();
        for (NativeModule module : pickerPackage.createNativeModules(context)) {
            built.add(module.getClass());
        }
        Set<Class<?>> expected = new HashSet<>();
        expected.add(DatePickerModule.class);
        expected.add(TimePickerModule.class);
        assertEquals(expected, built);
        assertEquals(null, pickerPackage.getModule("RNCDateTimePicker", context));
    }
}
