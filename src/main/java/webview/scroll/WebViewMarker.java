/*
 * Empty marker interface; implementing it adds no behavior.
 */
package webview.scroll;

public interface WebViewMarker {
}
