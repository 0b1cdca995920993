// Stand-in for React Native's CatalystInstance (the engine is not served; the real one runs the JS
// bundle in a native JS engine): the native modules of one instance, the calls JS makes to them
// (told first to the fork's module-call hook, as its message queue does), the calls that native code
// makes to JS modules (kept in order, as the JS side would receive them), the bundle files it was
// asked to load, and the extra values the app keeps on an instance.
package com.facebook.react.bridge;

import com.facebook.react.infra.InfraMessageBridge;
import com.facebook.react.infra.InfraMessageCallback;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CatalystInstance implements JSBundleLoaderDelegate {

    /** One call from native code to a method of a JS module. */
    public static final class JsCall {
        public final String module;
        public final String method;
        public final List<Object> args;

        JsCall(String module, String method, List<Object> args) {
            this.module = module;
            this.method = method;
            this.args = args;
        }
    }

    private final Map<Class<?>, NativeModule> nativeModules = new LinkedHashMap<>();
    private final Map<Class<?>, Object> jsModules = new LinkedHashMap<>();
    private final List<JsCall> jsCalls = Collections.synchronizedList(new ArrayList<>());
    private final List<String> loadedScripts = new ArrayList<>();
    private volatile boolean destroyed;
    private Object extraInfo;
    private Object imageCallerContext;
    private final Map<JSIModuleType, JSIModuleSpec<?>> jsiModuleSpecs = new LinkedHashMap<>();
    private final Map<JSIModuleType, JSIModule> jsiModules = new LinkedHashMap<>();
    private final JavaScriptContextHolder javaScriptContextHolder = new JavaScriptContextHolder(0);
    /** The hash of the context this instance runs, the key of its module-call hook. */
    int contextHash;

    public CatalystInstance(List<NativeModule> modules) {
        for (NativeModule module : modules) {
            nativeModules.put(module.getClass(), module);
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized <T extends JavaScriptModule> T getJSModule(Class<T> type) {
        Object module = jsModules.get(type);
        if (module == null) {
            module = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                jsCalls.add(new JsCall(type.getSimpleName(), method.getName(),
                        args == null ? Collections.emptyList() : Arrays.asList(args)));
                return null;
            });
            jsModules.put(type, module);
        }
        return (T) module;
    }

    @SuppressWarnings("unchecked")
    public <T extends NativeModule> T getNativeModule(Class<T> type) {
        NativeModule module = nativeModules.get(type);
        if (module == null) {
            for (NativeModule candidate : nativeModules.values()) {
                if (type.isInstance(candidate)) {
                    return (T) candidate;
                }
            }
        }
        return (T) module;
    }

    /**
     * A call JS makes to the @ReactMethod of the module of that JS name: the hook the fork's message
     * bridge keeps for this instance's context hears the module and method first, then the method
     * runs with the arguments.
     */
    public Object callNativeModule(String moduleName, String methodName, Object... args) throws Throwable {
        InfraMessageCallback hook = InfraMessageBridge.mCallbackHashMap.get(contextHash);
        if (hook != null) {
            hook.onModuleMessage(moduleName, methodName);
        }
        for (NativeModule module : nativeModules.values()) {
            for (Method method : module.getName().equals(moduleName) ? module.getClass().getMethods() : new Method[0]) {
                if (method.getName().equals(methodName) && method.isAnnotationPresent(ReactMethod.class) && method.getParameterCount() == args.length) {
                    try {
                        return method.invoke(module, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                }
            }
        }
        throw new IllegalArgumentException("No method " + methodName + " in native module " + moduleName);
    }

    public void addJSIModules(List<? extends JSIModuleSpec> specs) {
        for (JSIModuleSpec<?> spec : specs) {
            jsiModuleSpecs.put(spec.getJSIModuleType(), spec);
        }
    }

    /** The JSI module of the type, made by its provider on first use. */
    public synchronized JSIModule getJSIModule(JSIModuleType type) {
        JSIModule module = jsiModules.get(type);
        if (module == null) {
            JSIModuleSpec<?> spec = jsiModuleSpecs.get(type);
            if (spec == null) {
                throw new IllegalArgumentException("Unable to find JSIModule for type " + type);
            }
            module = spec.getJSIModuleProvider().get();
            module.initialize();
            jsiModules.put(type, module);
        }
        return module;
    }

    public JavaScriptContextHolder getJavaScriptContextHolder() {
        return javaScriptContextHolder;
    }

    /** The calls made to JS modules so far, oldest first. */
    public List<JsCall> getJsCalls() {
        return new ArrayList<>(jsCalls);
    }

    /** No JS engine runs here: the file is recorded as the instance's bundle. */
    @Override
    public void loadScriptFromFile(String fileName, String sourceURL, boolean loadSynchronously) {
        loadedScripts.add(fileName);
    }

    public List<String> getLoadedScripts() {
        return new ArrayList<>(loadedScripts);
    }

    public Object getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Object extraInfo) {
        this.extraInfo = extraInfo;
    }

    public Object getImageCallerContext() {
        return imageCallerContext;
    }

    public void setImageCallerContext(Object imageCallerContext) {
        this.imageCallerContext = imageCallerContext;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
        for (NativeModule module : nativeModules.values()) {
            module.onCatalystInstanceDestroy();
        }
        for (JSIModule module : jsiModules.values()) {
            module.onCatalystInstanceDestroy();
        }
    }
}
