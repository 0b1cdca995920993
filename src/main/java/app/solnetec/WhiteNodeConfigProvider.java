/*
 * Singleton zero-argument supplier that reads the white-screen node-check config from the config
 * center. It falls back to a default WhiteNodeCheckConfig when nothing is stored.
 */
package app.solnetec;

import com.lorvodex.android.page.monitor.WhiteNodeCheckConfig;

import java.lang.reflect.Type;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import config3.ConfigHolder;
import config3.XYConfigCenterImpl;

public final class WhiteNodeConfigProvider extends Lambda<WhiteNodeCheckConfig> implements Function0<WhiteNodeCheckConfig> {

    public static final WhiteNodeConfigProvider INSTANCE = new WhiteNodeConfigProvider();

    public WhiteNodeConfigProvider() {
        super(0);
    }

    @Override
    public final WhiteNodeCheckConfig invoke() {
        XYConfigCenterImpl configHolder = ConfigHolder.instance;
        // The default is built on every invoke, before the lookup, so each call allocates one even
        // when a stored value exists.
        WhiteNodeCheckConfig default_value = new WhiteNodeCheckConfig();
        Type type = new WhiteNodeCheckConfigType().getType();

        return (WhiteNodeCheckConfig) configHolder.getNonNullValueJustOnce("all_white_screen_node_check_config", type, default_value);
    }
}
