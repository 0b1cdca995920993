/*
 * Enumerates page kinds: web view and RN variants, plus a default.
 */
package app.track;

public enum PageType {
	XHS_WEBVIEW_PAGE,
	XHS_EXT_WEBVIEW_PAGE,
	XHS_WEBVIEW_VIEW,
	XHS_RN_PAGE,
	XHS_RN_NON_BLOCK_VIEW,
	DEFAULT
}
