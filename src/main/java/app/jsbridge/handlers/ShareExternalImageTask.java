/*
 * Runs on the UI thread to hand an image share to the first ShareService found through
 * ServiceLoader, passing the owning handler's Activity and a bean built from title, content,
 * images and channels.
 */
package app.jsbridge.handlers;

import com.soltarex.entitys.share.ShareCommonImageToChatBean;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

import shareapi.ShareService;

public final class ShareExternalImageTask implements Runnable {
    public ShareExternalImageTask(ShareExternalImageHandler owner, String title, String content, ArrayList images, ArrayList channels) {
        this.owner = owner;
        this.title = title;
        this.content = content;
        this.images = images;
        this.channels = channels;
    }
    /**
     * Kept only to reach the handler's Activity when run executes.
     */
    public final ShareExternalImageHandler owner;
    public final String title;
    public final String content;
    public final List images;
    public final List channels;
    @Override
    public final void run() {
        ShareExternalImageHandler owner = this.owner;
        String title = this.title;
        String content = this.content;
        List images = this.images;
        List channels = this.channels;
        // If no ShareService is resolved, nothing is shared. The JS caller gets success either way.
        ShareService baseTask = CollectionsKt.firstOrNull(ServiceLoader.load(ShareService.class));
        // Lookup happens on every run and takes only the first provider in ServiceLoader order;
        // any others are ignored.
        if (baseTask != null) {
            baseTask.shareImage(owner.activity, new ShareCommonImageToChatBean(title, content, images, channels));
        }
    }
}
