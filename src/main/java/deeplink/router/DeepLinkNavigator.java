/*
 * Contract for opening a link from a context or a source string.
 */
package deeplink.router;

import android.content.Context;

public interface DeepLinkNavigator {
    void openLink(String link, Context context);

    void openLinkFrom(String link, String from);
}
