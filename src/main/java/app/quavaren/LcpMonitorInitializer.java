/*
 * Zero-argument function, posted by ReactContextListener as the initLCPMonitor task, that looks up
 * the renderer's ILCPMonitor for a React context and hands it to the monitor's SingleSubject. When
 * no monitor is found, the subject gets an error. Otherwise the monitor is first configured from
 * two config-center keys and then delivered, so subscribers receive it already set up.
 */
package app.quavaren;

import com.facebook.react.bridge.JSIModule;
import com.facebook.react.bridge.JSIModuleType;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.fabric.FabricUIManager;
import com.facebook.react.fabric.mounting.MountingManager;
import com.facebook.react.uimanager.NativeViewHierarchyManager;
import com.facebook.react.uimanager.UIImplementation;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.UIViewOperationQueue;
import com.facebook.react.uimanager.monitor.ILCPMonitor;

import java.util.Map;

import config3.XYConfigCenterImpl;
import config3.ConfigHolder;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import io.reactivex.subjects.SingleSubject;

public final class LcpMonitorInitializer extends Lambda<kotlin.Unit> implements Function0<kotlin.Unit> {
    public final ReactFirstScreenMonitor this$0;

    public final ReactContext $context;

    public LcpMonitorInitializer(ReactFirstScreenMonitor monitor, ReactContext context) {
        super(0);
        this.this$0 = monitor;
        this.$context = context;
    }

    @Override
    public final kotlin.Unit invoke() {
        ReactFirstScreenMonitor monitor = this.this$0;
        ReactContext context = this.$context;
        ILCPMonitor iLCPMonitor;
        // The path is chosen by the monitor's getShowDebug result, not by inspecting the context.
        if (monitor.getShowDebug()) {
            // Fabric renderer: the monitor lives on the mounting manager
            JSIModule jsiModule = context.getJSIModule(JSIModuleType.UIManager);
            FabricUIManager fabricUIManager;
            // instanceof is also false for null, so a missing or non-Fabric UI manager ends as a
            // null monitor.
            if (jsiModule instanceof FabricUIManager) {
                fabricUIManager = (FabricUIManager) jsiModule;
            } else {
                fabricUIManager = null;
            }
            MountingManager mountingManager;
            if (fabricUIManager != null && (mountingManager = fabricUIManager.getMountingManager()) != null) {
                iLCPMonitor = mountingManager.getLCPMonitor();
            } else {
                iLCPMonitor = null;
            }
        } else {
            // Legacy renderer: the monitor lives on the native view hierarchy manager
            UIManagerModule uiManagerModule = context.getNativeModule(UIManagerModule.class);
            UIImplementation uiImplementation;
            UIViewOperationQueue uiViewOperationQueue;
            NativeViewHierarchyManager nativeViewHierarchyManager;
            // Each link of the chain is checked in turn; the first null stops evaluation and
            // yields a null monitor.
            if (uiManagerModule != null && (uiImplementation = uiManagerModule.getUIImplementation()) != null
                    && (uiViewOperationQueue = uiImplementation.getUIViewOperationQueue()) != null
                    && (nativeViewHierarchyManager = uiViewOperationQueue.getNativeViewHierarchyManager()) != null) {
                iLCPMonitor = nativeViewHierarchyManager.getLCPMonitor();
            } else {
                iLCPMonitor = null;
            }
        }
        SingleSubject<ILCPMonitor> lcpMonitorCallback = monitor.getMonitorHolder();
        // The failure is wrapped as a NullPointerException so that subscribers get an error signal
        // instead of a null value, which a Single cannot carry.
        if (iLCPMonitor == null) {
            lcpMonitorCallback.onError(new NullPointerException("getLCPMonitor null"));
        } else {
            XYConfigCenterImpl config = ConfigHolder.instance;
            // A null result leaves the monitor's weight configuration untouched.
            Map map = (Map) config.getValue("all_rn_lcp_widget_weight", new WeightConfigTypeToken().getType(), null);
            if (map != null) {
                iLCPMonitor.setWeightConfig(map);
            }
            Integer defaultValue = 0;
            // The node callback is installed only when the value is exactly 1; null, the default 0
            // and any other number skip it.
            Integer testContent = (Integer) config.getValue("andr_lcp_test_content", new TestContentTypeToken().getType(), defaultValue);
            if (testContent != null && testContent.intValue() == 1) {
                iLCPMonitor.setOnLCPNodeCallBack(new LcpNodeCallback(monitor));
            }
            // The subject is completed only after both settings are applied, so subscribers see
            // the configured monitor.
            lcpMonitorCallback.onSuccess(iLCPMonitor);
        }
        return kotlin.Unit.INSTANCE;
    }
}
