/*
 * Bundles four unrelated handlers into one Function1 chosen by kind; each casts its three captured
 * objects and takes the invoke argument as extra input. Kind 0 toggles live-photo playback for an
 * album item, and kind 1 caches a loaded bitmap and passes it on. Kind 2 relays upload progress,
 * and any other kind delegates a chat mute sync to ChatCache. The first three return Unit, while
 * the last returns whatever ChatCache.syncChatMuteStatusTask returns.
 */
package app.callbacks2;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.soltarex.album.api.data.Item;
import com.soltarex.album.live.view.LivePhotoPlayView;
import com.soltarex.album.preview.holder.LivePhotoItemHolder;
import com.soltarex.chat.datacenter.chat.ChatCache;
import com.soltarex.chat.datacenter.database.entity.Chat;
import com.soltarex.chat.datacenter.database.entity.Message;
import com.soltarex.entitys.chat.MsgUserBean;

import albumevent.LivePhotoStatusEvent;
import eventbus.RxBus;
import kotlin.Unit;
import app.log.AppLogger;
import bitmap.cache.BaseLruCache;
import app.feed.action.BitmapLoader;
import app.feed.action.MediaSource;
import chat.image.ImageUploadManager;

import kotlin.jvm.functions.Function1;

public final class MultiArgAction implements Function1 {
    public final int kind;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    public MultiArgAction(int kind, Object firstArg, Object secondArg, Object thirdArg) {
        this.kind = kind; this.firstArg = firstArg; this.secondArg = secondArg; this.thirdArg = thirdArg;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            case 0: {
                Item item = (Item) firstArg;
                LivePhotoItemHolder holder = (LivePhotoItemHolder) secondArg;
                TextView labelView = (TextView) thirdArg;
                View view = (View) arg;
                // item.enabled is flipped first, and the new value drives the label, the play
                // status and, only when it became true, a call to play2. The status event is
                // posted in both directions.
                boolean isVisible = !item.enabled;
                item.enabled = isVisible;
                holder.updateLabelView(labelView, isVisible);
                
                LivePhotoPlayView player = holder.getLivePhotoPlayView();
                player.setLivePhotoPlayStatus(item.enabled);
                
                if (item.enabled) {
                    LivePhotoPlayView player2 = holder.getLivePhotoPlayView();
                    player2.play2(player2);
                }
                RxBus.post(new LivePhotoStatusEvent());
                return Unit.INSTANCE;
            }
            case 1: {
                BitmapLoader bitmapLoader = (BitmapLoader) firstArg;
                MediaSource mediaSource = (MediaSource) secondArg;
                Function1 callback = (Function1) thirdArg;
                Bitmap bitmap = (Bitmap) arg;
                BaseLruCache cache = bitmapLoader.cache;
                // The cache key is the content URI as a string; with no cache, the bitmap still
                // reaches the callback.
                if (cache != null) {
                    cache.put(mediaSource.getContentUri().toString(), bitmap);
                }
                callback.invoke(bitmap);
                return Unit.INSTANCE;
            }
            case 2: {
                Function1 callback = (Function1) firstArg;
                String msgUuid = (String) secondArg;
                String pairUuid = (String) thirdArg;
                // The argument must be a Double; it is narrowed to float once, and that one value
                // goes to the callback, to the upload manager together with msgUuid and pairUuid,
                // and to the debug log.
                double progress = ((Double) arg).doubleValue();
                float floatProgress = (float) progress;
                callback.invoke(floatProgress);
                ImageUploadManager.INSTANCE.updateUploadState(msgUuid, 0, floatProgress, null, null, null, pairUuid);
                AppLogger.debug("ImageUploadManager", "上传进度更新: msgUUID=" + msgUuid + ", progress=" + floatProgress + "%");
                return Unit.INSTANCE;
            }
            default: {
                Message message = (Message) firstArg;
                Chat chat = (Chat) secondArg;
                ChatCache cache = (ChatCache) thirdArg;
                MsgUserBean user = (MsgUserBean) arg;
                return ChatCache.syncChatMuteStatusTask(message, chat, cache, user);
            }
        }
    }
}
