/*
 * Answers DeviceBridge's getDeviceLevel query with the numeric level from the device info
 * AppHelper computes for the application context, ignoring the input map.
 */
package app.bridge2;

import com.lorvodex.utils.XYUtilsCenter;

import app.codec.AppHelper;
import app.plugin.PluginResult;
import kotlin.jvm.functions.Function1;

public final class GetDeviceLevelFunction extends kotlin.jvm.internal.FunctionReferenceImpl implements Function1 {
   public GetDeviceLevelFunction(Object receiver) {
      super(1, receiver, DeviceBridge.class, "getDeviceLevel", "getDeviceLevel(Ljava/util/HashMap;)Lcom/lorvodex/bridgecore/bridge/XYHorizonBridgeResult;", 0);
   }

   @Override
   public final Object invoke(Object input) {
      // getValue turns the level object into the plain int sent back.
      int level = AppHelper.getDeviceInfo(XYUtilsCenter.getApplication()).level.getValue();
      return PluginResult.ResultFactory.success(level);
   }
}
