/*
 * A single Function0 whose invoke runs one of many unrelated bodies, picked by $r8$classId. Each
 * body casts the two captured objects, f$0 and f$1, to the types it expects, so pairing an id with
 * objects of the wrong types throws ClassCastException. Case 1 returns a new preview adapter and
 * case 9 returns a new TextView. Every other case returns kotlin.Unit, either directly or by
 * breaking to the shared return at the end.
 */
package app.dispatch;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.RecyclerView;

import com.soltarex.account.R;
import com.soltarex.account.data.LoginWithSnsResponse;
import com.soltarex.account.login.activity.CampusSnsLoginActivity;
import com.soltarex.album.api.data.Item;
import com.soltarex.album.preview.view.MaterialPreviewBottomView;
import com.soltarex.base.update.AppUpdateDialogActivity;
import com.soltarex.chat.conversation.ChatActivity;
import com.soltarex.chat.conversation.ConversationIntent;
import com.soltarex.chat.conversation.adapter.binder.ChatImageViewHolder;
import com.soltarex.chat.datacenter.chat.ChatCache;
import com.soltarex.chat.datacenter.database.entity.Chat;
import com.soltarex.chat.datacenter.message.MessageCache;
import com.soltarex.chat.datacenter.model.MsgUIData;
import com.soltarex.chat.input.ChatPageBottomOperateView;
import com.soltarex.chat.messagepage.view.ScrollToTopListener;
import com.soltarex.common.account.data.School;
import com.soltarex.share.CampusShareDialog;
import com.soltarex.share.CampusShareViewModel;

import album.preview.PreviewLauncher;
import app.account.AccountUtils;
import app.activity.PausableHandler;
import app.map2.MarkerDelegate;
import app.update.UpdateInfo;
import chat.emoji.EmojiBadgeView;
import message.ui.MsgItemPresenter;
import chat.share.ShareTracker;
import impression.RecyclerLayoutUtils;
import com.therouter.router.Navigator;
import tracker.TrackEvent;
import tracker.Tracker;
import tracker.TrackerFactory;
import unnamed.LifecycleLogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;

import red.data.platform.tracker_lite.TrackLite;

public final class PairedTaskFunction0 implements Function0 {
    public final int $r8$classId;
    /**
     * The two captured values have no fixed meaning of their own; what each one is depends on
     * $r8$classId.
     */
    public final Object f$0;
    public final Object f$1;

    public PairedTaskFunction0(int classId, Object obj, Object obj2) {
        this.$r8$classId = classId;
        this.f$0 = obj;
        this.f$1 = obj2;
    }

    /**
     * Cases 5 to 8 are left out: nothing in the tree makes them, and they call other versions'
     * members written nowhere (the chat caches' static task accessors updateUserInfoTask,
     * updateChatListByUserInfoTask, runDeleteMessageByChatIds, ChatPageBottomOperateView.createEmojiKeyboard).
     */
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // These locals are used only by case 4. position stays -1 when the tapped message is not
        // found in the loaded list.
        int index = 0;
        int position = -1;
        switch (this.$r8$classId) {
            case 0:
                LoginWithSnsResponse loginWithSnsResponse = (LoginWithSnsResponse) this.f$0;
                CampusSnsLoginActivity loginActivity = (CampusSnsLoginActivity) this.f$1;
                Navigator selectRoute = new Navigator("campusx://login/select");
                selectRoute.withFlags(603979776);
                selectRoute.getExtras().putBoolean("FINISH_LOGIN_ACTIVITY", true);
                School schoolInfo = AccountUtils.getSchoolInfo();
                String schoolId;
                // A missing school and a null school id both become the empty string, which the
                // routing check below treats as having no school.
                if (schoolInfo == null || (schoolId = schoolInfo.getSchoolId()) == null) {
                    schoolId = "";
                }
                if (schoolInfo != null) {
                    schoolInfo.getSchoolStatus();
                }
                // A new user, or a user with an empty school id, goes to onboarding, and everyone
                // else goes to the map. For example, a null response with school id "abc" routes
                // to the map, while a null schoolInfo gives an empty id and routes to onboarding.
                Navigator nextRoute = (loginWithSnsResponse != null && loginWithSnsResponse.getNewUser()) || schoolId.length() == 0 ? new Navigator("campusx://login/onboarding") : new Navigator("campusx://map");
                selectRoute.navigation();
                nextRoute.navigation();
                // The activity finishes after both navigations are started, and
                // overridePendingTransition then applies the fade animations to that finish.
                loginActivity.finish();
                loginActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case 1:
                MaterialPreviewBottomView bottomView = (MaterialPreviewBottomView) this.f$0;
                Context context = (Context) this.f$1;
                // This creates a new inner-class adapter tied to bottomView every time invoke
                // runs.
                return bottomView.new BottomViewAdapter(context);
            case 2:
                UpdateInfo dialogInfo = (UpdateInfo) this.f$0;
                Activity updateActivity = (AppUpdateDialogActivity) this.f$1;
                // A forced update leaves the dialog activity open, while an optional update closes
                // it.
                if (!dialogInfo.isForceUpdate()) {
                    updateActivity.finish();
                    break;
                }
                break;
            case 3:
                ChatActivity chatActivity = (ChatActivity) this.f$0;
                MsgUIData it = (MsgUIData) this.f$1;
                // This triggers a search intent on the chat view model, keyed by the message's id.
                chatActivity.getChatViewModel().setEvent(new ConversationIntent.Search(it.getMsgId()));
                break;
            case 4:
                MsgItemPresenter presenter = (MsgItemPresenter) this.f$0;
                ChatImageViewHolder viewHolder = (ChatImageViewHolder) this.f$1;
                // Preview opens only when the push status is 0; otherwise nothing happens and Unit
                // is returned.
                if (presenter.message.getPushStatus() == 0) {
                    List<MsgUIData> messages = presenter.converter.invoke("loadPreviewImageData");
                    Activity activity = (Activity) viewHolder.itemView.getContext();
                    ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(messages, 10));
                    for (MsgUIData msgUIData : messages) {
                        Item item = new Item();
                        String link = msgUIData.getImageMsg().getLink();
                        // An empty remote link falls back to the message's local path.
                        if (link.length() == 0) {
                            link = msgUIData.getImageMsg().getLocalPath();
                        }
                        item.setPath(link);
                        item.width = msgUIData.getImageMsg().getSize().getWidth();
                        item.height = msgUIData.getImageMsg().getSize().getHeight();
                        arrayList.add(item);
                    }
                    CardView finView = viewHolder.cardView;
                    // This is a linear search by message UUID for the index passed to the preview.
                    // If the tapped message is third in the list, position becomes 2; if it is
                    // absent, -1 is passed.
                    Iterator<MsgUIData> iterator = messages.iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        if (kotlin.jvm.internal.Intrinsics.areEqual(iterator.next().getMsgUUID(), presenter.message.getMsgUUID())) {
                            position = index;
                            break;
                        }
                        index++;
                    }
                    PreviewLauncher.openPreview(activity, arrayList, finView, position, "chat");
                }
                return kotlin.Unit.INSTANCE;
            case 9:
                Context badgeContext = (Context) this.f$0;
                EmojiBadgeView badgeView = (EmojiBadgeView) this.f$1;
                // The view is an 18dip text view centred in a square 36dip frame, itself centred
                // in the badge. It is returned so the caller can fill in the text.
                TextView textView = new TextView(badgeContext);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
                textView.setGravity(Gravity.CENTER);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 36.0f), (int) LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 36.0f));
                layoutParams.gravity = Gravity.CENTER;
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                badgeView.addView(textView, layoutParams);
                return textView;
            case 10:
                RecyclerView recyclerView = (RecyclerView) this.f$0;
                ScrollToTopListener scrollListener = (ScrollToTopListener) this.f$1;
                if (recyclerView != null) {
                    // The scroll work is delayed by 400 milliseconds, and a null RecyclerView
                    // skips it without error.
                    recyclerView.postDelayed(new SwitchRunnable(1, recyclerView, scrollListener), 400L);
                    break;
                }
                break;
            case 11:
                ((MarkerDelegate) this.f$0).setIconView((View) this.f$1);
                break;
            case 12:
                CampusShareDialog shareDialog = (CampusShareDialog) this.f$0;
                String blockedUserId = (String) this.f$1;
                ShareTracker analytics = shareDialog.getAnalytics();
                String scene = shareDialog.scene;
                Tracker tracker = TrackerFactory.getTracker();
                // The share scene is reported under the "source" param, and the event is locked on
                // the tracker the same way as other tracking calls.
                HashMap params = kotlin.collections.MapsKt.hashMapOf(new kotlin.Pair<>("source", scene));
                TrackLite.TrackAction action = TrackLite.TrackAction.CLICK;
                synchronized (tracker) {
                    TrackEvent.TrackSource source = TrackEvent.TrackSource.NATIVE;
                    TrackEvent event = new TrackEvent();
                    event.source = source;
                    event.pointId = 88598;
                    event.page = "share_panel";
                    event.elementName = "share_block";
                    event.action = action;
                    event.params = params;
                    tracker.track(event);
                }
                CampusShareViewModel viewModel = shareDialog.getViewModel();
                // The block request runs as a coroutine in the view model's scope, so invoke
                // returns before it completes, and the request is cancelled if that scope is
                // cleared. The tracking event is always recorded first, whether or not the block
                // succeeds.
                kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                        (scope, continuation) -> app.share.fetch.BlockUserRequestKt.blockUser(viewModel, blockedUserId, continuation));
                break;
            default:
                RecyclerView listView = (RecyclerView) this.f$0;
                PausableHandler pausableHandler = (PausableHandler) this.f$1;
                try {
                    // For each visible layout position from first to last inclusive, a message is
                    // queued to the handler with what set to the position and obj set to the row
                    // view. For example, first 3 and last 5 queue up to three messages, for
                    // positions 3, 4 and 5. If first is greater than last, nothing is sent.
                    int firstVisiblePosition = RecyclerLayoutUtils.getFirstVisiblePosition(listView);
                    int lastVisiblePosition = RecyclerLayoutUtils.getLastVisiblePosition(listView);
                    if (firstVisiblePosition <= lastVisiblePosition) {
                        int layoutPosition = firstVisiblePosition;
                        while (true) {
                            // Positions that have no view holder at the moment are skipped, so
                            // fewer messages than visible positions can be sent.
                            RecyclerView.ViewHolder holder = listView.findViewHolderForLayoutPosition(layoutPosition);
                            View itemView = holder == null ? null : holder.itemView;
                            if (itemView != null) {
                                Message message = Message.obtain(pausableHandler);
                                message.what = layoutPosition;
                                message.obj = itemView;
                                pausableHandler.sendMessageDelayed(message, 0L);
                            }
                            // The equality check makes the last visible position inclusive before
                            // the loop stops.
                            if (layoutPosition == lastVisiblePosition) {
                                break;
                            } else {
                                layoutPosition++;
                            }
                        }
                    }
                } catch (Throwable error) {
                    // Any failure, including one thrown by the handler, is only logged under the
                    // tag "ExposureHandler" and never reaches the caller.
                    LifecycleLogUtils.logDebugMessage("retry action error: ", error.getMessage(), "ExposureHandler");
                }
                return kotlin.Unit.INSTANCE;
        }
        return kotlin.Unit.INSTANCE;
    }
}
