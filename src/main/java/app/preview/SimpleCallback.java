/*
 * Marker interface with no methods, so implementing it adds no behavior.
 */
package app.preview;

public interface SimpleCallback {
}
