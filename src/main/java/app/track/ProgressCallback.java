/*
 * Callback reporting progress as a received count against a total.
 */
package app.track;

public interface ProgressCallback {

	void onProgress(long received, long total);
}
