/*
 * Plugin that exposes one query, sendCrossPlatformEvent, answered by a
 * SendCrossPlatformEventFunction bound to this instance. On destroy it unregisters its listener
 * from the shared cross-platform event hub.
 */
package app.bridge2;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.plugin.PluginBase;
import app.plugin.PluginResult;
import crossplatform.CrossPlatformListener;
import kotlin.jvm.functions.Function1;

public final class CrossPlatformEventBridge extends PluginBase {
   /**
    * Stays null until assigned; while it is null, onDestroy has nothing to unregister.
    */
   public CrossPlatformListener subscription;

   @Override
   public final Map<String, Function1<HashMap<String, Object>, PluginResult>> getQueryHandlers() {
      return Collections.singletonMap("sendCrossPlatformEvent", new SendCrossPlatformEventFunction(this));
   }

   @Override
   public final void onDestroy() {
      CrossPlatformListener listener = this.subscription;
      if (listener != null) {
         crossplatform.CrossPlatformEventBridge.instance.unregisterListener(listener);
      }
   }
}
