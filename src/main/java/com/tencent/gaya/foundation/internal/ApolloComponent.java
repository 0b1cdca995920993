/*
 * Cloud-control component that gathers init parameters, hands them to a manager for startup, and
 * serves config values from per-environment caches and storages. onCreated must run first, since
 * it sets the context, the manager, the status holder and both maps that later calls use. init
 * sets started at once and marks initialized only when the manager's callback fires. getConfig may
 * start that init lazily, then looks a key up in the memory cache, then in storage, and falls back
 * to an empty config. The current env decides both which cache and storage entry is used and the
 * environment sent at init.
 */
package com.tencent.gaya.foundation.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.gaya.foundation.api.comps.models.SDKInfo;
import com.tencent.gaya.foundation.api.comps.tools.Config;
import com.tencent.gaya.foundation.api.comps.tools.SDKCloudControl;
import com.tencent.gaya.framework.BizContext;
import com.tencent.gaya.framework.SDKContext;
import com.tencent.gaya.framework.StatelessComponent;
import com.tencent.gaya.framework.annotation.SDKCompRefer;

import java.util.HashMap;
import java.util.Map;

/**
 * GAYA云控组件。支持线上与调试环境切换。
 */
@SDKCompRefer(interfaceCls = SDKCloudControl.class)
public class ApolloComponent extends StatelessComponent implements SDKCloudControl, AnnounceViewState {

    /*
     * 云控构造函数
     * */

    public ApolloComponent() {
        Logger.debug(LOG_TAG, "GayaApollo constructor");
    }

    /**
     * Built in onCreated with this component; init is delegated to it, and getConfig and clearData
     * reach the cache and storage through its component field.
     */
    private RefreshState apolloManager;
    private ApolloEnvironments apolloEnvironments;

    private static final String LOG_TAG = "apollo-GayaApollo";

    /**
     * Set true as soon as init begins, before the manager answers, so repeated init calls return
     * early; destroy resets it.
     */
    private boolean started = false;
    /**
     * Set only by markInitialized from the init callback; getConfig and clearData read it just to
     * log a message.
     */
    private boolean initialized;

    //云控持有的Context
    private Context context;
    //云控运行环境
    private String env = ApolloEnv.ENVIRONMENT_PRODUCT;

    /**
     * Keyed by environment name and filled lazily by getConfigCache; both maps are null until
     * onCreated runs.
     */
    private Map<String, FrameListener> configCaches;
    private Map<String, EventType2> storages;

    /**
     * Private preferences file shared by setInitParam and getInitParam, so values written before
     * init reach buildInitParams.
     */
    private static final String INIT_PARAM_PREFS = "apollo_init_param";

    /**
     * Holds the handler that postInitIfNeeded posts its deferred init onto.
     */
    private ActivityCallback statusHolder;

    /*调试信息*/
    private String debugGuid;
    /**
     * Debug overrides; null means unset, and each is applied only when buildInitParams runs at the
     * next init.
     */
    private String debugBundleId;
    private String debugBaseSdkVersion;

    /**
     * Falls back to the empty default when the key was never written; needs the context set in
     * onCreated.
     */
    private String getInitParam(String key) {
        SharedPreferences prefs = context.getSharedPreferences(INIT_PARAM_PREFS, Context.MODE_PRIVATE);
        return prefs.getString(key, "");
    }

    /*
     *构造云控初始化参数
     * */
    private InitParams buildInitParams() {
        // guid comes from SDKInfo when that component exists and is then replaced by debugGuid if
        // set, e.g. SDK guid "A" with debugGuid "B" sends "B".
        InitParams params = new InitParams();
        SDKInfo sdkInfo = mBizContext.getComponent(SDKInfo.class);
        if (sdkInfo != null) {
            params.guid = sdkInfo.getSdkSUID();
        }
        if (debugGuid != null) {
            Logger.warn(LOG_TAG, "user debug guid:" + debugGuid);
            params.guid = debugGuid;
        }
        params.platform = "Android";
        Map<String, String> extendParams = new HashMap<>();
        // The keys read here must match exactly the keys passed to setInitParam.
        extendParams.put("map_sdk_version", getInitParam("INIT_PARAM_MAP_SDK_VERSION"));//地图SDK版本
        extendParams.put("nav_sdk_version", getInitParam("INIT_PARAM_NAV_SDK_VERSION"));//导航SDK版本
        extendParams.put("base_sdk_version", "0.6.0");//模块版本.

        extendParams.put("map_sdk_apikey", getInitParam("INIT_PARAM_MAP_SDK_KEY"));//地图 apikey
        extendParams.put("nav_sdk_apikey", getInitParam("INIT_PARAM_NAV_SDK_KEY"));//导航 apikey
        extendParams.put("nav_device_id", getInitParam("INIT_PARAM_NAV_DEVICE_ID"));//导航 deviceId

        // The host package name is the default and debugBundleId overwrites it; the fixed base
        // version above is likewise overwritten by debugBaseSdkVersion.
        extendParams.put("bundle_id", context.getPackageName());//宿主 App 的 package name
        if (debugBundleId != null) {
            extendParams.put("bundle_id", debugBundleId);
        }
        if (debugBaseSdkVersion != null) {
            extendParams.put("base_sdk_version", debugBaseSdkVersion);
        }
        params.extendParam = extendParams;
        // env is captured now, so a later setEnv does not change parameters already sent.
        params.environment = env;
        return params;
    }

    //检查初始化状态,并进行初始化
    private void postInitIfNeeded() {
        // Checked twice: here to skip posting when already started, and again on the handler
        // thread because an init may have run between post and run; init itself also returns early
        // when started.
        if (!started) {
            statusHolder.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!started) {
                        Logger.warn(LOG_TAG, "apollo is not start init. now start init");
                        init(context, new InitListener() {
                            public void onInitialized(int i, String s) {
                                Logger.warn(LOG_TAG, "try init onInitialized statusCode:" + i + " msg:" + s);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Clears every per-environment storage but keeps the map entries, so getStorage hands back the
     * same cleared objects.
     */
    private synchronized void releaseStorages() {

        for (Map.Entry<String, EventType2> item : storages.entrySet()) {
            EventType2 value = item.getValue();
            if (value != null) {
                value.clear();
            }
        }
    }

    /**
     * Called by destroy; entries stay in the map, so getConfigCache later returns the same emptied
     * cache for that environment.
     */
    private synchronized void releaseConfigCaches() {
        for (Map.Entry<String, FrameListener> item : configCaches.entrySet()) {
            FrameListener value = item.getValue();
            if (value != null) {
                value.clear();
            }
        }
    }


    @Override
    public final synchronized EventType2 getStorage() {
        // env is read once so lookup and insert use the same key; the first call for env "X"
        // creates an EventType2 for "X" and later calls return that instance.
        String orgEnv = env;
        EventType2 result = storages.get(orgEnv);
        if (result == null) {
            result = new EventType2(this, orgEnv);
            storages.put(orgEnv, result);
        }
        return result;
    }

    @Override
    public final synchronized FrameListener getConfigCache() {
        // Same lazy per-environment pattern as getStorage, with a plain FrameListener per
        // environment.
        String orgEnv = env;
        FrameListener result = configCaches.get(orgEnv);
        if (result == null) {
            result = new FrameListener();
            configCaches.put(orgEnv, result);
        }
        return result;
    }

    @Override
    public final ApolloEnvironments getApolloManager() {
        return apolloEnvironments;
    }

    @Override
    public void clearData() {
        if (!initialized) {
            Logger.error(LOG_TAG, "apollo is not initialized");
        }
        // Empties the memory cache and the storage for the current environment, as reached through
        // the manager's component.
        RefreshState manager = this.apolloManager;
        manager.component.getConfigCache().clear();
        manager.component.getStorage().clear();
    }

    @Override
    public final BizContext getBizContext() {
        return mBizContext;
    }

    @Override
    public void destroy() {
        // Does nothing unless init completed; clearing started as well lets a later init run
        // again.
        if (!initialized) {
            return;
        }

        releaseConfigCaches();
        started = false;
        initialized = false;
    }

    @Override
    public final ActivityCallback getStatus() {
        return statusHolder;
    }

    @Override
    public final Context getAppContext() {
        return this.context;
    }

    @Override
    public final String getEnv() {
        return env;
    }

    @Override
    public Config getConfig(String scope, String group, String name) {
        // Any config read may trigger the deferred init when nothing has started it yet.
        postInitIfNeeded();
        if (!initialized) {
            Logger.warn(LOG_TAG, "apollo is not initialized");
        }
        RefreshState manager = this.apolloManager;
        // Lookup order: memory cache by the built key, then storage by scope, group and name, else
        // an empty ApolloConfig; a cache hit never touches storage.
        String configKey = ConfigKeys.build(scope, group, name);
        // 先查内存缓存，再查本地存储
        String cached = manager.component.getConfigCache().get(configKey);
        if (cached != null) {
            Logger.info("apollo-ApolloManager",
                    "got config from memory cache. configKey:" + configKey + " configData:" + cached + " env:"
                            + manager.component.getEnv());
            return new ApolloConfig(cached);
        }
        String stored = manager.component.getStorage().read(scope, group, name);
        if (stored != null) {
            Logger.info("apollo-ApolloManager",
                    "got config from storage. configKey:" + configKey + " configData:" + stored + " env:"
                            + manager.component.getEnv());
            return new ApolloConfig(stored);
        }
        Logger.info("apollo-ApolloManager",
                "got empty config. configKey:" + configKey + " env:" + manager.component.getEnv());
        return new ApolloConfig();
    }



    /**
     * 云控初始化。
     *
     * @param context  Context
     * @param listener InitListener
     */
    @Override
    public void init(Context context, InitListener listener) {
        if (started) {
            Logger.warn(LOG_TAG, "apollo is already started");
            return;
        }
        // Marked before building params so a second call made while init is pending returns at the
        // guard.
        started = true;

        InitParams params = buildInitParams();

        apolloManager.init(params, new InitListener() {
            @Override
            public void onInitialized(int statusCode, String msg) {
                // Marks initialized whatever statusCode the manager reports, then forwards the
                // result to the caller's listener when one was given.
                ApolloComponent.markInitialized(ApolloComponent.this);
                InitListener wrapper = listener;
                if (wrapper != null) {
                    wrapper.onInitialized(statusCode, msg);
                }
            }
        });
    }

    @Override
    public void onCreated(SDKContext sdkContext) {
        super.onCreated(sdkContext);
        Logger.debug(LOG_TAG, "GayaApollo onCreated");

        // mContext is set by super.onCreated, so this must follow that call.
        this.context = mContext;

        this.apolloManager = new RefreshState(this);

        this.apolloEnvironments = new ApolloEnvironments(this);

        this.statusHolder = new ActivityCallback();


        // Maps are created last here; getStorage and getConfigCache depend on them existing.
        this.configCaches = new HashMap<>();
        this.storages = new HashMap<>();
    }

    @Override
    public void setDebugBaseSDKVersion(String version) {
        this.debugBaseSdkVersion = version;
    }

    @Override
    public void setDebugBundleId(String bundleId) {
        this.debugBundleId = bundleId;
    }

    @Override
    public void setDebugGuid(String guid) {
        this.debugGuid = guid;
    }

    @Override
    public void setEnv(String environment) {
        // Changes which cache and storage entry later lookups use and the environment sent at the
        // next init, not one already running.
        this.env = environment;
    }

    @Override
    public void setInitParam(String key, String value) {
        // apply writes asynchronously; the value is read only when buildInitParams runs on a later
        // init.
        SharedPreferences prefs = context.getSharedPreferences(INIT_PARAM_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, value);
        edit.apply();
    }

    /**
     * Static access to private state for callers outside the instance; markInitialized always
     * returns true.
     */
    public static boolean markInitialized(ApolloComponent component) {
        component.initialized = true;
        return true;
    }

    public static boolean isStarted(ApolloComponent component) {
        return component.started;
    }

    public static Context getContext(ApolloComponent component) {
        return component.context;
    }
}
