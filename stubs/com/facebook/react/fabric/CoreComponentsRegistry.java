// Stand-in for React Native's Fabric CoreComponentsRegistry (the engine is not served): registers
// React Native's core components on a component factory.
package com.facebook.react.fabric;

public final class CoreComponentsRegistry {
    private static final String[] CORE_COMPONENTS = {
            "View", "Image", "Text", "RawText", "Paragraph", "ScrollView", "TextInput", "ActivityIndicatorView",
            "AndroidSwitch", "AndroidProgressBar", "Modal", "UnimplementedNativeView"
    };

    private CoreComponentsRegistry() {
    }

    public static CoreComponentsRegistry register(ComponentFactory componentFactory) {
        for (String name : CORE_COMPONENTS) {
            componentFactory.register(name);
        }
        return new CoreComponentsRegistry();
    }
}
