package app.album.select;

import android.view.MotionEvent;

import chat.image.ImageUploadManager;
import app.chat.state.ChatState;
import app.chat.state.StateChange;
import app.functions.UploadHelper;
import app.log.AppLogger;
import app.push.BatmanLog;
import com.soltarex.album.dataloader.bean.AlbumBean;
import com.soltarex.chat.datacenter.ImDataCenter;
import com.soltarex.chat.datacenter.groupchat.GroupChatRepository;
import com.soltarex.chat.input.IMInputBox;
import com.soltarex.post.activity.CampusPostActivity;

import kotlin.Unit;

import function.Function1;

/** Single-argument callbacks without captured state, selected by {@code id}. */
public final class EventCallback implements Function1 {
    /**
     * Chosen once at construction; invoke switches on it every call, so the caller must pair each
     * id with the argument type that branch casts to.
     */
    public final int id;

    public EventCallback(int i) {
        id = i;
    }

    @Override
    public final Object invoke(Object obj) {
        // Each branch casts obj first. A wrong argument type for the id throws ClassCastException
        // even where the value is not used afterwards.
        switch (this.id) {
            case 0:
                {
                    AlbumBean bean = (AlbumBean) obj;
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Throwable e = (Throwable) obj;
                    return Unit.INSTANCE;
                }
            // Unboxing throws NullPointerException if obj is null; the number itself is discarded.
            case 2:
                {
                    ((Double) obj).doubleValue();
                    UploadHelper uploadHelper = UploadHelper.instance;
                    return Unit.INSTANCE;
                }
            case 3:
                // Returns the reset state, not Unit, so callers of this id receive a ChatState.
                return ChatState.update((ChatState) obj, StateChange.Reset.INSTANCE);
            case 4:
                {
                    ((Float) obj).floatValue();
                    ImageUploadManager manager = ImageUploadManager.INSTANCE;
                    return Unit.INSTANCE;
                }
            case 5:
                return ImDataCenter.logDbFailure((Boolean) obj);
            case 6:
                return GroupChatRepository.logDeleteGroupChatError((Throwable) obj);
            case 7:
                return GroupChatRepository.logMuteGroupError((Throwable) obj);
            case 8:
                return GroupChatRepository.ignoreTopGroupChatError((Throwable) obj);
            case 9:
                {
                    MotionEvent event = (MotionEvent) obj;
                    int i = IMInputBox.DEFAULT_VALUE;
                    return Unit.INSTANCE;
                }
            case 10:
                AppLogger.error("applyGroup", "applyGroup onError: " + ((Throwable) obj));
                return Unit.INSTANCE;
            case 11:
                {
                    Throwable e = (Throwable) obj;
                    int i2 = CampusPostActivity.ZERO;
                    return Unit.INSTANCE;
                }
            // Covers every id above 11. A null throwable is printed as "null" rather than
            // throwing.
            default:
                BatmanLog.logInfo("registerPushInfo error: " + ((Throwable) obj));
                return Unit.INSTANCE;
        }
    }
}
