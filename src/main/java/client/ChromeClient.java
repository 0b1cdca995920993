package client;

/** The chrome client an IXYWebView is given (progress, title and file chooser of the page). */
public class ChromeClient {
}
