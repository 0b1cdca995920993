/*
 * Wraps a HashMap. put takes the value before the key, and a repeated key replaces the earlier
 * value.
 */
package util.checksum;

import java.util.HashMap;
import java.util.Map;

public final class ValueBag {
   public final Map<String, Object> values = new HashMap();

   public final void put(Object value, String key) {
      this.values.put(key, value);
   }
}
