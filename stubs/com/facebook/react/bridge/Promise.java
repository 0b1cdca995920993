// Stand-in for React Native's Promise (the engine is not served): the answer a module gives to one
// JS call, a value or an error code with its message.
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    void reject(String code, String message, Throwable throwable);
}
