/*
 * Callback that receives a single message string from JavaScript.
 */
package app.preload;

/**
 * js消息监听器
 */
public interface MessageListener {
    void onMessage(String message);
}
