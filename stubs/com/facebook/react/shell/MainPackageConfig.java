// Stand-in for the React Native fork's MainPackageConfig (the engine is not served): what the main
// package is configured with; the fork takes the app's image loader for its image views.
package com.facebook.react.shell;

public class MainPackageConfig {
    private final Object frescoConfig;

    private MainPackageConfig(Object frescoConfig) {
        this.frescoConfig = frescoConfig;
    }

    public Object getFrescoConfig() {
        return frescoConfig;
    }

    public static class Builder {
        private Object frescoConfig;

        public Builder setFrescoConfig(Object frescoConfig) {
            this.frescoConfig = frescoConfig;
            return this;
        }

        public MainPackageConfig build() {
            return new MainPackageConfig(frescoConfig);
        }
    }
}
