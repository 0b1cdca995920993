package jsbridge;

/**
 * Hears a named event that a JS bridge reports (an error or a page event), by its name alone.
 * Written from its implementer unnamed.AppHelpers, which overrides onEvent(String).
 */
public interface JsErrorListener {
    void onEvent(String event);
}
