/*
 * Receives bridge infrastructure messages for one XhsRnInstance. Plain messages are only logged at
 * debug level. When detection is enabled, each native module call is counted per React context in
 * the invoke map of BridgeExceptDetectManager. The owning instance adds this callback to
 * InfraMessageBridge.mCallbacks in its constructor and removes it in destroyInstance.
 */
package app.rn.instance;

import app.bridge4.RnPageUtils;
import app.log.AppLogger;
import app.log.BusinessType;

import bridge.BridgeExceptDetectManager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.infra.InfraMessageCallback;

import kotlin.Triple;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

public final class BridgeMessageCallback implements InfraMessageCallback {
    public final XhsRnInstance owner;

    public BridgeMessageCallback(XhsRnInstance instanceInstance) {
        this.owner = instanceInstance;
    }

    @Override
    public void onMessage(String message, int type) {
        AppLogger.debug("XhsRNInstanceManager", "onMessage11: ".concat(message));
        if (type == 1) {
            return;
        }
    }

    @Override
    public void onModuleMessage(String list, String method) {
        // Calls are recorded only while the current context is a ReactApplicationContext; with no
        // context or another context type, nothing happens.
        ReactContext context = owner.reactInstanceManager.getCurrentReactContext();
        if (context instanceof ReactApplicationContext) {
            BridgeExceptDetectManager manager = BridgeExceptDetectManager.INSTANCE;
            ReactApplicationContext reactApplicationContext = (ReactApplicationContext) context;
            // When detection is disabled the call is ignored, and detection is started on the
            // first call that finds it enabled but not yet started.
            if (manager.isEnabled()) {
                if (!manager.getDetectStarted()) {
                    manager.startDetect();
                }
                try {
                    ConcurrentHashMap<Integer, ConcurrentHashMap<String, BridgeExceptDetectManager.DetectRecord>> records = manager.getModuleInvokeMap();
                    // A call is keyed by its context, module list and method. For example, three
                    // calls with the same pair create the record with frequency 1 on the first
                    // call, then raise it to 2 and 3.
                    BridgeExceptDetectManager.DetectRecord record = manager.findRecord(reactApplicationContext, list, method, records);
                    if (record == null) {
                        Triple pageInfo = RnPageUtils.getRnPageInfo(reactApplicationContext);
                        // Without page info for the context the first call is not recorded at all,
                        // so a later call will again find no record.
                        if (pageInfo != null) {
                            // A weak reference lets the React context be garbage collected even
                            // while its record stays in the map.
                            WeakReference reference = new WeakReference<>(reactApplicationContext);
                            String first = (String) pageInfo.getFirst();
                            String second = (String) pageInfo.getSecond();
                            String third = (String) pageInfo.getThird();
                            BridgeExceptDetectManager.DetectRecord newRecord = new BridgeExceptDetectManager.DetectRecord(reference, second, third, first, list, method, 1, 0L, 0L, 0, "");
                            // New records are stored under buildKey with an empty third part, in
                            // the map that getContextMap returns for this context.
                            manager.getContextMap(reactApplicationContext, records).put(manager.buildKey(list, method, ""), newRecord);
                        }
                    } else {
                        record.setInvokeFreq(record.getInvokeFreq() + 1);
                    }
                } catch (Throwable throwable) {
                    AppLogger.error(BusinessType.RN_LOG, "FendeNexExceptDetectManager",
                            "recordModuleApiInvokeInfo exception=" + throwable.getMessage(), throwable);
                }
            }
        }
    }
}
