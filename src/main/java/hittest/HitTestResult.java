package hittest;

/** What a long press on an IXYWebView hit (handed to the view's long-click listener). */
public class HitTestResult {
}
