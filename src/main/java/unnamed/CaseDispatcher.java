/*
 * Implements a Kotlin Function1 whose body is chosen by caseId. Each case casts the stored target
 * and the incoming arg to the types that case expects, then acts on the target: it toggles or
 * animates views, replaces view-model state, rebuilds the chat or POI feed lists, reports upload
 * progress, opens settings screens, or logs and tracks. Every case except 17 returns
 * Unit.INSTANCE; case 17 returns a Boolean comparison of two POI ids, so that instance works as a
 * predicate. Instances hold only their two final fields, and the locals declared before the switch
 * are re-initialised on every call.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;

import app.ui.anim.ViewAnimations;

import tb.SchoolSelectEvent;

import com.drakeet.multitype.MultiTypeAdapter;
import com.soltarex.account.databinding.CampusSnsLoginLayoutBinding;
import com.soltarex.account.login.activity.CampusSnsLoginActivity;
import com.soltarex.account.login.model.CampusSnsLoginViewModel;
import com.soltarex.album.preview.view.MaterialPreviewActivity;
import com.soltarex.album.preview.view.MaterialPreviewAdapterV2;
import com.soltarex.chat.conversation.ChatViewModel;
import com.soltarex.chat.conversation.ChatUiState;
import com.soltarex.chat.datacenter.chat.ChatRepository;
import com.soltarex.chat.datacenter.database.entity.Chat;
import com.soltarex.chat.datacenter.database.entity.ChatSet;
import com.soltarex.chat.datacenter.database.entity.CommonChat;
import com.soltarex.chat.datacenter.database.entity.GroupChat;
import com.soltarex.chat.datacenter.model.MsgUIData;
import com.soltarex.chat.groupchat.view.LinkJoinGroupDialog;
import com.soltarex.chat.messagepage.view.MessageListFragment;
import com.soltarex.chat.messagepage.view.MessagePageView;
import com.soltarex.entitys.PoiOnMap;
import com.soltarex.entitys.RecommendSchoolListModel;
import com.soltarex.entitys.RecommendSchoolModel;
import com.soltarex.entitys.daily.DailyPostConfig;
import com.soltarex.feed.list.FeedActivity;
import com.soltarex.feed.list.FeedFragment;
import com.soltarex.feed.model.CampusState;
import com.soltarex.feed.model.FeedItem;
import com.soltarex.feed.model.FeedListItem;
import com.soltarex.feed.model.PoiFeedEmptyItem;
import com.soltarex.feed.poi.detail.PoiDetailActivity;
import com.soltarex.feed.poi.model.PoiDetailInfo;
import com.soltarex.feed.poi.model.PoiModels;
import com.soltarex.feed.widget.CampusSelectorDialog;
import com.soltarex.feed.widget.DailyItemDialogFragment;
import com.soltarex.feed.widget.FeedDetailComponent;
import com.soltarex.feed.widget.InitClickListenerContinuation;
import com.soltarex.map.ui.MapActivity;
import com.soltarex.utils.view.TopToast;
import com.soltarex.webview.activity.WebViewActivity;
import com.soltarex.webview.dialog.NotificationPermissionDialog;
import com.lorvodex.batman.bean.CommonResultBean;
import com.lorvodex.batman.bean.PushType;
import com.lorvodex.utils.XYUtilsCenter;

import kotlinx.coroutines.BuildersKt;

import app.callbacks.ChatSwitchFunction;

import feed.detail.manager.FeedCommentBackgroundTaskManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.map2.XYLocation;

import app.log.AppLogger;

import playback.PlaybackEvent;


import app.poi.detail.PoiDetailComponent;

import app.feed3.PostActionEvent;

import app.push.BatmanLog;

import red.data.platform.tracker_lite.TrackLite;

import app.chat.ui.ScrollToTopIfNeeded;

import app.upload.SdkHelper;

import tracker.TrackEvent;
import tracker.Tracker;
import tracker.TrackerFactory;

import app.events2.VisibilityEvent;

/**
 * Binds one target to a caseId. The caseId alone decides how invoke casts target and arg, so both
 * must be created together: a mismatched pair fails with ClassCastException at the first cast. Any
 * caseId outside 0..20, and 5, falls through to the polyline texture case. Case 5 is left out:
 * nothing makes it, and no file holds its member.
 */
public final class CaseDispatcher implements Function1 {
    public final int caseId;
    /**
     * Receiver for the selected case: an activity, fragment, view model, view, upload task, or a
     * plain value such as a PushType or PoiOnMap. It is cast again on every invoke and never
     * reassigned.
     */
    public final Object target;

    /**
     * Note the argument order: the target comes first and the case id second, the reverse of
     * CaseConsumer's constructor.
     */
    public CaseDispatcher(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final Object invoke(Object arg) {
        int index = caseId;
        // Used only by case 7. It stays 0 when the current top list item is not a CommonChat, and
        // ScrollToTopIfNeeded then receives 0 as the previous top activation time.
        long lastActivatedAt = 0L;
        // Used only by case 8 as a show-badge switch. It starts at 1 and is cleared for
        // non-positive counts.
        int flag = 1;

        switch (index) {
            case 0: {
                Function1 baseFunc = (Function1) target;
                Throwable throwable = (Throwable) arg;
                // The target callback may be null, in which case nothing is reported. The arg must
                // be a non-null Throwable because getMessage is called on it. Example: new
                // RuntimeException() has a null message, so the callback receives "error".
                if (baseFunc != null) {
                    String msg = throwable.getMessage();
                    msg = msg == null ? "error" : msg;
                    baseFunc.invoke(msg);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                CampusSnsLoginActivity loginActivity = (CampusSnsLoginActivity) target;
                CampusSnsLoginViewModel.NextButtonSate buttonState = (CampusSnsLoginViewModel.NextButtonSate) arg;

                // A null button state leaves the next-step button exactly as it was.
                if (buttonState == null) {
                    int flags = CampusSnsLoginActivity.$stable;
                } else {
                    // 设置按钮启用状态和背景
                    CampusSnsLoginLayoutBinding binding = loginActivity.binding;
                    // Both the enabled flag and the background drawable follow getValidate, so the
                    // button's look and its clickability always change together.
                    binding.nextStep.setEnabled(buttonState.getValidate());

                    if (buttonState.getValidate()) {
                        loginActivity.binding.nextStep.setBackgroundResource(com.soltarex.account.R.drawable.bg_next_step_validate);

                    } else {
                        loginActivity.binding.nextStep.setBackgroundResource(com.soltarex.account.R.drawable.bg_next_step_invalidate);
                    }
                }

                return Unit.INSTANCE;
            }
            case 2: {
                MaterialPreviewActivity activity2 = (MaterialPreviewActivity) target;
                PlaybackEvent playbackEvent = (PlaybackEvent) arg;
                MaterialPreviewActivity.Launcher launcher = MaterialPreviewActivity.Launcher;

                boolean forceShow;
                forceShow = playbackEvent.forceShow;
                AppLogger.info("MaterialPreviewActivity", "received singleTabEvent, player state is "
                        + playbackEvent.playerState + "，forceShow is " + playbackEvent.forceShow);

                // With forceShow set, the chrome is only ever faded in. The bottom view appears
                // only when optPreview is set, and the page indicator only for post sources.
                if (forceShow) {
                    if (activity2.titleLayout != null) {
                        ViewAnimations.fadeIn(activity2.titleLayout);
                    }

                    if (activity2.optPreview && activity2.bottomView != null) {
                        ViewAnimations.fadeIn(activity2.bottomView);
                    }

                    if (activity2.isPostSource() && activity2.pageIndicator != null) {
                        ViewAnimations.fadeIn(activity2.pageIndicator);
                    }
                } else {
                    // Without forceShow, a tap toggles the chrome based on whether the title is
                    // currently shown. A null titleLayout counts as not shown, so that path fades
                    // in.
                    View titleView = activity2.titleLayout;

                    boolean isVisible = false;

                    if (titleView != null) {
                        isVisible = titleView.isShown();
                    }
                    if (isVisible) {
                        if (activity2.titleLayout != null) {
                            ViewAnimations.fadeOut(activity2.titleLayout);
                        }
                        // Fading out hides the bottom view whatever optPreview is, while both
                        // fade-in paths show it only when optPreview is set.
                        if (activity2.bottomView != null) {
                            ViewAnimations.fadeOut(activity2.bottomView);
                        }
                        if (activity2.isPostSource() && activity2.pageIndicator != null) {
                            ViewAnimations.fadeOut(activity2.pageIndicator);
                        }
                    } else {
                        if (activity2.titleLayout != null) {
                            ViewAnimations.fadeIn(activity2.titleLayout);
                        }

                        if (activity2.optPreview && activity2.bottomView != null) {
                            ViewAnimations.fadeIn(activity2.bottomView);
                        }

                        if (activity2.isPostSource() && activity2.pageIndicator != null) {
                            ViewAnimations.fadeIn(activity2.pageIndicator);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 3: {
                // Re-positions the video holder's progress layout according to the enabled flag
                // carried by the VisibilityEvent.
                MaterialPreviewAdapterV2.Companion.adjustProgressLayoutMargin(
                        ((MaterialPreviewAdapterV2.VideoPreviewHolderV2) target).progressLayout, ((VisibilityEvent) arg).enabled
                );
                return Unit.INSTANCE;
            }
            case 4: {
                ChatViewModel chatViewModel = (ChatViewModel) target;
                MsgUIData msgUIData = (MsgUIData) arg;
                ChatUiState eventTypeV = (ChatUiState) chatViewModel.state.getValue();
                // Collections.singletonList returns an immutable one-element list, so anything
                // that receives this state cannot add to or remove from it.
                List<MsgUIData> list = Collections.singletonList(msgUIData);
                // Replaces the whole state with a one-message MessagesUpdated. Whatever state was
                // there before is overwritten, not merged.
                chatViewModel.mutableState.setValue(new ChatUiState.MessagesUpdated(list, true));
                return Unit.INSTANCE;
            }
            case 6: {
                Fragment dialog = (LinkJoinGroupDialog) target;
                Throwable error = (Throwable) arg;
                // The toast text is fixed and does not depend on the Throwable. Fragment.getString
                // needs the dialog to be attached to a context, while the toast itself is shown in
                // XYUtilsCenter's current context.
                TopToast.show(
                        XYUtilsCenter.getCurrentContext(),
                        dialog.getString(
                                com.soltarex.base.widgets.R.string.group_invite_toast_cannot_join
                        ),
                        0L,
                        12
                );
                return Unit.INSTANCE;
            }
            case 7: {
                MessageListFragment messageListFragment = (MessageListFragment) target;
                Pair<Integer, List<Object>> pair = (Pair<Integer, List<Object>>) arg;
                int itemActionV2 = pair.getFirst();
                List payload = pair.getSecond();

                // Action code 2 replaces the whole list with the payload and scrolls to the top.
                // Any other code inserts or updates the first chat in the payload.
                if (itemActionV2 != 2) {
                    CommonChat firstChat = (CommonChat) CollectionsKt.firstOrNull(payload);
                    // An empty payload yields a freshly constructed CommonChat, which then goes
                    // through the same matching loop as any other changed chat.
                    CommonChat changedChat = firstChat == null ? new CommonChat() : firstChat;
                    Collection collection = messageListFragment.messagePageView.getAdapter().getItems();
                    // Edits are made on a copy of the adapter items. The size is taken before any
                    // insertion, so ScrollToTopIfNeeded can tell whether the list grew.
                    ArrayList items = new ArrayList(collection);
                    int size = items.size();
                    Object first = CollectionsKt.firstOrNull(items);
                    CommonChat topChat;
                    if (first instanceof CommonChat) {
                        topChat = (CommonChat) first;
                    } else {
                        topChat = null;
                    }
                    if (topChat != null) {
                        lastActivatedAt = topChat.getLastActivatedAt();
                    }

                    // Position of the same conversation in the current list, -1 if absent
                    Iterator iterator = messageListFragment.messagePageView.getAdapter().getItems().iterator();
                    int matchIndex = 0;
                    while (true) {
                        if (!iterator.hasNext()) {
                            matchIndex = -1;
                            break;
                        }
                        Object item = iterator.next();
                        boolean matches;
                        // Chats match by local user id, chat sets by local set id, and group chats
                        // by local group id. An item of a different type never matches.
                        if (changedChat instanceof Chat) {
                            matches = item instanceof Chat
                                    && Intrinsics.areEqual(((Chat) item).getLocalChatUserId(), ((Chat) changedChat).getLocalChatUserId());
                        } else if (changedChat instanceof ChatSet) {
                            matches = item instanceof ChatSet
                                    && Intrinsics.areEqual(((ChatSet) item).getLocalChatSetId(), ((ChatSet) changedChat).getLocalChatSetId());
                        } else {
                            matches = changedChat instanceof GroupChat && item instanceof GroupChat
                                    && Intrinsics.areEqual(((GroupChat) item).getLocalGroupChatId(), ((GroupChat) changedChat).getLocalGroupChatId());
                        }
                        if (matches) {
                            break;
                        }
                        matchIndex++;
                    }
                    // Example: with items [A, B, C], an update to B lands at index 1 and gives [A,
                    // B', C]. A new chat D is appended to give [A, B, C, D], while size stays 3.
                    if (matchIndex != -1) {
                        items.set(matchIndex, changedChat);
                    } else {
                        items.add(changedChat);
                    }
                    // The list handed to the page is rebuilt together with the view model's
                    // current banner model, so the banner survives every update.
                    messageListFragment.messagePageView.submitList(
                            messageListFragment.buildMessageList(items, messageListFragment.getViewModel().getBannerModel()));
                    // The scroll check is posted to the recycler view with a 100 ms delay, so it
                    // runs after the new list has been submitted.
                    messageListFragment.messagePageView.getMsgRecyclerView().postDelayed(
                            new ScrollToTopIfNeeded(items, size, changedChat, lastActivatedAt, messageListFragment), 100L);
                } else {
                    messageListFragment.messagePageView.submitList(
                            messageListFragment.buildMessageList(payload, messageListFragment.getViewModel().getBannerModel()));
                    messageListFragment.messagePageView.getMsgRecyclerView().postDelayed(
                            new MessageListFragment.ScrollToTopCommand(messageListFragment), 100L);
                }
                return Unit.INSTANCE;
            }
            case 8: {
                MessagePageView pageView = (MessagePageView) target;
                int count = (Integer) arg;
                // The badge is looked up by id inside the page view on each call, so findViewById
                // may return null.
                TextView unreadBadge = pageView.findViewById(com.soltarex.chat.R.id.addBtnUnread);
                if (count <= 0) {
                    flag = 0;
                }
                // Non-positive counts hide the badge. Positive counts show it with the number.
                if (unreadBadge != null) {
                    unreadBadge.setVisibility(flag != 0 ? View.VISIBLE : View.GONE);
                }
                if (flag != 0) {
                    unreadBadge.setText(String.valueOf(count));
                }
                return Unit.INSTANCE;
            }
            case 9: {
                FeedCommentBackgroundTaskManager.CommentUploadTask commentUploadTask =
                        (FeedCommentBackgroundTaskManager.CommentUploadTask) target;
                // The cast to int truncates toward zero. Example: 0.456 becomes 45.6, which is
                // stored as 45.
                double percent = (Double) arg;
                // 转换为百分比
                commentUploadTask.setProgress((int) (percent * 100));
                // Progress is set before notifyProgress is called, so whatever that call reads
                // already sees the new percentage.
                FeedCommentBackgroundTaskManager.notifyProgress(commentUploadTask);
                return Unit.INSTANCE;
            }
            case 10: {
                FeedActivity activity = (FeedActivity) target;
                RecommendSchoolListModel recommendSchoolListModel = (RecommendSchoolListModel) arg;
                // A null model shows no dialog and sends no tracking event.
                if (recommendSchoolListModel == null) {
                    return Unit.INSTANCE;
                } else {
                    List<RecommendSchoolModel> schoolList = recommendSchoolListModel.getSchoolList();
                    // The current campus name and id are read from the feed view model so the
                    // dialog can preselect them. The dialog receives its own ArrayList copy of the
                    // school list.
                    CampusState campusState = (CampusState) activity.getFeedViewModel().getCampusState().getValue();
                    ArrayList schools = new ArrayList(schoolList);
                    CampusSelectorDialog campusSelectorDialog = new CampusSelectorDialog(activity, schools, campusState.getSchoolName(), campusState.getSchoolId(), (kotlin.jvm.functions.Function2) new ChatSwitchFunction(activity, 4), new androidx.activity.b_2(activity, 12));
                    campusSelectorDialog.show();
                    // The impression is recorded only after the dialog is shown, with an empty
                    // params map.
                    Tracker tracker = TrackerFactory.getTracker();
                    HashMap params = new HashMap();
                    TrackLite.TrackAction trackAction = TrackLite.TrackAction.IMPRESSION;

                    // The event is built and tracked while holding the tracker's monitor, so
                    // filling its fields and calling track happen under one lock.
                    synchronized (tracker) {
                        TrackEvent.TrackSource trackSource = TrackEvent.TrackSource.NATIVE;
                        TrackEvent trackEvent = new TrackEvent();
                        trackEvent.source = trackSource;
                        trackEvent.pointId = 94578;
                        trackEvent.extra = null;
                        trackEvent.elementName = "feed_switch_campus_board";
                        trackEvent.action = trackAction;
                        trackEvent.params = params;

                        tracker.track(trackEvent);
                    }
                    return Unit.INSTANCE;
                }
            }
            case 11: {
                FeedFragment feedFragment = (FeedFragment) target;
                // The arg must be a non-null Boolean, because unboxing null throws
                // NullPointerException.
                boolean enabled = (Boolean) arg;
                feedFragment.handleTabSelection(enabled);
                return Unit.INSTANCE;
            }
            case 12: {
                PoiDetailActivity poiDetailActivity = (PoiDetailActivity) target;
                XYLocation it = (XYLocation) arg;

                // The received location's contents are not read. Any location update switches the
                // map's my-location layer on.
                poiDetailActivity.getMapView().setMyLocationEnabled(true);

                return Unit.INSTANCE;
            }
            case 13: {
                PoiDetailComponent poiDetailComponent = (PoiDetailComponent) target;
                PostActionEvent postActionEvent = (PostActionEvent) arg;

                // Only FeedItem entries from the adapter are searched. Other list entries, such as
                // headers or empty placeholders, are skipped.
                MultiTypeAdapter multiTypeAdapter = poiDetailComponent.getAdapter();
                List list = multiTypeAdapter.getItems();
                Collection feedItems = new ArrayList();
                Iterator iterator = list.iterator();

                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    if (next instanceof FeedItem) {
                        feedItems.add(next);
                    }
                }

                Iterator it = feedItems.iterator();
                Object match;

                // Finds the first feed item whose post id equals the event key, or null if none
                // matches.
                while (true) {
                    if (!it.hasNext()) {
                        match = null;
                        break;
                    }

                    match = it.next();
                    FeedItem candidate = (FeedItem) match;
                    if (Intrinsics.areEqual(candidate.getPost().getPostId(), postActionEvent.key)) {
                        break;
                    }
                }

                FeedItem feedItem = (FeedItem) match;
                if (feedItem != null) {
                    // The index is taken before removal because notifyItemRemoved needs the old
                    // position. If no item matched, nothing is changed or notified.
                    int index2 = poiDetailComponent.getItems().indexOf(feedItem);
                    poiDetailComponent.getItems().remove(feedItem);
                    // Removing the last feed item adds an empty placeholder carrying the POI
                    // category, or the fixed fallback category when none is known. It then hides
                    // the feed title and, if present, the compose view.
                    if (poiDetailComponent.getItems().isEmpty()) {
                        ArrayList<FeedListItem> arrayList = poiDetailComponent.getItems();
                        PoiModels poiModels = poiDetailComponent.getPoiModels();
                        PoiDetailInfo poiDetailInfo = poiModels != null ? poiModels.getPoiDetailInfo() : null;
                        String category = poiDetailInfo != null ? poiDetailInfo.getCategory() : null;
                        if (category == null) {
                            category = "8007000000";
                        }
                        arrayList.add(new PoiFeedEmptyItem(category));
                        SdkHelper.setGone(poiDetailComponent.getBinding().feedTitle);
                        ComposeView composeView = poiDetailComponent.getComposeView();
                        if (composeView != null) {
                            SdkHelper.setGone(composeView);
                        }
                    }

                    poiDetailComponent.getAdapter().notifyItemRemoved(index2);
                }

                return Unit.INSTANCE;
            }
            case 14: {
                DailyItemDialogFragment dailyItemDialogFragment = (DailyItemDialogFragment) target;
                DailyPostConfig dailyPostConfig = (DailyPostConfig) arg;

                // The chosen config goes to the optional callback, and the dialog is dismissed
                // whether or not a callback is set.
                Function1 onIssueSelected = dailyItemDialogFragment.getOnIssueSelected();
                if (onIssueSelected != null) {
                    onIssueSelected.invoke(dailyPostConfig);
                }
                dailyItemDialogFragment.dismiss();

                return Unit.INSTANCE;
            }
            case 15: {
                FeedDetailComponent feedDetailComponent = (FeedDetailComponent) target;

                // The coroutine runs in the lifecycle scope of the component's owner, so it is
                // cancelled when that lifecycle is destroyed. It receives the original arg and the
                // component.
                kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(feedDetailComponent.lifecycleOwner), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                        new InitClickListenerContinuation(arg, feedDetailComponent, null));

                return Unit.INSTANCE;
            }
            case 16: {
                MapActivity mapActivity = (MapActivity) target;
                SchoolSelectEvent event = (SchoolSelectEvent) arg;

                // Loads the map for the selected school id and that school's campus id, both taken
                // from the event.
                mapActivity.loadCampusWithFallback(event.getSchool().getSchoolId(), event.getSchool().getCampusInfo().getCampusId());
                return Unit.INSTANCE;
            }
            case 17: {
                PoiOnMap poiOnMap = (PoiOnMap) target;
                PoiOnMap other = (PoiOnMap) arg;

                // Returns a Boolean, true when both POIs have equal ids, with two null ids also
                // counting as equal. This makes the dispatcher usable as a match predicate.
                return Intrinsics.areEqual(other.getId(), poiOnMap.getId());
            }
            case 18: {
                WebViewActivity webViewActivity = (WebViewActivity) target;
                Boolean isEnabled = (Boolean) arg;

                // The single flag is stored on the activity. The log line prints it twice under
                // two labels because both behaviours read the same value.
                webViewActivity.backNavigationEnabled = isEnabled.booleanValue();
                AppLogger.debug("WebViewActivity", "swipeBackEnabled: " + isEnabled.booleanValue() + ", allowNativeBack: " + isEnabled.booleanValue());

                return Unit.INSTANCE;
            }
            case 19: {
                NotificationPermissionDialog notificationPermissionDialog = (NotificationPermissionDialog) target;
                // The Unit arg only signals the click and carries no data.
                Unit unitV2 = (Unit) arg;

                AppLogger.debug("NotificationPermissionDialog", "Enable button clicked");

                // First tries the app-specific notification settings screen. Any exception there
                // falls back to the general app details screen. If that also fails, the error is
                // only logged and the dialog stays open.
                try {
                    // Try to directly open notification settings
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent.putExtra("android.provider.extra.APP_PACKAGE", notificationPermissionDialog.getContext().getPackageName());
                    // Needed when starting an activity from a context that may not be an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    notificationPermissionDialog.getContext().startActivity(intent);

                    AppLogger.debug("NotificationPermissionDialog", "Navigated to notification settings");

                    // Dismiss the dialog after navigating
                    notificationPermissionDialog.dismiss();
                } catch (Exception e) {
                    // Direct settings navigation failed
                    LifecycleLogUtils.logDebugMessage("Failed to open notification settings: ", e.getMessage(), "NotificationPermissionDialog");

                    try {
                        // Fallback to app info settings
                        Intent intent = new Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", notificationPermissionDialog.getContext().getPackageName(), null)
                        );
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        notificationPermissionDialog.getContext().startActivity(intent);

                        // Dismiss the dialog after navigating
                        notificationPermissionDialog.dismiss();
                    } catch (Exception fallbackEx) {
                        LifecycleLogUtils.logDebugMessage("Failed to open app details: ", fallbackEx.getMessage(), "NotificationPermissionDialog");
                    }
                }

                return Unit.INSTANCE;
            }
            case 20: {
                PushType pushType = (PushType) target;
                CommonResultBean commonResultBean = (CommonResultBean) arg;

                // Only the push type is logged. The result bean is not inspected, so every
                // delivered result is logged as successful.
                BatmanLog.logInfo(pushType.getType() + " arrived report successful");

                return Unit.INSTANCE;
            }
            default: {
                // The cast still runs, so a non-Bitmap arg throws ClassCastException, while null
                // passes the cast.
                Bitmap bitmap = (Bitmap) arg;

                // The caseId default covers every id outside 0..20. The downloaded single texture
                // became the line's texture (PolylineDataInfo.fetchTexture's map step); that model
                // (another version's, nothing creates it) stays out, so nothing is set here.
                return Unit.INSTANCE;
            }
        }
    }
}
