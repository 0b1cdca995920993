/*
 * Serves as one click listener for several unrelated screens. The kind picks an action, and the
 * three Object slots are cast to the types that action needs. The actions are: a delete-chat
 * confirm dialog, joining a group from a feed card, selecting a previous daily issue, liking a
 * comment, opening a complaint panel, handling a map barrage click, and forwarding a post-entrance
 * click. A caller must fill target, payload and extra with objects matching its kind, since each
 * branch casts them without checks.
 */
package app.chat.ui;

import kotlin.collections.CollectionsKt;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.soltarex.chat.R;
import com.soltarex.chat.datacenter.database.entity.GroupChat;
import com.soltarex.chat.messagepage.view.GroupItemBinder;
import com.soltarex.entitys.BulletAboutMeList;
import com.soltarex.entitys.Creator;
import com.soltarex.entitys.daily.DailyPostConfig;
import com.soltarex.feed.list.adapter.FeedDailyPreviousIssuesAdapter;
import com.soltarex.feed.model.FeedDetailCommentData;
import com.soltarex.feed.widget.FeedDetailComponent;
import com.soltarex.map.ui.MapViewModel;
import com.soltarex.post.entrance.CampusPostEntranceAdapter;
import com.soltarex.post.model.CampusPostEntranceMainModel;
import com.soltarex.post.model.CampusPostEntranceOtherModel;
import com.lorvodex.ui.roudview.RoundTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ServiceLoader;

import album.ui.ActionTask;
import app.account.AccountUtils;
import app.barrage.BarrageManager;
import app.barrage.BarrageSetupCoroutine;
import app.log.AppLogger;
import deeplink.router.DeepLinkNavigator;
import feed.detail.manager.FeedGroupCardHelper;
import kotlin.jvm.internal.Intrinsics;
import app.messageboard.glue.CommentDialogContext;
import red.data.platform.tracker_lite.TrackLite;
import tracker.Tracker;
import tracker.TrackerFactory;
import tracker.TrackEvent;
import unnamed.ComposeUiUtils;

public final class ClickListener implements View.OnClickListener {
    /**
     * Kinds 0 to 5 have their own branch; any other value runs the post-entrance branch.
     */
    public final int kind;

    public ClickListener(int i, Object obj, Object obj2, Object obj3) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
        this.extra = obj3;
    }

    /**
     * Their meaning depends on kind. For example, in kind 0 target is the binder, payload the view
     * holder and extra the chat. In kind 4 target is the comment data and extra the bottom sheet.
     */
    public final Object target;
    public final Object payload;
    public final Object extra;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                final GroupChat item = (GroupChat) this.extra;
                final GroupItemBinder.VH holder = (GroupItemBinder.VH) this.payload;
                final GroupItemBinder binder = (GroupItemBinder) this.target;
                Context context = holder.itemView.getContext();
                // The delete task is only built here. It runs only when the confirm button is
                // tapped, after the dialog is dismissed.
                ActionTask action = new ActionTask(6, item, holder);
                Dialog dialog = new Dialog(context);
                View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_delete_chat, null);
                dialog.setContentView(contentView);
                Window window = dialog.getWindow();
                if (window != null) {
                    // A transparent window background lets the inflated layout's own shape show
                    // without the default dialog frame.
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                }
                dialog.setCancelable(false);
                ((Button) contentView.findViewById(R.id.btn_cancel)).setOnClickListener(new app.dispatch.ViewClickHandler(dialog, 7));
                // MultiClickListener2(3, dialog, action)'s case (that merged class is still out), written
                // in place: confirm dismisses, then runs action.
                ((Button) contentView.findViewById(R.id.btn_confirm)).setOnClickListener(v -> {
                    dialog.dismiss();
                    action.invoke();
                });
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                Window window2 = dialog.getWindow();
                if (window2 != null) {
                    // The size is set after show(). Width is three quarters of the screen, so a
                    // 1080-pixel-wide display gives 810, and -2 is WRAP_CONTENT for height.
                    window2.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.75d), -2);
                }
                // The row's swipe menu closes as soon as the dialog opens, whatever the user
                // picks.
                holder.getBinding().swipeMenuLayout.smoothClose();
                return;
            case 1:
                FeedGroupCardHelper helper = (FeedGroupCardHelper) this.target;
                String groupId = (String) this.payload;
                RoundTextView button = (RoundTextView) this.extra;

                // Exposure is tracked with true before the join request is sent for the group ID,
                // with the button passed along.
                FeedGroupCardHelper.trackJoinButtonExposure(true);
                helper.applyToGroup(groupId, button);
                return;
            case 2:
                FeedDailyPreviousIssuesAdapter adapter = (FeedDailyPreviousIssuesAdapter) this.target;
                RecyclerView.ViewHolder viewHolder = (FeedDailyPreviousIssuesAdapter.ViewHolder) this.payload;
                DailyPostConfig config = (DailyPostConfig) this.extra;
                // The old index is saved before it is replaced so both rows redraw. Old 2 and
                // tapped 5 notify rows 2 and 5, and then the callback gets the config. Tapping the
                // selected row notifies it twice.
                int selectedIndex = adapter.getSelectedIndex();
                adapter.setSelectedIndex(viewHolder.getAdapterPosition());
                adapter.notifyItemChanged(selectedIndex);
                adapter.notifyItemChanged(adapter.getSelectedIndex());
                adapter.getOnItemClick().invoke(config);
                return;
            case 3:
                AlertDialog dialog2 = (AlertDialog) this.extra;
                FeedDetailCommentData feedDetailCommentData = (FeedDetailCommentData) this.payload;
                CommentDialogContext context2 = (CommentDialogContext) this.target;

                // The like request uses the comment ID and the context's feed ID, and the dialog
                // closes right after the request is issued.
                context2.viewModel.likeComment(6, feedDetailCommentData.getId(), context2.feedId);
                dialog2.dismiss();
                return;
            case 4:
                BottomSheetDialog dialog3 = (BottomSheetDialog) this.extra;
                FeedDetailComponent component = (FeedDetailComponent) this.payload;
                FeedDetailCommentData feedDetailCommentData2 = (FeedDetailCommentData) this.target;

                ServiceLoader loader = ServiceLoader.load(DeepLinkNavigator.class);
                if (loader != null) {
                    // Only the first DeepLinkNavigator provider is used. With none, no panel opens
                    // but the sheet is still dismissed.
                    DeepLinkNavigator navigator = (DeepLinkNavigator) CollectionsKt.firstOrNull(loader);
                    if (navigator != null) {
                        // The complaint link carries the comment's ID and its author's user ID,
                        // and it opens in the component's context.
                        navigator.openLink(ComposeUiUtils.concatFiveParts("campusx://rn/c-complain/half-panel?targetType=campus_comment&targetId=", feedDetailCommentData2.getId(), "&targetUserId=", feedDetailCommentData2.getUserId(), "&background_transparent_v2=true&needNewRootNavigation=true&halfShadowHeight=0.5&halfShadowCorner=24"), component.context);
                    }
                }
                dialog3.dismiss();
                return;
            case 5:
                // The view's tag, not extra, picks which creator's profile opens. If the tag is
                // not a BulletAboutMeList, navigation and read-marking are skipped, but the click
                // is still tracked.
                View barrageView = (View) this.target; // view
                BarrageManager manager = (BarrageManager) this.payload;
                BulletAboutMeList bulletAboutMeList = (BulletAboutMeList) this.extra; // item
                AppLogger.info("BarrageManager", "Barrage click event triggered");
                Object tag = barrageView.getTag();
                BulletAboutMeList bulletAboutMeList2 = tag instanceof BulletAboutMeList ? (BulletAboutMeList) tag : null;
                if (bulletAboutMeList2 != null) {
                    Creator creator = bulletAboutMeList2.getCreator();
                    if (creator != null) {
                        String user_id = creator.getId();
                        if (user_id != null) {
                            String from_user_id = bulletAboutMeList.getCreator().getId();
                            String current_user_id = AccountUtils.getUserId();
                            // Whether the viewer is the author is decided from the extra item's
                            // creator, compared with the logged-in user ID. An extra with a null
                            // creator throws here.
                            boolean isCurrentUser = Intrinsics.areEqual(from_user_id, current_user_id);
                            MapViewModel currentViewModel = manager.viewModel;
                            Context currentContext = manager.context;
                            if (isCurrentUser) {
                                ServiceLoader profileLoader = ServiceLoader.load(DeepLinkNavigator.class);
                                if (profileLoader != null) {
                                    DeepLinkNavigator deepLinkNavigator = (DeepLinkNavigator) CollectionsKt.firstOrNull(profileLoader);
                                    if (deepLinkNavigator != null) {
                                        // The viewer's own profile opens with an empty userId and
                                        // only the school ID. Other users' profiles get their
                                        // creator ID.
                                        deepLinkNavigator.openLink("campusx://rn/c-profile/main-page?userId=&schoolId=" + currentViewModel.getSchoolId() + "&source=profile_card_danmaku", currentContext);
                                    }
                                }
                            } else {
                                ServiceLoader profileLoader = ServiceLoader.load(DeepLinkNavigator.class);
                                if (profileLoader != null) {
                                    DeepLinkNavigator deepLinkNavigator = (DeepLinkNavigator) CollectionsKt.firstOrNull(profileLoader);
                                    if (deepLinkNavigator != null) {
                                        deepLinkNavigator.openLink(ComposeUiUtils.concatFiveParts("campusx://rn/c-profile/main-page?userId=", user_id, "&schoolId=", currentViewModel.getSchoolId(), "&source=profile_card_danmaku"), currentContext);
                                    }
                                }
                            }
                        }
                    }
                }
                if (bulletAboutMeList2 != null) {
                    String postId = bulletAboutMeList2.getPostId();
                    // The read tag makes the read-marking coroutine launch at most once per view.
                    // A second click finds the tag set and skips it. A null post ID also skips it.
                    if (postId != null && barrageView.getTag(com.soltarex.map.R.id.barrage_read_tag) == null) {
                        barrageView.setTag(com.soltarex.map.R.id.barrage_read_tag, true);
                        kotlinx.coroutines.BuildersKt.launch(manager.coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new BarrageSetupCoroutine(manager, postId, null));
                        AppLogger.info("BarrageManager", "弹幕被点击，标记已读: " + postId);
                    }
                }
                // The click is tracked every time this branch runs, with an empty params map and
                // no extra data.
                Tracker tracker_obj = TrackerFactory.getTracker();
                HashMap stats = new HashMap<>();

                TrackLite.TrackAction action2 = TrackLite.TrackAction.CLICK;
                // The event is built and sent while holding the tracker's lock.
                synchronized (tracker_obj) {
                    TrackEvent.TrackSource source = TrackEvent.TrackSource.NATIVE;
                    TrackEvent track_event = new TrackEvent();
                    track_event.source = source;
                    track_event.pointId = 88538;
                    track_event.extra = null;
                    track_event.elementName = "map_bullet_comment";
                    track_event.action = action2;
                    track_event.params = stats;
                    tracker_obj.track(track_event);
                }
                return;
            default:
                CampusPostEntranceAdapter postEntranceAdapter = (CampusPostEntranceAdapter) this.target;
                CampusPostEntranceOtherModel entranceOtherModel = (CampusPostEntranceOtherModel) this.payload;
                CampusPostEntranceAdapter.EntranceOtherViewHolder otherViewHolder = (CampusPostEntranceAdapter.EntranceOtherViewHolder) this.extra;

                // With no listener set, the click does nothing. Otherwise the model's list must
                // hold at least one element, and its first item is passed as the main model.
                CampusPostEntranceAdapter.OnItemClickListener clickListener = postEntranceAdapter.getListener();
                if (clickListener != null) {
                    CampusPostEntranceMainModel campusPostEntranceMainModel = (CampusPostEntranceMainModel) entranceOtherModel.getList().get(0);
                    otherViewHolder.getAdapterPosition();
                    clickListener.onItemClick(campusPostEntranceMainModel);
                    return;
                }
                return;
        }
    }
}
