// Stand-in for React Native's ReactModuleInfo (the engine is not served): a lazily made module's
// name, class name and kind.
package com.facebook.react.module.model;

/**
 * Holds a module's name, class name and flags; unlike React Native's class, only three of them
 * have getters here.
 */
public class ReactModuleInfo {
    private final String name;
    private final String className;
    private final boolean canOverrideExistingModule;
    private final boolean needsEagerInit;
    private final boolean hasConstants;
    private final boolean isCxxModule;
    private final boolean isTurboModule;

    public ReactModuleInfo(String name, String className, boolean canOverrideExistingModule, boolean needsEagerInit,
            boolean hasConstants, boolean isCxxModule, boolean isTurboModule) {
        this.name = name;
        this.className = className;
        this.canOverrideExistingModule = canOverrideExistingModule;
        this.needsEagerInit = needsEagerInit;
        this.hasConstants = hasConstants;
        this.isCxxModule = isCxxModule;
        this.isTurboModule = isTurboModule;
    }

    public String name() {
        return name;
    }

    public String className() {
        return className;
    }

    public boolean needsEagerInit() {
        return needsEagerInit;
    }
}
