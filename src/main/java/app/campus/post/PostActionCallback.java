/*
 * Performs one of three actions for the post activity, chosen by mode. Mode 0 removes the current
 * user's saved draft from the default key-value store and closes the activity. Mode 1 opens
 * material selection and logs a click event. Any other mode returns a Boolean that is true only
 * while the activity is neither finishing nor destroyed. That Boolean lets an instance serve as
 * the liveness check DelayedAnimationRunner expects.
 */
package app.campus.post;

import app.account.AccountUtils;
import com.soltarex.post.activity.CampusPostActivity;
import kotlin.jvm.functions.Function0;
import red.data.platform.tracker_lite.TrackLite;
import storage.KvStore;
import tracker.TrackEvent;
import tracker.Tracker;
import tracker.TrackerFactory;
import unnamed.HashStringHelpers;

import java.util.HashMap;

/**
 * 帖子动作回调。
 *
 * 处理帖子相关操作和状态检查。行为由 mode 决定：
 * 0 = 清理草稿并结束活动，1 = 打开素材选择，其他 = 检查活动是否存活。
 */
public final class PostActionCallback implements Function0 {
    public final int mode;
    public final CampusPostActivity activity;

    public PostActionCallback(CampusPostActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                activity.getClass();
                // The key is the prefix followed by the user id, for example user 42 gives
                // post_draft_42.
                String draftKey = HashStringHelpers.concatStrings("post_draft_",
                    AccountUtils.getUserId());
                KvStore.getDefault().remove2(draftKey);
                activity.finish();
                return kotlin.Unit.INSTANCE;
            case 1:
                activity.openMaterialSelect();
                Tracker tr = TrackerFactory.getTracker();
                HashMap rt = new HashMap<>();
                TrackLite.TrackAction action = TrackLite.TrackAction.CLICK;
                // Event fields are set and the event is sent while holding the tracker's lock.
                synchronized (tr) {
                    TrackEvent.TrackSource source = TrackEvent.TrackSource.NATIVE;
                    TrackEvent event = new TrackEvent();
                    event.source = source;
                    event.pointId = 85385;
                    event.pageName = "post_edit";
                    event.elementName = "post_add_picture";
                    event.action = action;
                    event.params = rt;
                    tr.track(event);
                }
                return kotlin.Unit.INSTANCE;
            default:
                boolean r1 = activity.isFinishing();
                boolean res = true;
                // Returns false if either the finishing check or the destroyed check is true.
                if (r1 || activity.isDestroyed()) {
                    res = false;
                }
                return res;
        }
    }
}
