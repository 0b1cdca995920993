package config3;

import android.content.Context;

import app.core.helpers.CommonHelper;

import app.config3.ConfigStoreFactory;

import java.util.ArrayList;

public final class ConfigManager {
    public final Context context;
    public final ArrayList pending;
    public boolean initialized;
    public ConfigLoader loader;

    /**
     * commonHelper is not stored; initialized starts true, and the loader opens each environment's
     * store (ConfigStoreFactory).
     */
    public ConfigManager(Context context, CommonHelper commonHelper) {
        this.context = context;
        this.initialized = true;
        this.pending = new ArrayList<>();
        this.loader = new ConfigStoreFactory(this);
    }
}
