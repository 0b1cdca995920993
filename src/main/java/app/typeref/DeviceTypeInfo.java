/*
 * Holds lazily computed device facts: the device type and whether the model is on the horizontal
 * or vertical folding list. Each Lazy runs its Function0 once, on its first getValue, and
 * getDeviceModel gives the normalized model name that the folder checks match against.
 */
package app.typeref;

import android.os.Build;

import kotlin.text.StringsKt;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import kotlin.text.RegexOption;

public final class DeviceTypeInfo {

    public static final Lazy horizontalFolderLazy;

    public static final Lazy verticalFolderLazy;

    public static final List<String> specialDevices = Collections.singletonList("XT2321-2");

    public static final io.reactivex.subjects.BehaviorSubject<String> deviceTypeSubject = io.reactivex.subjects.BehaviorSubject.create();

    public static final Lazy deviceTypeLazy = LazyKt.lazy(DeviceType.INSTANCE);

    static {
        // Created here, so the folder config is read only when a value is first asked for.
        horizontalFolderLazy = LazyKt.lazy(HorizontalFolderDevice.INSTANCE);
        verticalFolderLazy = LazyKt.lazy(VerticalFolderDevice.INSTANCE);
    }

    /**
     * Returns Build.MODEL with every case-insensitive match of Build.MANUFACTURER removed, then
     * passed through StringsKt.trim. A null model gives "unknown".
     */
    public static String getDeviceModel() {
        String model = Build.MODEL;
        if (model == null) {
            return "unknown";
        }
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer == null) {
            manufacturer = "unknown";
        }
        int flags = RegexOption.IGNORE_CASE.getValue();
        // Case-insensitive matching also gets UNICODE_CASE, as Kotlin regexes do
        Pattern pattern = Pattern.compile(manufacturer, (flags & Pattern.CASE_INSENSITIVE) != 0 ? flags | Pattern.UNICODE_CASE : flags);
        // Example: model "ABC X1" with manufacturer "abc" matches and becomes " X1", then "X1"
        // after trim. Without a match the model is only trimmed.
        if (pattern.matcher(model).find()) {
            model = pattern.matcher(model).replaceAll("");
        }
        return StringsKt.trim(model).toString();
    }

    public static boolean isFoldDevice() {
        // Short-circuits: the vertical list is consulted only when the horizontal check is false.
        return ((Boolean) horizontalFolderLazy.getValue()).booleanValue() || ((Boolean) verticalFolderLazy.getValue()).booleanValue();
    }
}
