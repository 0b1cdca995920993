/*
 * Bundles four two-argument callbacks, chosen by type: message impression tracking in a chat,
 * conversation-cell impression tracking in the message list, campus selection in a dialog, and a
 * success result for a remark update. The target is cast by type, so each type must come with its
 * matching object: ChatActivity for 0, MessageListFragment for 1, CampusSelectorDialog for 2 and
 * ResultCallback otherwise. A mismatch throws ClassCastException. The tracking branches build a
 * TrackEvent with an empty params map while holding the tracker's lock, then pass it to track.
 */
package app.callbacks;

import android.view.View;

import app.bridge.CampusBridge;
import com.soltarex.chat.conversation.ChatActivity;
import com.soltarex.chat.datacenter.database.entity.Chat;
import com.soltarex.chat.messagepage.view.MessageListFragment;
import com.soltarex.chat.messagepage.view.MessagePageView;
import com.soltarex.entitys.RecommendSchoolModel;
import com.soltarex.feed.widget.CampusSelectorDialog;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import message.ui.MsgItemPresenter;
import app.plugin.PluginResult;
import app.plugin.ResultCallback;
import red.data.platform.tracker_lite.TrackLite.TrackAction;
import tracker.Tracker;
import tracker.TrackerFactory;
import tracker.TrackEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ChatEventHandler implements Function2 {
    /**
     * Values other than 0, 1 and 2 all fall to the plugin-result branch.
     */
    public final int type;
    public final Object target;

    public ChatEventHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke(Object index, Object view) {
        switch (type) {
            case 0: {
                ChatActivity activity = (ChatActivity) target;
                int position = ((Integer) index).intValue();
                View itemView = (View) view;
                // getOrNull gives null for a position outside the adapter's items, for example
                // position 5 of a 3-item list, so stale or out-of-range callbacks return without
                // effect.
                Object item = kotlin.collections.CollectionsKt.getOrNull(activity.getAdapter().getItems(), position);
                if (item == null) {
                    return Unit.INSTANCE;
                }
                if (item instanceof MsgItemPresenter) {
                    // Records the message UUID as seen; adding a UUID that is already in the set
                    // leaves the set unchanged.
                    Set set = activity.impressedMessageIds;
                    MsgItemPresenter msgItem = (MsgItemPresenter) item;
                    String uuid = msgItem.message.getMsgUUID();
                    set.add(uuid);
                    // Only messages with card type petGift emit an impression event; all other
                    // messages are only recorded in the set.
                    if (Intrinsics.areEqual(msgItem.message.getCardType(), "petGift")) {
                        Tracker tracker = TrackerFactory.getTracker();
                        HashMap map = new HashMap<>();
                        TrackAction action = TrackAction.IMPRESSION;
                        // Building and tracking happen under the tracker's monitor, so other code
                        // that locks the same tracker cannot run in between.
                        synchronized (tracker) {
                            TrackEvent.Platform platform = TrackEvent.Platform.NATIVE;
                            TrackEvent trackEvent = new TrackEvent();
                            trackEvent.platform = platform;
                            trackEvent.pointId = 93788;
                            trackEvent.pageName = "chat_page";
                            trackEvent.elementName = "chat_gifts";
                            trackEvent.action = action;
                            trackEvent.params = map;
                            tracker.track(trackEvent);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                MessageListFragment fragment = (MessageListFragment) target;
                int position = ((Integer) index).intValue();
                View holder = (View) view;
                MessagePageView messagePageView = fragment.messagePageView;
                Object itemData = kotlin.collections.CollectionsKt.getOrNull((messagePageView == null ? null : messagePageView).getAdapter().getItems(), position);
                if (itemData == null) {
                    return Unit.INSTANCE;
                }
                // Only Chat rows are tracked; pet chats and ordinary chats report different point
                // ids and element names, and the ordinary case leaves pageName null.
                if (itemData instanceof Chat) {
                    if (((Chat) itemData).isPet()) {
                        Tracker tracker = TrackerFactory.getTracker();
                        HashMap map = new HashMap<>();
                        TrackAction action = TrackAction.IMPRESSION;
                        synchronized (tracker) {
                            TrackEvent.Platform platform = TrackEvent.Platform.NATIVE;
                            TrackEvent trackEvent = new TrackEvent();
                            trackEvent.platform = platform;
                            trackEvent.pointId = 91937;
                            trackEvent.pageName = "message_list";
                            trackEvent.elementName = "chat_pets_cell";
                            trackEvent.action = action;
                            trackEvent.params = map;
                            tracker.track(trackEvent);
                        }
                    } else {
                        Tracker tracker = TrackerFactory.getTracker();
                        HashMap map = new HashMap<>();
                        TrackAction action = TrackAction.IMPRESSION;
                        synchronized (tracker) {
                            TrackEvent.Platform platform = TrackEvent.Platform.NATIVE;
                            TrackEvent trackEvent = new TrackEvent();
                            trackEvent.platform = platform;
                            trackEvent.pointId = 85434;
                            trackEvent.pageName = null;
                            trackEvent.elementName = "chat_cell";
                            trackEvent.action = action;
                            trackEvent.params = map;
                            tracker.track(trackEvent);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 2: {
                CampusSelectorDialog dialog = (CampusSelectorDialog) target;
                RecommendSchoolModel school = (RecommendSchoolModel) index;
                ((Integer) view).intValue();
                // The dialog's selection callback receives the school id and name, and then the
                // dialog closes, so every selection also dismisses it.
                dialog.onCampusSelected.invoke(school.getSchoolId(), school.getSchoolName());
                dialog.dismiss();
                return Unit.INSTANCE;
            }
            default: {
                // Here the first argument is read as the remark and the second as the target user
                // id.
                ResultCallback callback = (ResultCallback) target;
                String remark = (String) index;
                String targetUserId = (String) view;
                kotlin.Lazy bridgeInstance = CampusBridge.lazyInstance;
                PluginResult.ResultFactory factory = PluginResult.FACTORY;
                Pair[] pairs = new Pair[3];
                pairs[0] = new Pair("success", Boolean.TRUE);
                pairs[1] = new Pair("error", 0);
                // remarkResult holds the second argument, so the caller receives the target user
                // id and not the remark.
                pairs[2] = new Pair("remarkResult", targetUserId);
                Map resultMap = kotlin.collections.MapsKt.mapOf(pairs);
                factory.getClass();
                // Wraps the three-entry map of success, error code 0 and remarkResult as a success
                // result, and delivers it to the plugin callback.
                callback.onResult(PluginResult.ResultFactory.success(resultMap));
                return Unit.INSTANCE;
            }
        }
    }
}
