/*
 * Two lookup modes, each paired with a method-name string exposed through getMethodName.
 */
package app.policy;

public enum GetValueMode {
    GET_VALUE("getValue"),
    GET_VALUE_JUST_ONCE("getValueJustOnce");

    private final String methodName;

    GetValueMode(String methodName) {
        this.methodName = methodName;
    }

    public final String getMethodName() {
        return methodName;
    }
}
