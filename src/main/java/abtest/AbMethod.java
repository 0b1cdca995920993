/*
 * Gives each constant a fixed method-name string, which getMethodName returns.
 */
package abtest;

public enum AbMethod {

    GET_VALUE("getValue"),
    GET_VALUE_JUST_ONCE("getValueJustOnce");

    private final String methodName;

    AbMethod(String name) {
        this.methodName = name;
    }

    public final String getMethodName() {
        return this.methodName;
    }
}
