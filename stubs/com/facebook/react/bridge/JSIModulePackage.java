// Stand-in for React Native's JSIModulePackage (the engine is not served): the JSI modules an
// instance gets once its context exists.
package com.facebook.react.bridge;

import java.util.List;

public interface JSIModulePackage {
    List<? extends JSIModuleSpec> getJSIModules(ReactApplicationContext reactApplicationContext, JavaScriptContextHolder jsContext);
}
