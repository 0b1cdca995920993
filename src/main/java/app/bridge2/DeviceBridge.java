package app.bridge2;

import java.util.HashMap;
import java.util.Map;

import app.plugin.PluginBase;
import app.plugin.PluginResult;
import kotlin.jvm.functions.Function1;

/**
 * The device plugin of the page bridges: device info and levels, the clipboard's text, the app's
 * notification settings, a data pre-request and vibration, each answered at once (queries).
 */
public final class DeviceBridge extends PluginBase {

   @Override
   public final Map<String, Function1<HashMap<String, Object>, PluginResult>> getQueryHandlers() {
      HashMap<String, Function1<HashMap<String, Object>, PluginResult>> handlers = new HashMap<>();
      handlers.put("getDeviceInfo", new GetDeviceInfoFunction(this));
      handlers.put("getDeviceLevel", new GetDeviceLevelFunction(this));
      handlers.put("getDeviceLevelV2", new GetDeviceLevelV2Function(this));
      handlers.put("getPasteBoard", new GetPasteBoardFunction(this));
      handlers.put("openXhsNotificationSettings", new OpenNotificationSettingsFunction(this));
      handlers.put("requestPreload", new RequestPreloadFunction(this));
      handlers.put("shortVibrate", new ShortVibrateFunction(this));
      handlers.put("vibrate", new VibrateFunction(this));
      return handlers;
   }
}
