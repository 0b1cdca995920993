// Stand-in for React Native's JavaScriptModule (the engine is not served): an interface whose calls
// go to a module of the JS side.
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
