package app.jsbridge.handlers;

import com.soltarex.entitys.share.ShareCommonImageToChatBean;

import gz.y_2;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

import service.BaseTask;

/**
 * Posted to the UI thread by ShareExternalImageHandler. It holds the caller's lists directly, so
 * they must not change after posting.
 */
public final class ShareExternalImageTask implements Runnable {
    public ShareExternalImageTask(ShareExternalImageHandler owner, String title, String content, ArrayList images, ArrayList channels) {
        this.owner = owner;
        this.title = title;
        this.content = content;
        this.images = images;
        this.channels = channels;
    }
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
        // If no BaseTask is resolved, nothing is shared. The JS caller gets success either way.
        BaseTask baseTask = y_2.z0(ServiceLoader.load(BaseTask.class));
        if (baseTask != null) {
            baseTask.shareImageToChat(owner.activity, new ShareCommonImageToChatBean(title, content, images, channels));
        }
    }
}
