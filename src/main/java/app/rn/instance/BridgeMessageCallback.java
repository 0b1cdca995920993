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

/**
 * Receives bridge messages for one instance. It is registered in that instance's constructor and
 * removed in destroyInstance.
 */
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
        ReactContext context = owner.reactInstanceManager.getCurrentReactContext();
        if (context instanceof ReactApplicationContext) {
            BridgeExceptDetectManager manager = BridgeExceptDetectManager.INSTANCE;
            ReactApplicationContext reactApplicationContext = (ReactApplicationContext) context;
            if (BridgeExceptDetectManager.isEnabled()) {
                if (!BridgeExceptDetectManager.initialized) {
                    BridgeExceptDetectManager.init();
                }
                try {
                    ConcurrentHashMap<Integer, ConcurrentHashMap<String, BridgeExceptDetectManager.InvokeRecord>> records = BridgeExceptDetectManager.invokeRecords;
                    BridgeExceptDetectManager.InvokeRecord record = BridgeExceptDetectManager.findRecord(manager, reactApplicationContext, list, method, records);
                    if (record == null) {
                        Triple pageInfo = RnPageUtils.getPageInfo(reactApplicationContext);
                        if (pageInfo != null) {
                            // The weak reference keeps the record from holding the context in
                            // memory after it is gone.
                            WeakReference reference = new WeakReference<>(reactApplicationContext);
                            String first = (String) pageInfo.getFirst();
                            String second = (String) pageInfo.getSecond();
                            String third = (String) pageInfo.getThird();
                            BridgeExceptDetectManager.InvokeRecord newRecord = new BridgeExceptDetectManager.InvokeRecord(reference, second, third, first, list, method, 1, 0L, 1920);
                            BridgeExceptDetectManager.getContextRecords(reactApplicationContext, records).put(BridgeExceptDetectManager.buildKey(list, method, ""), newRecord);
                        }
                    } else {
                        record.invokeCount++;
                    }
                } catch (Throwable throwable) {
                    AppLogger.error(BusinessType.RN_LOG, "FendeNexExceptDetectManager",
                            "recordModuleApiInvokeInfo exception=" + throwable.getMessage(), throwable);
                }
            }
        }
    }
}
