/*
 * Maps bridge names to handlers: each plugin's action handlers go into the async map and its query
 * handlers into the sync map. Both maps share one namespace, so an empty name, or a name already
 * present in either map, is rejected with a warning and the first registration stays.
 */
package app.bridge5;

import app.log.AppLogger;

import app.plugin.PluginBase;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.WindowInsetsHelper;

public final class BridgeRegistry {

  public final HashMap syncBridges;
  public final HashMap asyncBridges;

  public BridgeRegistry() {
    super();
    syncBridges = new HashMap();
    asyncBridges = new HashMap();
  }

  /**
   * Returns true only for a non-empty name absent from both maps; for example, registering "share"
   * as an action and later as a query rejects the query.
   */
  public final boolean isValidName(String name, PluginBase plugin) {
    if (name.length() != 0) {
      if (!this.asyncBridges.containsKey(name) && !this.syncBridges.containsKey(name)) {
        return true;
      } else {
        AppLogger.warn("XYHorizonDispatcher",
            WindowInsetsHelper.newBuilderWithThree("Bridge 重复定义!!!!!! name = ", name, ", class = ")
                .append(plugin.getClass().getCanonicalName()).toString());
        return false;
      }
    } else {
      AppLogger.warn("XYHorizonDispatcher", "Bridge名字不合法 ".concat(name));
      return false;
    }
  }

  public final void registerAll(PluginBase plugin) {
    Map actionHandlers = plugin.getActionHandlers();
    // Iterates a LinkedHashMap copy of the plugin's map, in that map's iteration order.
    for (Iterator iterator = new LinkedHashMap(actionHandlers).entrySet().iterator(); iterator.hasNext();) {
      Map.Entry entry = (Map.Entry) iterator.next();
      if (isValidName((String) entry.getKey(), plugin)) {
        asyncBridges.put(entry.getKey(), entry.getValue());
      }
    }

    Map queryHandlers = plugin.getQueryHandlers();
    for (Iterator iterator = new LinkedHashMap(queryHandlers).entrySet().iterator(); iterator.hasNext();) {
      Map.Entry entry = (Map.Entry) iterator.next();
      if (isValidName((String) entry.getKey(), plugin)) {
        syncBridges.put(entry.getKey(), entry.getValue());
      }
    }
  }
}
