// Stand-in for React Native's Fabric ComponentFactory (the engine is not served): the registry the
// core components are registered on, by component name.
package com.facebook.react.fabric;

import java.util.LinkedHashSet;
import java.util.Set;

public class ComponentFactory {
    private final Set<String> components = new LinkedHashSet<>();

    public void register(String componentName) {
        components.add(componentName);
    }

    public Set<String> getComponents() {
        return components;
    }
}
