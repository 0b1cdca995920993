/*
 * Answers CrossPlatformEventBridge's sendCrossPlatformEvent query by wrapping eventKey and data
 * from the params into a CrossPlatformEvent and handing it to the shared cross-platform bridge. It
 * then replies success with null.
 */
package app.bridge2;

import com.lorvodex.rn.bridge.business.CrossPlatformEvent;

import java.util.HashMap;

import app.plugin.PluginResult;
import kotlin.jvm.functions.Function1;

public final class SendCrossPlatformEventFunction extends kotlin.jvm.internal.FunctionReferenceImpl implements Function1 {
   public SendCrossPlatformEventFunction(Object receiver) {
      super(1, receiver, CrossPlatformEventBridge.class, "sendCrossPlatformEvent", "sendCrossPlatformEvent(Ljava/util/HashMap;)Lcom/lorvodex/bridgecore/bridge/XYHorizonBridgeResult;", 0);
   }

   @Override
   public final Object invoke(Object input) {
      HashMap params = (HashMap)input;
      String eventKey = (String)params.get("eventKey");
      // A missing eventKey becomes "", while a missing data value stays null; a non-string value
      // for either makes its cast throw.
      String key = eventKey == null ? "" : eventKey;
      String data = (String)params.get("data");
      crossplatform.CrossPlatformEventBridge.sendEvent(new CrossPlatformEvent(key, data));
      return PluginResult.ResultFactory.success(null);
   }
}
