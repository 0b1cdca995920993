/*
 * Supplies the preload layer's session id from the running React Native bridge, reading the
 * "sessionId" entry of the catalyst instance's extra info.
 */
package app.react;

import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

import java.util.Map;

import app.preload.SessionProvider;

public final class ReactSessionIdProvider implements SessionProvider {
   public final ReactContext reactContext;

   public ReactSessionIdProvider(ReactApplicationContext reactContext) {
      this.reactContext = reactContext;
   }

   @Override
   public final String getSessionId() {
      CatalystInstance catalystInstance;
      Object extraInfo;
      if (this.reactContext != null && (catalystInstance = this.reactContext.getCatalystInstance()) != null) {
         extraInfo = catalystInstance.getExtraInfo();
      } else {
         extraInfo = null;
      }
      // Yields null when there is no context or catalyst instance, or when the extra info is not a
      // Map or lacks a sessionId key.
      return extraInfo instanceof Map ? (String) ((Map) extraInfo).get("sessionId") : null;
   }
}
