// Stand-in for the React Native fork's infra message callback (the engine is not served): hears the
// runtime's messages and each native-module call JS makes (module and method).
package com.facebook.react.infra;

public interface InfraMessageCallback {
    void onMessage(String message, int type);

    void onModuleMessage(String module, String method);
}
