package request;

/**
 * A request a React Native page asks the app to send for it (ReactJSBridge's sendClientRequest):
 * its URL, its method ("GET", "PUT", "POST" or "DELETE") and its parameters as a JSON object text.
 */
public final class ClientRequest {
    public String url;
    public String type;
    public String data;
}
