package bridge;

/**
 * The JS bridge object a web view carries (IXYWebView keeps one for the v2 and one for the v3
 * protocol and hands it to loadBridge with the name the page looks it up under).
 */
public class WebViewBridge {
}
