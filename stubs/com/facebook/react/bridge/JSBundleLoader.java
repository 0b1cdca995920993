// Stand-in for React Native's JSBundleLoader (the engine is not served): loads an instance's
// bundle through the delegate and answers its source URL.
package com.facebook.react.bridge;

public abstract class JSBundleLoader {
    public abstract String loadScript(JSBundleLoaderDelegate delegate);
}
