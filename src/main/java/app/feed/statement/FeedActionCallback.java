/*
 * Hooks a feed host supplies for source, detail click, dismiss, refresh and retry.
 */
package app.feed.statement;

public interface FeedActionCallback {
    String getSource();

    void onDetailClick();

    void onDismiss();

    void onRefresh();

    void onRetry();
}
