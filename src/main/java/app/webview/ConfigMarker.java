/*
 * Empty marker interface that declares no methods to implement.
 */
package app.webview;

public interface ConfigMarker {
}
