/*
 * Runs on the UI thread to pass a chat share to the first ShareService that ServiceLoader finds,
 * building a ShareCommonToChatBean from the stored fields and using the owner's Activity.
 */
package app.jsbridge.handlers;

import com.soltarex.entitys.share.ShareCommonToChatBean;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

import shareapi.ShareService;

public final class ShareToChatTask implements Runnable {
    /**
     * deepLink and token come before url; ShareHandler passes its external link in that last slot.
     */
    public ShareToChatTask(ShareHandler owner, String title, String subtitle, String desc, ArrayList images, String deepLink, String token, String url) {
        this.owner = owner;
        this.title = title;
        this.subtitle = subtitle;
        this.desc = desc;
        this.images = images;
        this.deepLink = deepLink;
        this.token = token;
        this.url = url;
    }
    /**
     * Only its activity field is read, when run executes.
     */
    public final ShareHandler owner;
    public final String title;
    public final String subtitle;
    public final String desc;
    public final List images;
    public final String deepLink;
    public final String token;
    public final String url;
    @Override
    public final void run() {
        String title = this.title;
        String subtitle = this.subtitle;
        String desc = this.desc;
        List images = this.images;
        String deepLink = this.deepLink;
        String token = this.token;
        // The service is looked up on every run and only the first provider counts; the bean's
        // sixth argument is always an empty string.
        ShareService baseTask = CollectionsKt.firstOrNull(ServiceLoader.load(ShareService.class));
        if (baseTask != null) {
            // deepLink arrives already URL-encoded. url goes as a separate argument, outside the
            // bean. If no ShareService is resolved, nothing is shared, though JS has already had
            // success.
            baseTask.shareCommon(owner.activity, new ShareCommonToChatBean(title, subtitle, desc, images, deepLink, "", token), url);
        }
    }
}
