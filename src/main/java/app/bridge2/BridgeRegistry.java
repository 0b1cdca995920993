/*
 * Holds a concurrent, string-keyed table of plugin factories and, on request, calls each factory
 * once to build a list of plugins in the map's iteration order, which is not registration order.
 */
package app.bridge2;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import app.plugin.PluginBase;
import kotlin.jvm.functions.Function0;

public final class BridgeRegistry {
   /**
    * Registering a second factory under an existing key replaces the first.
    */
   public static final ConcurrentHashMap<String, Function0<PluginBase>> factories = new ConcurrentHashMap<>();

   // builds one bridge from every registered factory
   public static ArrayList collectBridges() {
      Iterable<Function0<PluginBase>> suppliers = factories.values();
      ArrayList bridges = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(suppliers, 10));
      for (Function0<PluginBase> supplier : suppliers) {
         bridges.add(supplier.invoke());
      }

      return bridges;
   }
}
