// Stand-in for React Native's ReactModuleInfoProvider (the engine is not served): the modules a lazy
// package can make, by name.
package com.facebook.react.module.model;

import java.util.Map;

public interface ReactModuleInfoProvider {
    Map<String, ReactModuleInfo> getReactModuleInfos();
}
