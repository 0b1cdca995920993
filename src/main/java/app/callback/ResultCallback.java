package app.callback;

/**
 * A callback handed one result value (its implementer, app.bridge6.WrappedListener,
 * whose page closes on a result of 0).
 */
public interface ResultCallback {
    void result(Object result);
}
