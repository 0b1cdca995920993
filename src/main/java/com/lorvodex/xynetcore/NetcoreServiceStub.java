/*
 * Implements the long-link service's IPC stub. init either registers a sub-process callback or,
 * for the main process, swaps in the main callback and then brings up xlog, the native libraries,
 * Mars and network watching, which it does only until NetcoreManager.logEnabled is set. Most other
 * calls forward to XhsLogic only while logEnabled is true. Pushes go through onPush to the main
 * callback and every registered sub-process callback. Death of a sub-process callback drops it
 * from binderRecipientMap, while death of the main callback deinitialises the engine and stops the
 * service.
 */
package com.lorvodex.xynetcore;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.tencent.mars.BaseEvent;
import com.tencent.mars.Mars;
import com.tencent.mars.app.AppLogic;
import com.tencent.mars.sdt.SdtLogic;
import com.tencent.mars.stn.StnLogic;
import com.tencent.mars.xlog.Xlog;
import com.lorvodex.xynetcore.common.AccountInfo;
import com.lorvodex.xynetcore.common.DeviceInfo;
import com.lorvodex.xynetcore.common.LogConfig;
import com.lorvodex.xynetcore.common.LonglinkConfig;
import com.lorvodex.xynetcore.common.NetworkDetectConfig;

import app.heartbeat.SdkContextHolder;
import app.heartbeat.CheckPointUpdater;
import app.log.AppLogger;
import app.netcore.ipc.LonglinkCallback;
import longlinksla.AppStateHolder;
import longlinksla.LongLinkSlaMonitor;
import monitor2.SlaMonitorConfig;
import processsla.LongLinkProcessSlaMonitor;
import procutil.ProcessNameUtil;
import sla.SlaConfigParser;
import sla.SlaLogTool;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import unnamed.WindowInsetsHelper;


public final class NetcoreServiceStub extends app.netcore.ipc.NetcoreServiceStub {
    /**
     * Created in init only when the parsed SLA config enables monitoring; onForeground checks it
     * for null before use.
     */
    public LongLinkSlaMonitor sla = null;
    public LongLinkProcessSlaMonitor slaLongLinkProcess = null;

    /**
     * Sub-process callbacks mapped to the death recipient linked to their binder; map keys are
     * unique, so a repeated init from the same callback registers it once. init, onPush and
     * CallbackDeathRecipient synchronize on the map itself.
     */
    public final HashMap<LonglinkCallback, IBinder.DeathRecipient> binderRecipientMap = new HashMap();
    /**
     * Linked only to the main callback's binder; when that process dies, the engine is
     * deinitialised and the service stops itself.
     */
    public final IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {

        @Override
        public final void binderDied() {
            AppLogger.error("NetcoreServiceStub", "main binder died");
            // dep is the MainProcessHandler passed to the constructor, so this cast holds for
            // instances built by it.
            NetcoreService service = ((NetcoreService.MainProcessHandler) NetcoreServiceStub.this.dep).getService();
            AppLogger.error("NetcoreService", "onMainProcessDied, stopSelf");
            try {
                service.engine.deinit();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            service.stopSelf();
        }

    };

    public final Context context;
    public final MainProcessListener dep;
    /**
     * Read and written only inside blocks that lock the "callbackLock" string.
     */
    public LonglinkCallback mainCallback;
    /**
     * Passed to XhsLogic as its callback during main-process init, in place of the remote
     * mainCallback.
     */
    public final EmptyCallback mainCallbackEmptyImpl;

    @Override
    public final long getServerTime() throws RemoteException {
        // logEnabled becomes true only after Mars.onCreate succeeds in init and is cleared by
        // deinit; until then the local clock is returned as a fallback.
        if (!NetcoreManager.logEnabled) {
            AppLogger.error("Longlink", "getServerTime failed，" + " inited is false!");
            return System.currentTimeMillis();
        }
        return XhsLogic.getServerTimestamp();
    }

    @Override
    public final String getChatToken() throws RemoteException {
        if (!NetcoreManager.logEnabled) {
            AppLogger.error("Longlink", "getChatToken failed，" + " inited is false!");
            // An empty token is what callers get before init succeeds.
            return "";
        }
        return XhsLogic.getChatToken();
    }

    @Override
    public final void debugNetworkChange() throws RemoteException {
        if (!NetcoreManager.logEnabled) {
            AppLogger.error("Longlink", "debugNetworkChange failed，" + " inited is false!");
            return;
        }
        XhsLogic.onNetworkConnectivityChanged();
    }

    @Override
    public final void logout() throws RemoteException {
        if (!NetcoreManager.logEnabled) {
            AppLogger.error("Longlink", "logout failed，" + " inited is false!");
            return;
        }
        XhsLogic.logout();
    }

    @Override
    public final void crashNative() throws RemoteException {
        // Unlike the neighbouring forwards, there is no logEnabled check here.
        XhsLogic.nativeCrash();
    }


    @Override
    public final void login(AccountInfo accountInfo, DeviceInfo deviceInfo) throws RemoteException {
        // The native objects are built before the guard, so a null accountInfo or deviceInfo
        // throws even before init.
        String userId = accountInfo.getUserId();
        XhsLogic.AccountInfo nativeAccountInfo = new XhsLogic.AccountInfo();
        nativeAccountInfo.userId = userId;
        String deviceId = deviceInfo.deviceId;
        XhsLogic.DeviceInfo nativeDeviceInfo = new XhsLogic.DeviceInfo();
        nativeDeviceInfo.deviceId = deviceId;
        if (!NetcoreManager.logEnabled) {
            AppLogger.error("Longlink", "login failed，" + " inited is false!");
            return;
        }
        XhsLogic.login(nativeAccountInfo, nativeDeviceInfo);
    }

    @Override
    public final void updateLonglinkAddress(int port, String host) throws RemoteException {
        // The cast to short wraps ports above 32767 negative, e.g. 40000 becomes -25536. No backup
        // hosts are passed, there is no logEnabled check, and a connectivity change is then
        // reported to the native side.
        XhsLogic.setLonglinkAddrAndIP(host, new int[]{(short)port}, new String[0], "");
        XhsLogic.onNetworkConnectivityChanged();
    }

    @Override
    public final void deinit() throws RemoteException {
        AppLogger.warn("NetcoreServiceStub", "deinit");
        // Callbacks are unlinked first, so no death notification reaches a service that is being
        // torn down.
        this.unregisterAllCallbacks();

        AppLogger.warn("Longlink", "deinit: inited = " + NetcoreManager.logEnabled);
        // Only the first deinit after a successful init destroys the Mars base event; later calls
        // only log.
        if (NetcoreManager.logEnabled) {
            NetcoreManager.logEnabled = false;
            BaseEvent.onDestroy();
        }
    }

    public final void unregisterAllCallbacks() {
        AppLogger.warn("NetcoreServiceStub", "unregAllCallbacks");
        // String literals are interned, so each "callbackLock" in this class is one shared
        // monitor, which is why this block excludes init and onPush from mainCallback.
        Object mainCallbackLock = "callbackLock";
        synchronized (mainCallbackLock) {
            LonglinkCallback callback = this.mainCallback;
            if (callback != null) {
                IBinder asBinder = callback.asBinder();
                if (asBinder != null) {
                    try {
                        // Unlinks the recipient init linked; a failure is logged and ignored so
                        // the rest of the teardown still runs.
                        asBinder.unlinkToDeath(this.deathRecipient, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                this.mainCallback = null;
            }
            // Each sub-process binder is unlinked with the recipient stored for it, then the map
            // is emptied in one step.
            for (Map.Entry<LonglinkCallback, IBinder.DeathRecipient> entry : this.binderRecipientMap.entrySet()) {
                IBinder asBinder2 = entry.getKey().asBinder();
                if (asBinder2 != null) {
                    try {
                        asBinder2.unlinkToDeath(entry.getValue(), 0);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
            this.binderRecipientMap.clear();
        }
    }

    /** Hands a message the long link pushed to the main process's callback and to each sub-process's. */
    public final void onPush(int cmdId, byte[] data) {
        // Callbacks are copied out under their locks and called after release, so a slow remote
        // onPush holds neither lock and a death recipient can still remove entries meanwhile.
        List<LonglinkCallback> callbacks = new ArrayList<>();
        Object mainCallbackLock = "callbackLock";
        synchronized (mainCallbackLock) {
            if (this.mainCallback != null) {
                callbacks.add(this.mainCallback);
            }
        }
        synchronized (this.binderRecipientMap) {
            callbacks.addAll(this.binderRecipientMap.keySet());
        }
        for (LonglinkCallback callback : callbacks) {
            try {
                // A RemoteException from one callback is logged and the loop moves on to the rest.
                callback.onPush(cmdId, data);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onForeground(final boolean foreground) throws RemoteException {
        if (!NetcoreManager.logEnabled) {
            AppLogger.error("Longlink", "onForeground failed，" + " inited is false!");
        } else {
            XhsLogic.onForeground(foreground);
        }
        // SLA state is updated even when init failed, as long as the last parsed config enabled
        // monitoring.
        if (SdkContextHolder.cacheState.enableSlaMonitor) {
            try {
                LongLinkSlaMonitor monitor = this.sla;
                if (monitor != null) {
                    // Foreground maps to lifeCycleState 1 and background to 2.
                    if (foreground) {
                        ((AppStateHolder) monitor.appState.getValue()).lifeCycleState = 1;
                    } else {
                        ((AppStateHolder) monitor.appState.getValue()).lifeCycleState = 2;
                    }

                    // notify the running SLA worker that the app state changed
                    CheckPointUpdater worker = (CheckPointUpdater) monitor.worker.getValue();
                    // The message with what = 2 is posted only when the worker is initialized and
                    // has a handler; otherwise the new state is only stored.
                    if (worker.initialized) {
                        Handler handler = worker.handler;
                        if (handler != null) {
                            Message message = Message.obtain();
                            message.what = 2;
                            handler.sendMessage(message);
                        }
                    }

                    monitor.tagHolder.getValue();
                    SlaLogTool.logSlaMessage("long_link", "updateAppLifeCycleState foreground = " + foreground);
                }
            } catch (Throwable tx) {
                // Any failure in SLA bookkeeping is logged and swallowed, so onForeground itself
                // does not throw from here.
                SlaLogTool.logError(tx);
            }
        }
    }

    /**
     * Keeps the application context, not the caller's, and publishes it to SdkContextHolder, which
     * init checks before setting up SLA handlers.
     */
    public NetcoreServiceStub(Context context, NetcoreService.MainProcessHandler service) {
        this.mainCallbackEmptyImpl = new EmptyCallback();
        this.context = context.getApplicationContext();
        SdkContextHolder.appContext = this.context.getApplicationContext();
        this.dep = service;
    }

    @Override
    public final void init(LonglinkConfig config, NetworkDetectConfig config1,
                           LogConfig config2, LonglinkCallback callback) throws RemoteException {
        // The config's compressed flag switches ProcessNameUtil on; when on, the process name is
        // resolved right away.
        ProcessNameUtil.enabled = config.getCompressed();
        if (ProcessNameUtil.enabled) {
            ProcessNameUtil.getProcessName(context);
        }
        // resetCallbacks drops every registered callback, main and sub-process, before this caller
        // registers its own.
        if (config.resetCallbacks) {
            unregisterAllCallbacks();
        }
        // The region string carries the SLA config text; null or empty leaves SlaMonitorConfig at
        // its defaults.
        final String sdkSlaContent = config.getRegion();

        SlaMonitorConfig slaConfig = new SlaMonitorConfig();
        boolean empty = sdkSlaContent == null || sdkSlaContent.length() == 0;
        if (!empty) {
            SlaConfigParser parser = new SlaConfigParser(sdkSlaContent, slaConfig);
            try {
                // Parse errors are logged and init continues with slaConfig as the parser left it.
                parser.run();
            } catch (Throwable w) {
                SlaLogTool.logError(w);
            }
        }

        SlaLogTool.logSlaMessage("default", "SlaSwitch = " + slaConfig);

        // Replaced on every init, from either process kind, so the last caller's SLA config is
        // what onForeground sees.
        SdkContextHolder.cacheState = slaConfig;

        if (SdkContextHolder.cacheState.enableSlaMonitor) {
            try {
                // Monitors are created once and reused by later init calls.
                if (sla == null) {
                    sla = new LongLinkSlaMonitor();
                }

                if (slaLongLinkProcess == null) {
                    slaLongLinkProcess = new LongLinkProcessSlaMonitor();
                }

                LongLinkSlaMonitor monitor = sla;
                // Handlers are set up only when the constructor has published an app context.
                if (SdkContextHolder.appContext != null) {
                    ((CheckPointUpdater) monitor.worker.getValue()).initHandler();
                }
                monitor.tagHolder.getValue();
                SlaLogTool.logSlaMessage("long_link", "initSla");
                LongLinkProcessSlaMonitor processMonitor = slaLongLinkProcess;
                if (SdkContextHolder.appContext != null) {
                    ((CheckPointUpdater) processMonitor.worker.getValue()).initHandler();
                }
                processMonitor.tagHolder.getValue();
                SlaLogTool.logSlaMessage("long_link_process", "initSla");
            } catch (Throwable tx) {
                SlaLogTool.logError(tx);
            }
        }
        // Equal session key and package name means the main process called; anything else is a sub
        // process. Intrinsics.areEqual is null-safe, so a null key counts as a sub process.
        if (!Intrinsics.areEqual(this.context.getPackageName(), config.getSessionKey())) {
            AppLogger.info("NetcoreServiceStub", "init called by sub process");
            AppLogger.info("NetcoreServiceStub", "package name: " + this.context.getPackageName() + "  process name: " + config.getSessionKey());
            // A sub process that passes a null callback registers nothing.
            if (callback != null) {
                HashMap<LonglinkCallback, IBinder.DeathRecipient> map = this.binderRecipientMap;
                synchronized (map) {
                    // A callback already in the map is skipped, so a second init does not link a
                    // second recipient.
                    if (!this.binderRecipientMap.containsKey(callback)) {
                        CallbackDeathRecipient deathListener = new CallbackDeathRecipient(this, callback);
                        IBinder asBinder = callback.asBinder();
                        // A callback without a binder is still stored but can only leave the map
                        // through unregisterAllCallbacks.
                        if (asBinder != null) {
                            try {
                                asBinder.linkToDeath(deathListener, 0);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }

                        }
                        this.binderRecipientMap.put(callback, deathListener);
                    }
                }
            }
        } else {
            AppLogger.info("NetcoreServiceStub", "init called by main process");
            AppLogger.info("NetcoreServiceStub", "package name: " + this.context.getPackageName() + "  process name: " + config.getSessionKey());
            AppLogger.info("NetcoreServiceStub", "regMainCallback: " + callback);
            Object mainCallbackLock = "callbackLock";
            synchronized (mainCallbackLock) {
                // The old main binder is unlinked before replacement so its later death cannot
                // stop the service.
                LonglinkCallback previous = this.mainCallback;
                if (previous != null) {
                    IBinder binder = previous.asBinder();
                    if (binder != null) {
                        try {
                            binder.unlinkToDeath(this.deathRecipient, 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // A null callback just clears the main registration.
                this.mainCallback = callback;
                if (callback != null) {
                    IBinder binder = callback.asBinder();
                    if (binder != null) {
                        try {
                            binder.linkToDeath(this.deathRecipient, 0);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            Context context = this.context;
            EmptyCallback mainCallbackEmptyImpl = this.mainCallbackEmptyImpl;
            {
                AppLogger.info("Longlink", "init: caller = " + config.getSessionKey());
                // Everything below runs only while logEnabled is false; after a successful start,
                // later main-process inits only swap the callback above.
                if (NetcoreManager.logEnabled) {
                    AppLogger.warn("Longlink", "already inited !!!");
                    return;
                }
                // Static NetcoreManager state is shared service-wide; a fresh TaskRegistry
                // replaces any earlier one.
                NetcoreManager.appContext = context.getApplicationContext();
                NetcoreManager.serviceStub = this;
                NetcoreManager.taskManager = new TaskRegistry();
                String processName = ProcessNameUtil.getProcessName(context);
                AppLogger.info("Longlink", "initXLog: logConfig=" + config2 + ", processName=" + processName);
                // xlog is opened at most once per process while debugEnabled stays true; it is set
                // only after appenderOpen succeeds and reset on a link failure.
                if (!NetcoreManager.debugEnabled && config2.getEnabled()) {
                    try {
                        // A failed load is ignored here; the native xlog calls below then raise
                        // UnsatisfiedLinkError, caught after appenderOpen.
                        System.loadLibrary("marsxlog");
                    } catch (Throwable ignored) {
                    }
                    // The process name becomes the appender name with ':' turned into '_', e.g.
                    // "com.example:push" gives "com.example_push"; with no name, package name plus
                    // pid is used.
                    String appenderName = TextUtils.isEmpty(processName) ? context.getPackageName() + "_" + android.os.Process.myPid() : processName.replace(':', '_');
                    File longlinkLogDir = new File(context.getFilesDir(), "longlink_log");
                    // Cache and saved logs go in separate subdirectories of filesDir/longlink_log,
                    // both named from appenderName.
                    File logCacheDir = new File(longlinkLogDir, WindowInsetsHelper.concat2(appenderName, "_longlink_log_cache"));
                    String cachePath = logCacheDir.getAbsolutePath();
                    AppLogger.info("Longlink", "cachePath=" + cachePath);
                    File logDir = new File(longlinkLogDir, WindowInsetsHelper.concat2(appenderName, "_longlink_log"));
                    String logPath = logDir.getAbsolutePath();
                    AppLogger.info("Longlink", "savedPath=" + logPath);
                    try {
                        Xlog.setMaxAliveTime(config2.getMaxAliveTime());
                        Xlog.setMaxFileSize(config2.getMaxFileSize());
                        // With logcat output on, level 0 and a second argument of 1 replace the
                        // configured level; otherwise the configured level and 0 are used.
                        Xlog.appenderOpen(config2.getShowToLogcat() ? 0 : config2.getLevel(), config2.getShowToLogcat() ? 1 : 0, cachePath, logPath, appenderName, config2.getCacheDays(), "1f321d052112b9abde943dc17550fc5643ff3fa94edc8dd87c2c2ceaf65db818c5d7fcae17a392911e5375dd3348d1c1fbb44fa4ceffbb111036d55f3abebe93");
                        Xlog.setConsoleLogOpen(config2.getShowToLogcat());
                        NetcoreManager.debugEnabled = true;
                    } catch (UnsatisfiedLinkError e) {
                        NetcoreManager.debugEnabled = false;
                        AppLogger.error("Longlink", "UnsatisfiedLinkError while calling xlog appender open");
                    }
                }

                String key = config.getAppKey();
                AppLogger.info("Longlink", "initStn: caller = " + config.getSessionKey() + ", callback = " + mainCallbackEmptyImpl);
                try {
                    // Load errors are swallowed; whether start-up succeeded is read later from
                    // logEnabled.
                    System.loadLibrary("xhslonglink");
                } catch (Throwable ignored) {
                }

                // Config getters feed native switches by position: pushEnabled drives the bug-fix
                // flag, wifiOnly the cancel check, ipv6 the reset fix, sslVerify the disconnect
                // fix.
                boolean enableBugFix = config.getPushEnabled();
                boolean fixCancelDoCheck = config.getWifiOnly();
                boolean fixReset = config.getIpv6();
                boolean fixContinuousDisconnect = config.getSslVerify();
                boolean connectParallel = config.getReportEnabled();
                // These locals are only logged; setConnectConfig reads the same getters again in
                // the same order, so connectTimeout here holds the heartbeat interval and
                // connectInterval the connect timeout.
                long connectTimeout = config.getHeartbeatInterval();
                long connectInterval = config.getConnectTimeout();
                int connectMax = config.getRetryCount();
                String acceptEncoding = config.getProxyHost();
                long noopInterval = config.getLastUpdateTime();
                AppLogger.info("Longlink", "Longlink.initStn(), config.getEnableBugFix() = " + enableBugFix
                        + ", fixCancelDoCheck = " + fixCancelDoCheck + ", fixReset = " + fixReset
                        + ", fixContinuousDisconnect = " + fixContinuousDisconnect + ", connectParallel = " + connectParallel
                        + ", connectTimeout = " + connectTimeout + ", connectInterval = " + connectInterval
                        + ", connectMax = " + connectMax + ", acceptEncoding = " + acceptEncoding + ", noopInterval = " + noopInterval);

                XhsLogic.setBugFixFlag(enableBugFix, config.getLogUpload());
                XhsLogic.fixCancelDoCheck(fixCancelDoCheck);
                XhsLogic.fixReset(fixReset);
                XhsLogic.fixContinuousDisconnect(fixContinuousDisconnect);
                XhsLogic.setConnectConfig(config.getReportEnabled(), config.getHeartbeatInterval(), config.getConnectTimeout(), config.getRetryCount());
                XhsLogic.setNoopInterval(noopInterval);

                // Mars callbacks are installed before Mars.init and Mars.onCreate below.
                AppLogic.setCallBack(NetcoreManager.appCallback);
                StnLogic.setCallBack(NetcoreManager.stnCallback);
                SdtLogic.setCallBack(NetcoreManager.sdtCallback);

                AppLogger.info("XhsLogic", "setCallback: " + mainCallbackEmptyImpl);
                XhsLogic.callback = mainCallbackEmptyImpl;
                try {
                    Mars.init(context.getApplicationContext(), new Handler(Looper.getMainLooper()));
                    LinkedList<String> localPortList;
                    try {
                        // getDeviceId holds a JSON array of host strings; blank entries are
                        // dropped and any parse error yields an empty list, e.g. ["a","","b"]
                        // gives [a, b].
                        JSONArray jsonArray = new JSONArray(config.getDeviceId());
                        localPortList = new LinkedList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String string = jsonArray.optString(i);
                            if (string != null && !string.isEmpty()) {
                                localPortList.add(string);
                            }
                        }
                    } catch (Exception ignored) {
                        localPortList = new LinkedList<>();
                    }
                    String[] longLinkHostsArray;
                    if (localPortList.isEmpty()) {
                        longLinkHostsArray = new String[]{};
                    } else {
                        longLinkHostsArray = new String[localPortList.size()];
                        localPortList.toArray(longLinkHostsArray);
                    }
                    XhsLogic.LongLinkChannelConfig[] channelConfigsArray;
                    String channelConfigsJson = config.getAppVersion();
                    // A null channel JSON gives an empty channel config array.
                    if (channelConfigsJson != null) {
                        channelConfigsArray = NetcoreManager.parseLongLinkChannelConfigs(channelConfigsJson);
                    } else {
                        channelConfigsArray = new XhsLogic.LongLinkChannelConfig[0];
                    }
                    // The platform value is the single port and the app key is passed in the host
                    // position.
                    int[] portsArray = new int[]{config.getPlatform()};
                    XhsLogic.setLonglinkAddrAndIP(key, portsArray, longLinkHostsArray, null);
                    // backup IPs are only set outside mainland China unless forced by config
                    Locale region = Locale.getDefault();
                    // A traditional Han script overrides the country: zh-Hant-CN counts as not
                    // mainland, zh-CN as mainland.
                    boolean isChinese = region.getScript().equalsIgnoreCase("hant") ? false : region.getCountry().equalsIgnoreCase("cn");

                    // dynamicHosts must also be on, and an empty getBackupHosts list falls back to
                    // getDefaultHosts.
                    if ((config.getDebugMode() || !isChinese) && config.getDynamicHosts()) {
                        ArrayList<String> backupHosts = config.getBackupHosts();
                        List<String> defaultHosts = backupHosts.isEmpty() ? config.getDefaultHosts() : backupHosts;
                        StnLogic.setBackupIPs(key, defaultHosts.toArray(new String[0]));
                    }
                    XhsLogic.setLongLinkChannelConfigs(channelConfigsArray);
                    XhsLogic.setClientVersion(config.getProtocolVersion());
                    XhsLogic.setNetworkDetectingConfig(config1.getEnabled(), config1.getInterval(), config1.getUrl(), config1.getTimeout(), config1.getHost(), config1.getCacheTime());
                    XhsLogic.setRoomAckIgnored(config.getDnsEnabled());
                    XhsLogic.setCommAuth(config.getKeepAlive());
                    XhsLogic.setDaemon(config.getBackground());
                    XhsLogic.setAcceptEncoding(acceptEncoding);

                    AppLogger.info("Longlink", "initStn: call Mars.onCreate(true)...");

                    // logEnabled turns true only after all the calls above succeed; an
                    // UnsatisfiedLinkError leaves it false, so the next main-process init tries
                    // again.
                    Mars.onCreate(true);
                    NetcoreManager.logEnabled = true;
                } catch (UnsatisfiedLinkError ignored) {
                    NetcoreManager.logEnabled = false;
                }
                if (NetcoreManager.logEnabled) {
                    // Network watching starts only after a successful start-up.
                    final EmptyCompatListener listener = new EmptyCompatListener();
                    NetworkChangeHandler.listener = listener;
                    NetworkChangeHandler.networkAvailable = NetworkChangeHandler.isNetworkAvailable(context);

                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (connectivityManager != null) {
                        // Failures adding WIFI_AWARE or LOWPAN are ignored so the request still
                        // builds with the other transports.
                        NetworkRequest.Builder builder = new NetworkRequest.Builder();
                        builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
                        builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
                        builder.addTransportType(NetworkCapabilities.TRANSPORT_BLUETOOTH);
                        builder.addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET);
                        builder.addTransportType(NetworkCapabilities.TRANSPORT_VPN);
                        try {
                            builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI_AWARE);
                        } catch (Exception ignored) {
                        }
                        try {
                            builder.addTransportType(NetworkCapabilities.TRANSPORT_LOWPAN);
                        } catch (Exception ignored) {
                        }
                        NetworkChangeCallback networkCallback = new NetworkChangeCallback(listener);
                        try {
                            // If requestNetwork throws, connectivity broadcasts are used instead:
                            // with heartbeat on, the shared receiver is unregistered before being
                            // registered so it is not registered twice; otherwise a new receiver
                            // wraps the listener.
                            connectivityManager.requestNetwork(builder.build(), networkCallback);
                        } catch (Exception e) {
                            if (config.getHeartbeatEnabled()) {
                                try {
                                    context.unregisterReceiver(NetworkChangeHandler.receiver);
                                } catch (Exception e1) {
                                }

                                context.registerReceiver(NetworkChangeHandler.receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                            } else {
                                context.registerReceiver(new NetworkChangeBroadcastReceiver(listener), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                            }
                        }
                    }
                    // Triggers a first network detection once watching is set up.
                    XhsLogic.requestNetworkDetecting();
                }

                // On success the long link is asked to connect; on failure this only logs.
                if (!NetcoreManager.logEnabled) {
                    AppLogger.error("Longlink", "makeSureConnected failed，" + " inited is false!");
                } else {
                    StnLogic.makesureLongLinkConnected();
                }
            }
        }
    }

    /**
     * Type of dep; the constructor passes a NetcoreService.MainProcessHandler, which binderDied
     * casts back.
     */
    public interface MainProcessListener {}
}
