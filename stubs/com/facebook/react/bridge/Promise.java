// Stand-in for React Native's Promise (the engine is not served): the answer a module gives to one
// JS call, a value or an error code with its message. The shorter rejects hand on to the full one.
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    void reject(String code, String message, Throwable throwable);

    default void reject(String code, String message) {
        reject(code, message, null);
    }

    default void reject(String code, Throwable throwable) {
        reject(code, throwable != null ? throwable.getMessage() : null, throwable);
    }

    default void reject(Throwable throwable) {
        reject("EUNSPECIFIED", throwable != null ? throwable.getMessage() : null, throwable);
    }
}
