/*
 * Builds a lookup from each entry's class to its ComponentProvider, taken from a set of registry
 * entries.
 */
package app.registry;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import provider.ComponentProvider;

public final class ComponentRegistry {
    /**
     * A raw HashMap, filled only by the constructor, with Class keys and ComponentProvider values.
     */
    public final HashMap entries = new HashMap();

    @KeepForSdk
    public static final class RegistryEntry {
        public final Class entryType;
        public final ComponentProvider provider;

        @KeepForSdk
        public RegistryEntry(Class entryType, ComponentProvider provider) {
            this.provider = provider;
            this.entryType = entryType;
        }
    }

    @KeepForSdk
    public ComponentRegistry(Set<RegistryEntry> set) {
        Iterator it = set.iterator();
        while (it.hasNext()) {
            RegistryEntry registryEntry = (RegistryEntry) it.next();
            // Keys are classes, so if two entries share a class, the one iterated later wins, and
            // the set's iteration order decides which. A null set throws at iterator().
            this.entries.put(registryEntry.entryType, registryEntry.provider);
        }
    }
}
