/*
 * Collects stateless single-argument callbacks. Most are error or result handlers that only check
 * the argument's type, and a few log an error. One republishes a message on the IM event bus, one
 * maps a feed detail to its post, and one clears a stored binding flag when a result arrives.
 */
package app.album.select;

import android.graphics.Bitmap;

import app.chat.display.ImLog;
import app.feed.comment.FeedDetailWithComponents;
import app.functions.UploadHelper;
import app.log.AppLogger;
import app.push.BatmanLog;
import com.soltarex.album.preview.holder.LivePhotoItemHolder;
import com.soltarex.album.preview.view.MaterialPreviewAdapterV2;
import com.soltarex.chat.conversation.ChatActivity;
import com.soltarex.chat.conversation.GroupChatActivity;
import com.soltarex.chat.datacenter.database.entity.Message;
import com.soltarex.chat.datacenter.user.GroupUserRepository;
import com.soltarex.map.ui.MapActivity;
import com.lorvodex.batman.bean.CommonResultBean;
import com.lorvodex.uploader.api.BatchResult;

import kotlin.Unit;

import im.IMEventBus;

import storage.KvStore;

import java.util.List;

import kotlin.jvm.functions.Function1;

/** Single-argument callbacks without captured state, selected by {@code id}. */
public final class ErrorLogger implements Function1 {
    /**
     * Picks the branch. Any id without its own case, 7 included, takes the default branch and must
     * receive a CommonResultBean or null.
     */
    public final int id;

    public ErrorLogger(int i) {
        this.id = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.id) {
            case 0:
                {
                    // Branches that only cast still enforce the argument type: a value of another
                    // type throws ClassCastException, while null passes.
                    List list = (List) obj;
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Throwable e = (Throwable) obj;
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    Throwable e = (Throwable) obj;
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    Bitmap bitmap = (Bitmap) obj;
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    BatchResult result = (BatchResult) obj;
                    UploadHelper uploadHelper = UploadHelper.instance;
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    BatchResult result = (BatchResult) obj;
                    UploadHelper uploadHelper = UploadHelper.instance;
                    return Unit.INSTANCE;
                }
            case 6:
                {
                    Throwable it = (Throwable) obj;
                    // The throwable is appended through its toString, so the log shows its class
                    // and message.
                    ImLog.debug("ChatActivity", "ClearHistoryMessageEvent error: " + it);
                    return Unit.INSTANCE;
                }
            // Kind 7 (a chat state's refresh, ChatState.update with StateChange.Refresh, written
            // nowhere) is left out: nothing makes it.
            case 8:
                {
                    Throwable e = (Throwable) obj;
                    return Unit.INSTANCE;
                }
            case 9:
                {
                    Throwable it = (Throwable) obj;
                    int i = GroupChatActivity.DEFAULT_VALUE;
                    // Same debug logging as the ChatActivity branch, under the GroupChatActivity
                    // tag for GroupDissolveEvent.
                    ImLog.debug("GroupChatActivity", "GroupDissolveEvent error: " + it);
                    return Unit.INSTANCE;
                }
            case 10:
                {
                    Throwable it = (Throwable) obj;
                    int i = GroupChatActivity.DEFAULT_VALUE;
                    return Unit.INSTANCE;
                }
            case 11:
                {
                    Message message = (Message) obj;
                    // Re-emits the message to the subscribers of IMEventBus.messageSubject through
                    // onNext.
                    IMEventBus.messageSubject.onNext(message);
                    return Unit.INSTANCE;
                }
            case 12:
                GroupUserRepository.ignoreSyncError((Throwable) obj);
                return Unit.INSTANCE;
            case 13:
                {
                    FeedDetailWithComponents feedDetailWithComponents = (FeedDetailWithComponents) obj;
                    // A null detail yields null; otherwise its post field is returned.
                    return feedDetailWithComponents != null ? feedDetailWithComponents.post : null;
                }
            case 14:
                {
                    Throwable throwable = (Throwable) obj;
                    // Logged at error level, with the throwable passed as its own argument rather
                    // than concatenated into the text.
                    AppLogger.error("MapActivity", "observe FeedCloseEvent error: ", throwable);
                    return Unit.INSTANCE;
                }
            default:
                {
                    CommonResultBean commonResultBean = (CommonResultBean) obj;
                    // The result bean is not inspected: any result writes false under bindFlagNew
                    // in the default KvStore and then logs DeleteToken.
                    KvStore.getDefault().putBoolean2("bindFlagNew", false);
                    BatmanLog.logInfo("DeleteToken");
                    return Unit.INSTANCE;
                }
        }
    }
}
