package app.bridge2;

import com.lorvodex.utils.XYUtilsCenter;

import app.codec.AppHelper;
import app.plugin.PluginResult;
import kotlin.jvm.functions.Function1;

public final class GetDeviceLevelV2Function extends kotlin.jvm.internal.FunctionReferenceImpl implements Function1 {
   public GetDeviceLevelV2Function(Object receiver) {
      super(1, receiver, DeviceBridge.class, "getDeviceLevelV2", "getDeviceLevelV2(Ljava/util/HashMap;)Lcom/lorvodex/bridgecore/bridge/XYHorizonBridgeResult;", 0);
   }

   @Override
   public final Object invoke(Object input) {
      // Reports the V2 level in the device info from AppHelper, not the level value used by
      // getDeviceLevel.
      int level = AppHelper.getDeviceInfo(XYUtilsCenter.getApplication()).deviceLevelV2;
      return PluginResult.ResultFactory.success(level);
   }
}
