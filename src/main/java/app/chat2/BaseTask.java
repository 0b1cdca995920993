package app.chat2;

/**
 * The base of the chat screen's listener types (ChatView and its parts): the screen's page title.
 */
public interface BaseTask {
    String getPageTitle();
}
