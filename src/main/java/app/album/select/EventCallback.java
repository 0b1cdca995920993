/*
 * Holds stateless single-argument callbacks that work as either a Kotlin Function1 or the app's
 * function.Function1, since the class implements both. Most branches only check the argument type.
 * Two log errors, one to AppLogger and one to BatmanLog.
 */
package app.album.select;

import android.view.MotionEvent;

import chat.image.ImageUploadManager;
import app.functions.UploadHelper;
import app.log.AppLogger;
import app.push.BatmanLog;
import com.soltarex.album.dataloader.bean.AlbumBean;
import com.soltarex.chat.datacenter.ImDataCenter;
import com.soltarex.chat.datacenter.groupchat.GroupChatRepository;
import com.soltarex.chat.input.IMInputBox;
import com.soltarex.post.activity.CampusPostActivity;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

/** Single-argument callbacks without captured state, selected by {@code id}. */
public final class EventCallback implements Function1, function.Function1 {
    /**
     * Fixed at construction and read on every invoke to pick the branch.
     */
    public final int id;

    public EventCallback(int i) {
        id = i;
    }

    @Override
    public final Object invoke(Object obj) {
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
            case 2:
                {
                    ((Double) obj).doubleValue();
                    UploadHelper uploadHelper = UploadHelper.instance;
                    return Unit.INSTANCE;
                }
            // Kinds 3 and 5 to 8 (a chat state's reset, the IM database's failure log and three
            // group-chat error logs, on members written nowhere or on instance methods called as
            // statics) are left out: nothing makes them.
            case 4:
                {
                    ((Float) obj).floatValue();
                    ImageUploadManager manager = ImageUploadManager.INSTANCE;
                    return Unit.INSTANCE;
                }
            case 9:
                {
                    MotionEvent event = (MotionEvent) obj;
                    return Unit.INSTANCE;
                }
            case 10:
                // Logs applyGroup failures at error level, with the throwable's toString in the
                // message.
                AppLogger.error("applyGroup", "applyGroup onError: " + ((Throwable) obj));
                return Unit.INSTANCE;
            case 11:
                {
                    Throwable e = (Throwable) obj;
                    return Unit.INSTANCE;
                }
            default:
                // Every id without its own case, including 3 and 5 to 8, ends here, so the
                // argument must be a Throwable or null; null prints as null.
                BatmanLog.logInfo("registerPushInfo error: " + ((Throwable) obj));
                return Unit.INSTANCE;
        }
    }
}
