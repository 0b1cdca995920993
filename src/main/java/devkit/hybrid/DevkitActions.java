/*
 * Holds the hybrid devkit's static state and builds its five rows, each paired with the binder
 * that wires its view; DevkitConfig reads the saved fields back and calls init again.
 */
package devkit.hybrid;

import android.app.Application;

import com.lorvodex.devkit.action.ClickDevkitAction;
import com.lorvodex.devkit.action.DevkitAction;
import com.lorvodex.devkit.action.EditDevkitAction;
import com.lorvodex.devkit.action.SwitchDevkitAction;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import storage.KvStore;

import storage.KvStoreProvider;

public final class DevkitActions {
    public static Application application;
    public static boolean debugEnabled;
    public static Integer sdkVersion;
    public static final ArrayList<DevkitAction> actions = new ArrayList<>();

    public static void init(Application application, boolean z, Integer num) throws Exception {
        DevkitActions.application = application;
        debugEnabled = z;
        sdkVersion = num;
        // Without both an application and an SDK version, only the fields change and the list
        // keeps its old rows.
        if (application != null && num != null) {
            ArrayList<DevkitAction> arrayList = actions;
            // Cleared first so that repeated init calls do not stack copies of the rows.
            arrayList.clear();
            num.intValue();
            arrayList.add(new ClickDevkitAction("调试Hybrid", "RNDevelopTools", "true", new ClickActionListener(application)));
            // The theme switch starts on only when the stored theme type is exactly "dark"; a
            // missing key counts as "default".
            boolean darkTheme = Intrinsics.areEqual(KvStore.getDefault().getString("xhs_theme_type", "default"), "dark");
            arrayList.add(new SwitchDevkitAction("调试Hybrid", "RN&Web dark 模式", String.valueOf(darkTheme), new DarkModeSwitchBinder()));
            String string = KvStore.getDefault().getString("rn_base_url", "");
            arrayList.add(new EditDevkitAction("调试Hybrid", string, "切换BaseUrl", new BaseUrlEditBinder()));
            // These two keys use the application's KvStoreProvider store, where their listeners
            // also write; their defaults are "false" and "true".
            String string2 = KvStoreProvider.fromContext(application).store.getString("builtInResourceVisible", "false");
            arrayList.add(new SwitchDevkitAction("调试Hybrid", "h5离线资源拦截可视化", string2, new BuiltInResourceVisibleBinder(application)));
            String string3 = KvStoreProvider.fromContext(application).store.getString("builtInResourceInterceptSwitch", "true");
            arrayList.add(new SwitchDevkitAction("调试Hybrid", "h5离线资源拦截开关", string3, new InterceptSwitchBinder(application)));
        }
    }
}
