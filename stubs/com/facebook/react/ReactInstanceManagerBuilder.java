// Stand-in for React Native's ReactInstanceManagerBuilder (the engine is not served): collects what
// an instance is made of. The JS executor, JSI modules and developer support have no engine here to
// act on; they are kept as given.
package com.facebook.react;

import android.app.Application;

import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.JSIModulePackage;
import com.facebook.react.bridge.JavaScriptExecutorFactory;
import com.facebook.react.common.LifecycleState;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManagerBuilder {
    private final List<ReactPackage> packages = new ArrayList<>();
    private Application application;
    private JSBundleLoader bundleLoader;
    private String jsMainModulePath;
    private JSIModulePackage jsiModulesPackage;
    private boolean useDeveloperSupport;
    private LifecycleState initialLifecycleState;
    private JavaScriptExecutorFactory javaScriptExecutorFactory;

    public ReactInstanceManagerBuilder setApplication(Application application) {
        this.application = application;
        return this;
    }

    public ReactInstanceManagerBuilder setJSBundleLoader(JSBundleLoader loader) {
        this.bundleLoader = loader;
        return this;
    }

    public ReactInstanceManagerBuilder setJSMainModulePath(String path) {
        this.jsMainModulePath = path;
        return this;
    }

    public ReactInstanceManagerBuilder addPackage(ReactPackage reactPackage) {
        packages.add(reactPackage);
        return this;
    }

    public ReactInstanceManagerBuilder addPackages(List<ReactPackage> reactPackages) {
        packages.addAll(reactPackages);
        return this;
    }

    public ReactInstanceManagerBuilder setJSIModulesPackage(JSIModulePackage jsiModulesPackage) {
        this.jsiModulesPackage = jsiModulesPackage;
        return this;
    }

    public ReactInstanceManagerBuilder setUseDeveloperSupport(boolean useDeveloperSupport) {
        this.useDeveloperSupport = useDeveloperSupport;
        return this;
    }

    public ReactInstanceManagerBuilder setInitialLifecycleState(LifecycleState state) {
        this.initialLifecycleState = state;
        return this;
    }

    public ReactInstanceManagerBuilder setJavaScriptExecutorFactory(JavaScriptExecutorFactory factory) {
        this.javaScriptExecutorFactory = factory;
        return this;
    }

    /**
     * Only the application is checked; the JS main module path, the developer-support switch, the
     * initial lifecycle state and the executor factory are stored but never passed to the manager,
     * while React Native's builder uses them to build the instance.
     */
    public ReactInstanceManager build() {
        if (application == null) {
            throw new IllegalStateException("Application property has not been set with this builder");
        }
        return new ReactInstanceManager(application, bundleLoader, packages, jsiModulesPackage);
    }
}
