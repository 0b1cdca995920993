/*
 * Answers once, through DeviceTypeInfo.verticalFolderLazy, whether the current model appears in
 * the vertical list of the "android_folder_device_list" config, with a built-in FolderDeviceList
 * as the default.
 */
package app.typeref;

import config3.XYConfigCenterImpl;
import config3.ConfigHolder;

import java.lang.reflect.Type;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class VerticalFolderDevice extends Lambda<Boolean> implements Function0<Boolean> {
    public static final VerticalFolderDevice INSTANCE = new VerticalFolderDevice();

    public VerticalFolderDevice() {
        super(0);
    }

    @Override
    public final Boolean invoke() {
        XYConfigCenterImpl config = ConfigHolder.instance;
        FolderDeviceList defaultList = new FolderDeviceList(null);
        Type type = new ModelTypeToken().getType();
        // contains is exact and case-sensitive, and compares against the model with the
        // manufacturer stripped.
        return Boolean.valueOf(config.getValue("android_folder_device_list", type, defaultList).getVerticalList().contains(DeviceTypeInfo.getDeviceModel()));
    }
}
