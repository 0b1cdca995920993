/*
 * Handles one View click by running one of many screen actions, chosen by the action id given at
 * construction and applied to a target object that each case casts to the type it expects. An id
 * paired with a target of the wrong type fails with ClassCastException only when the click
 * happens. Several cases first record a click event on the shared tracker while holding its lock,
 * then act: upload profile data, start a friend request, post a comment, navigate to a group, or
 * close a screen or dialog. Every id without its own case falls to the default branch, which
 * finishes a QR scanner activity.
 */
package com.google.android.material.search;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelKt;

import app.messageboard.glue.DeferredUpdateRunnable;

import app.avatar.AvatarCropTask;
import com.soltarex.account.data.OnboardingUserInfo;
import com.soltarex.album.preview.view.PhotoView;
import com.soltarex.album.select.widget.AlbumPopLayout;
import com.soltarex.album.uidepend.avatar.AvatarImagePreviewActivity;
import com.soltarex.album.uidepend.avatar.CircleMaskView;
import com.soltarex.chat.base.BaseChatActivity;
import com.soltarex.chat.conversation.GroupAtPanelActivity;
import com.soltarex.chat.groupchat.view.CreateGroupDialog;
import com.soltarex.poi.CampusPoiSearchActivity;
import com.soltarex.poi.databinding.CampusPoiSearchLayoutBinding;
import com.soltarex.post.activity.CampusPostActivity;
import com.soltarex.account.login.activity.CampusOnBoardingActivity;
import com.soltarex.account.login.model.CampusOnboardingViewModel;
import com.soltarex.account.login.model.UploadUserInfoCoroutineKt;
import com.soltarex.base.widgets.WidgetsService;
import com.soltarex.feed.databinding.ActivityMessageBoardBinding;
import com.soltarex.feed.detail.viewmodel.FeedDetailCommentViewModel;
import com.soltarex.feed.messageboard.MessageBoardActivity;
import com.soltarex.feed.model.FeedDetailCommentData;
import com.soltarex.feed.model.FeedDetailReplyCommentData;
import com.soltarex.scanner.scanner.QrCodeScannerActivityV2;
import com.soltarex.utils.view.TopToast;

import kotlin.text.StringsKt;

import app.typetoken.FriendApplyDialog;
import app.typetoken.FriendApplyModels;
import app.typetoken.ReportErrorFunction;

import java.util.HashMap;

import uiutil.KeyboardUtils;

import red.data.platform.tracker_lite.TrackLite;

import com.therouter.router.Navigator;

import rx.ViewClickUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import tasks.ThreadManager;

import tracker.TrackEvent;
import tracker.Tracker;
import tracker.TrackerFactory;

import unnamed.CallbackDispatcher;
import unnamed.ComposerUtils;

/**
 * Holds only two final fields, so one instance can serve as the listener for any number of clicks
 * on its view.
 */
public final class g implements View.OnClickListener {
    // Selects which click action runs on the target
    public final int d_3;
    /**
     * Receiver of the action; its runtime type must match what the case for d_3 casts it to, for
     * example a String group id for 12 or a Dialog for 11.
     */
    public final Object e_3;

    /**
     * Arguments come target first and id second, the reverse of the field order.
     */
    public g(Object target, int actionId) {
        this.d_3 = actionId;
        this.e_3 = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kind 0, material SearchView's own click, is left out: material 1.2.1 has no SearchView
        // and nothing in the app calls it; so are kinds 2 (the SNS login click of another version
        // of that screen), 8 (AddFriendAndGroupDialog), 10 (LinkJoinGroupDialog's
        // openMasterSelfPage), 15 (CampusSelectorDialog's onSearchOtherCampus) and 16
        // (MapActivity.hideMapControls), on members the tree's screens do not hold.
        switch (this.d_3) {
            case 1:
                CampusOnBoardingActivity campusOnBoardingActivity = (CampusOnBoardingActivity) this.e_3;
                Tracker confirmTracker = TrackerFactory.getTracker();
                HashMap confirmParams = new HashMap();
                TrackLite.TrackAction confirmAction = TrackLite.TrackAction.CLICK;
                // Fills and sends the event while holding the tracker's monitor, so it is
                // serialized with any other code that synchronizes on the same tracker.
                synchronized (confirmTracker) {
                    TrackEvent.Platform confirmPlatform = TrackEvent.Platform.NATIVE;
                    TrackEvent confirmEvent = new TrackEvent();
                    confirmEvent.platform = confirmPlatform;
                    confirmEvent.pointId = 85372;
                    confirmEvent.pageName = "get_school_card";
                    confirmEvent.elementName = "Account_card_confirm";
                    confirmEvent.action = confirmAction;
                    // The params map is always empty for this event.
                    confirmEvent.params = confirmParams;
                    confirmTracker.track(confirmEvent);
                }
                CampusOnboardingViewModel viewModel = campusOnBoardingActivity.getViewModel();
                OnboardingUserInfo onboardingUserInfo = viewModel.userInfo;
                // A nickname that is empty or only whitespace counts as blank, so no upload is
                // started.
                if (StringsKt.isBlank(onboardingUserInfo.getNickname())) {
                    // (A blank nickname launched NicknameRequiredCoroutine on viewModelScope, a
                    // class written nowhere; the click then does nothing.)
                    return;
                } else {
                    // Launches the upload on the view model's scope with default start, so it is
                    // cancelled together with that scope; the lambda ignores its scope argument
                    // and hands its continuation to uploadUserInfo.
                    kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2) (scope, continuation) -> UploadUserInfoCoroutineKt.uploadUserInfo(onboardingUserInfo, viewModel, (kotlin.coroutines.Continuation) continuation));
                    return;
                }
            case 3:
                AlbumPopLayout.Companion.showPopupWindow((AlbumPopLayout) this.e_3);
                return;
            case 4:
                AvatarImagePreviewActivity avatarImagePreviewActivity = (AvatarImagePreviewActivity) this.e_3;
                avatarImagePreviewActivity.getClass();
                try {
                    CircleMaskView circleMaskView = avatarImagePreviewActivity.circleMaskView;
                    if (circleMaskView == null) {
                        circleMaskView = null;
                    }
                    float circleSize = circleMaskView.getCircleSize();
                    // Scales the circle size by screen density and truncates toward zero, e.g. 100
                    // at density 2.75 gives 275.
                    int circleSizePx = (int) (circleSize * avatarImagePreviewActivity.getResources().getDisplayMetrics().density);
                    View widthView = avatarImagePreviewActivity.photoView;
                    if (widthView == null) {
                        widthView = null;
                    }
                    // Half the width and half the height give the photo view's centre, e.g. a 1080
                    // by 1920 view yields 540 and 960.
                    int width = widthView.getWidth() / 2;
                    View heightView = avatarImagePreviewActivity.photoView;
                    int height = (heightView != null ? heightView : null).getHeight() / 2;
                    PhotoView photoView = avatarImagePreviewActivity.photoView;
                    (photoView != null ? photoView : null).post(new AvatarCropTask(avatarImagePreviewActivity, width, height, circleSizePx));
                    return;
                } catch (Exception exception) {
                    exception.printStackTrace();
                    Toast.makeText(avatarImagePreviewActivity, "图片裁切出错：" + exception.getMessage(), 0).show();
                    return;
                }
            case 5:
                FriendApplyDialog friendApplyDialog = (FriendApplyDialog) this.e_3;
                FriendApplyModels friendApplyModels = friendApplyDialog.data;
                // Without friend data no request is made and the click has no visible effect.
                if (friendApplyModels != null) {
                    // Sends the target user id and the reason text, which becomes the string
                    // "null" when reasonInput is absent; the call subscribes on an IO dispatcher
                    // and delivers on the main thread, with an unbound scope so disposal is not
                    // tied to the dialog. Success bodies go to CallbackDispatcher with id 5 and
                    // errors to the shared error handler.
                    ViewClickUtils.subscribeAutoDisposeWithError(((WidgetsService) friendApplyDialog.state.getValue()).addFriendApply(friendApplyModels.getTargetUserId(), String.valueOf(friendApplyDialog.reasonInput != null ? friendApplyDialog.reasonInput.getText() : null)).subscribeOn(ThreadManager.newIoCoroutineDispatcher()).observeOn(AndroidSchedulers.mainThread()), com.uber.autodispose.ScopeProvider.UNBOUND, (function.Function1<String, kotlin.Unit>) body -> { new CallbackDispatcher(friendApplyDialog, 5).invoke(body); return kotlin.Unit.INSTANCE; }, (function.Function1<Throwable, kotlin.Unit>) error -> { ReportErrorFunction.reportErrorHandler.invoke(error); return kotlin.Unit.INSTANCE; });
                    return;
                }
                return;
            case 6:
                BaseChatActivity baseChatActivity = (BaseChatActivity) this.e_3;
                baseChatActivity.finish();
                return;
            case 7:
                GroupAtPanelActivity groupAtPanelActivity = (GroupAtPanelActivity) this.e_3;
                groupAtPanelActivity.finish();
                return;
            case 9:
                CreateGroupDialog createGroupDialog2 = (CreateGroupDialog) this.e_3;
                // Allowing state loss avoids an IllegalStateException when the host has already
                // saved its state.
                createGroupDialog2.dismissAllowingStateLoss();
                return;
            case 11:
                ((Dialog) this.e_3).dismiss();
                return;
            case 12:
                // Here the target is the group id itself rather than a screen or dialog.
                final String groupId = (String) this.e_3;
                Tracker goToChatTracker = TrackerFactory.getTracker();
                HashMap goToChatParams = new HashMap();
                TrackLite.TrackAction goToChatAction = TrackLite.TrackAction.CLICK;
                synchronized (goToChatTracker) {
                    TrackEvent.Platform goToChatPlatform = TrackEvent.Platform.NATIVE;
                    TrackEvent goToChatEvent = new TrackEvent();
                    goToChatEvent.platform = goToChatPlatform;
                    goToChatEvent.pointId = 88497;
                    // This event carries no page name.
                    goToChatEvent.pageName = null;
                    goToChatEvent.elementName = "feed_group_chat_card_gotochat_button";
                    goToChatEvent.action = goToChatAction;
                    goToChatEvent.params = goToChatParams;
                    goToChatTracker.track(goToChatEvent);
                }
                // Builds the group route, attaches the id as the groupId extra, and then performs
                // the navigation.
                Navigator routeBuilder = new Navigator("campusx://group");
                routeBuilder.getExtras().putString("groupId", groupId);
                routeBuilder.navigation();
                return;
            case 13:
                MessageBoardActivity messageBoardActivity = (MessageBoardActivity) this.e_3;
                // Once commenting is not allowed, a toast shows the maximum comment count and
                // nothing is posted.
                if (!messageBoardActivity.checkCanCommentModel.getCanComment()) {
                    TopToast.show(messageBoardActivity, ComposerUtils.concatStringInt("非好友仅能留言 ", messageBoardActivity.checkCanCommentModel.getMaxCommentCount(), " 条噢"), 0L, 12);
                    return;
                }
                ActivityMessageBoardBinding activityMessageBoardBinding = messageBoardActivity.binding;
                if (activityMessageBoardBinding == null) {
                    activityMessageBoardBinding = null;
                }
                // Trimming makes whitespace-only input count as empty.
                String content = StringsKt.trim(activityMessageBoardBinding.etCommentBoard.getText().toString()).toString();
                // Empty content is ignored without a message
                if (content.length() == 0) {
                    return;
                }
                if (content.length() == 0) {
                    TopToast.show(messageBoardActivity.getActivityRef(), "留言内容不能为空", 0L, 12);
                    return;
                }
                // Counts a weighted length: each bracketed token that is a key in pendingDrafts
                // counts as 2 and every other character as 1, e.g. "hi[x]" gives 4 if "[x]" is a
                // key and 5 if not; an unmatched '[' counts as 1.
                int length = content.length();
                int index = 0;
                int count = 0;
                while (index < length) {
                    if (content.charAt(index) == '[') {
                        // Searches from the '[' itself, so it finds the nearest ']' after it.
                        int closeIndex = StringsKt.indexOf(content, ']', index, false);
                        if (closeIndex != -1) {
                            String token = content.substring(index, closeIndex + 1);
                            // Bracketed tokens found in pendingDrafts count as two characters
                            if (StringsKt.startsWith(token, "[", false) && token.endsWith("]") && messageBoardActivity.pendingDrafts.containsKey(token)) {
                                count += 2;
                                // Skips past the whole token so its characters are not counted
                                // again.
                                index = closeIndex + 1;
                                continue;
                            }
                        }
                        count++;
                        index++;
                    } else {
                        count++;
                        index++;
                    }
                }
                // The limit applies to the weighted count, so text with few raw characters but
                // many draft tokens can still be rejected.
                if (count > 500) {
                    TopToast.show(messageBoardActivity.getActivityRef(), "最多留言500个字", 0L, 12);
                    return;
                }
                Object replyTarget = messageBoardActivity.replyTarget;
                // The id is empty unless the reply target is a comment or a reply, and an empty id
                // marks a top-level comment.
                String id = replyTarget instanceof FeedDetailCommentData ? ((FeedDetailCommentData) replyTarget).getId() : replyTarget instanceof FeedDetailReplyCommentData ? ((FeedDetailReplyCommentData) replyTarget).getId() : "";
                Tracker commentTracker = TrackerFactory.getTracker();
                HashMap commentParams = new HashMap();
                TrackLite.TrackAction commentAction = TrackLite.TrackAction.CLICK;
                synchronized (commentTracker) {
                    TrackEvent.Platform commentPlatform = TrackEvent.Platform.NATIVE;
                    TrackEvent commentEvent = new TrackEvent();
                    commentEvent.platform = commentPlatform;
                    commentEvent.pointId = 88543;
                    commentEvent.pageName = null;
                    commentEvent.elementName = "profile_comment";
                    commentEvent.action = commentAction;
                    commentEvent.params = commentParams;
                    commentTracker.track(commentEvent);
                }
                FeedDetailCommentViewModel commentViewModel = messageBoardActivity.getCommentViewModel();
                String subtitle = messageBoardActivity.subtitleText;
                java.util.List emptyList = kotlin.collections.CollectionsKt.emptyList();
                // Both list arguments are the same empty list.
                commentViewModel.postComment(subtitle, content, id, emptyList, messageBoardActivity.titleText, messageBoardActivity.pageSize, emptyList);
                // Drafts keyed by the reply id are removed only when there is a reply target.
                if (id.length() > 0) {
                    messageBoardActivity.commentDrafts.remove(id);
                }
                // Hides the keyboard and refreshes the empty view once the comment has been handed
                // to the view model.
                KeyboardUtils.hideKeyboard(messageBoardActivity.getActivityRef());
                messageBoardActivity.updateEmptyView();
                // Only top-level comments schedule DeferredUpdateRunnable on the root view, 100 ms
                // later.
                if (id.length() == 0) {
                    ActivityMessageBoardBinding activityMessageBoardBinding2 = messageBoardActivity.binding;
                    (activityMessageBoardBinding2 != null ? activityMessageBoardBinding2 : null).getRoot().postDelayed(new DeferredUpdateRunnable(messageBoardActivity, 1), 100L);
                    return;
                }
                return;
            case 14:
                ((AlertDialog) this.e_3).dismiss();
                return;
            case 17:
                CampusPoiSearchActivity campusPoiSearchActivity = (CampusPoiSearchActivity) this.e_3;
                CampusPoiSearchLayoutBinding campusPoiSearchLayoutBinding = campusPoiSearchActivity.binding;
                // Clears the search field before hiding the keyboard.
                campusPoiSearchLayoutBinding.etSearch.setText("");
                KeyboardUtils.hideKeyboard(campusPoiSearchActivity);
                return;
            case 18:
                CampusPostActivity campusPostActivity = (CampusPostActivity) this.e_3;
                // Goes through onBackPressed so the activity's own back handling runs instead of a
                // direct finish.
                campusPostActivity.onBackPressed();
                return;
            default:
                // Reached by every id not matched above, so any unmatched id requires a
                // QrCodeScannerActivityV2 target.
                QrCodeScannerActivityV2 qrCodeScannerActivityV2 = (QrCodeScannerActivityV2) this.e_3;
                qrCodeScannerActivityV2.finish();
                return;
        }
    }
}
