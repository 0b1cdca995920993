package app.dispatch;

import android.app.Application;
import android.net.Uri;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.account.AccountUtils;
import anim.ViewAnimator;
import app.apm.ApmGlobals;
import feed.detail.manager.CommentImageManager;
import delay.DelayedTask;
import album.adapter.AlbumFolderAdapter;
import impression.ImpressionTracker;
import app.chat.input.InputPanelState;
import app.chat.input.InputStateMachine;
import app.log.AppLogger;
import app.network.call.AppParamsProvider;
import account.privacy.PrivacyComplianceDialog;
import io.reactivex.android.schedulers.AndroidSchedulers;
import rx.ViewClickUtils;
import app.preview.ParentScrollHelper;
import chat.ChatRepository;
import chat.setting.ChatSettingItemClickHandler;
import app.typetoken.ReportErrorFunction;
import chat.share.ShareTracker;
import tasks.ThreadManager;
import unnamed.CaseDispatcher;
import unnamed.LifecycleLogUtils;
import app.upload.SdkHelper;
import com.soltarex.account.databinding.CampusLoginLayoutBinding;
import com.soltarex.account.login.activity.CampusLoginActivity;
import com.soltarex.account.login.activity.CampusSnsLoginActivity;
import com.soltarex.album.preview.view.NestedAppCompatSeekBar;
import com.soltarex.album.select.core.MaterialSelectFragment;
import com.soltarex.chat.conversation.ChatViewModel;
import com.soltarex.chat.conversation.setting.ChatSettingDialog;
import com.soltarex.chat.databinding.BottomSheetChooseGroupBinding;
import com.soltarex.chat.datacenter.DefaultDataFactory;
import com.soltarex.chat.datacenter.chat.ChatCache;
import com.soltarex.chat.datacenter.groupchat.GroupChatCache;
import com.soltarex.chat.datacenter.network.MsgServices;
import com.soltarex.chat.groupchat.view.ChooseGroupDialogFragment;
import com.soltarex.chat.messagepage.view.MessageListFragment;
import com.soltarex.chat.messagepage.view.MessagePageView;
import com.soltarex.entitys.share.ShareCommonToChatBean;
import com.soltarex.feed.messageboard.MessageBoardActivity;
import com.soltarex.feed.poi.detail.PoiDetailActivity;
import com.soltarex.map.ui.LocationPermissionDialogFragment;
import com.soltarex.map.ui.MapViewModel;
import com.soltarex.post.R;
import com.soltarex.post.activity.CampusPostActivity;
import com.soltarex.post.databinding.ActivityCampusPostBinding;
import com.soltarex.post.databinding.PostInfoLocationRecommendationCardBinding;
import com.soltarex.post.widget.ComponentBtnContainer;
import com.soltarex.post.widget.CustomPostToastView;
import com.soltarex.share.CampusShareDialog;
import com.soltarex.utils.view.TopToast;
import com.lorvodex.redmap.basemap.XYMapView;
import com.lorvodex.redmap.basepoimap.marker.views.MapTitleMarkerView;
import com.lorvodex.utils.core.ApplicationUtils;
import com.lorvodex.utils.core.DelayedTaskRunner;
import com.lorvodex.widgets.XYImageView;

import java.net.URLDecoder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * One function object that runs one of several small callbacks, chosen by {@link #classId}.
 */
public final class DispatchingFunction implements Function0<Object> {
    /**
     * Selects which branch invoke() runs. Ids 0 to 23 have their own cases, and any other value
     * falls to the default branch.
     */
    public final int classId;
    /**
     * Each branch casts this to the one type it expects, so a context that does not match the
     * classId fails with ClassCastException on invoke.
     */
    public final Object context;

    public DispatchingFunction(Object context, int classId) {
        this.classId = classId;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        // Branches that act only by side effect return Unit.INSTANCE. The others return the object
        // they build or read.
        switch (this.classId) {
            case 0:
                // Re-enables the login button. This branch does nothing else.
                CampusLoginActivity loginActivity = (CampusLoginActivity) this.context;
                CampusLoginLayoutBinding campusLoginLayoutBinding = loginActivity.binding;
                campusLoginLayoutBinding.submitButton.setEnabled(true);
                return Unit.INSTANCE;
            case 1:
                CampusSnsLoginActivity snsLoginActivity = (CampusSnsLoginActivity) this.context;
                // The previous panel is hidden and its Y translation reset to 0 before the next
                // panel appears, so it rests in place if it is shown again later.
                SdkHelper.setGone(snsLoginActivity.binding.previousPanel);
                snsLoginActivity.binding.previousPanel.setTranslationY(0.0f);
                // The next panel is made visible before the animations start. Otherwise the alpha
                // fade from 0 to 1 over 320 ms would play on a view that cannot be seen.
                SdkHelper.setVisible(snsLoginActivity.binding.nextPanel);
                ViewAnimator.animateAlpha(snsLoginActivity.binding.nextPanel, 320L, 0.0f, 1.0f);
                // The next panel slides up over 320 ms from an offset of 40 passed through
                // dipToPixels to 0.
                ViewAnimator.animateTranslationY(snsLoginActivity.binding.nextPanel, 320L, (int) LifecycleLogUtils.dipToPixels(1, 40), 0.0f, null);
                return Unit.INSTANCE;
            case 2:
                PrivacyComplianceDialog privacyDialog = (PrivacyComplianceDialog) this.context;
                // The disagree callback runs while the dialog is still showing, and the dialog is
                // dismissed only after the callback returns.
                privacyDialog.onDisagree.invoke();
                privacyDialog.dismiss();
                return Unit.INSTANCE;
            case 3:
                NestedAppCompatSeekBar seekBar = (NestedAppCompatSeekBar) this.context;
                // Each invoke creates a new helper bound to the given seek bar.
                return new ParentScrollHelper(seekBar);
            case 4:
                MaterialSelectFragment selectFragment = (MaterialSelectFragment) this.context;
                // Each invoke creates a new adapter over the fragment's album list as it is at
                // that moment.
                return new AlbumFolderAdapter(selectFragment.albumList);
            case 5:
                return ((AppParamsProvider) this.context).quaternaryValue;
            case 6:
                Application application = (Application) this.context;
                String sessionId = ApmGlobals.sessionId;
                // The identifier is read only for a logged-in account. Otherwise the result is an
                // empty string.
                return AccountUtils.isLoggedIn() ? ApplicationUtils.readIdentifier(application) : "";
            case 7:
                ChatViewModel chatViewModel = (ChatViewModel) this.context;
                // Each invoke creates a new sender seeded with the view model's pending text and
                // pending-load state.
                ChatRepository chatMessageSender = new ChatRepository(chatViewModel);
                chatMessageSender.uiCallback = new CaseDispatcher(chatViewModel, 4);
                return chatMessageSender;
            case 8:
                ChatSettingDialog settingDialog = (ChatSettingDialog) this.context;
                // The service comes from lazyItems.getValue(). The request is subscribed on an IO
                // dispatcher and observed on the main thread, so ChatSettingItemClickHandler runs
                // on the main thread, and errors go to ReportErrorFunction.
                ViewClickUtils.subscribeAutoDisposeWithError(((MsgServices) settingDialog.lazyItems.getValue()).updateChatStatus(settingDialog.settingData.chatId, 0, 2)
                                .subscribeOn(ThreadManager.newIoCoroutineDispatcher()).observeOn(AndroidSchedulers.mainThread()),
                        com.uber.autodispose.ScopeProvider.UNBOUND, new ChatSettingItemClickHandler(settingDialog, 1), ReportErrorFunction.reportErrorHandler);
                return Unit.INSTANCE;
            case 9:
                // Delegates to the static factory, passing the context as its argument.
                return DefaultDataFactory.createDefault((DefaultDataFactory) this.context);
            case 10:
                // Reads the chat index from the given cache through its static accessor.
                return ChatCache.getChatIndex((ChatCache) this.context);
            case 11:
                // Reads the total unread count from the given group chat cache.
                return GroupChatCache.getTotalUnReadMessageCount((GroupChatCache) this.context);
            case 12:
                ChooseGroupDialogFragment chooseGroupFragment = (ChooseGroupDialogFragment) this.context;
                BottomSheetChooseGroupBinding bottomSheetChooseGroupBinding = chooseGroupFragment.binding;
                // A visibility of 8 is View.GONE. This hides the selected bar so it takes no
                // layout space.
                bottomSheetChooseGroupBinding.selectedBar.setVisibility(8);
                // The selected group is cleared in the view model before resetSelection runs.
                chooseGroupFragment.getViewModel().selectedGroup.setValue(null);
                chooseGroupFragment.resetSelection();
                return Unit.INSTANCE;
            case 13:
                ((InputStateMachine) this.context).hidePanel(InputPanelState.EMOJI_KEYBOARD);
                return Unit.INSTANCE;
            case 14:
                MessageListFragment messageListFragment = (MessageListFragment) this.context;
                MessagePageView messagePageView = messageListFragment.messagePageView;
                // The tracker is bound to the message list's RecyclerView as it exists when invoke
                // runs.
                return new ImpressionTracker<>(messagePageView.getMsgRecyclerView());
            case 15:
                CommentImageManager commentImageManager = (CommentImageManager) this.context;
                // The log line comes before the picker opens, so the click is recorded even if
                // opening the picker fails.
                AppLogger.debug("FeedDetailCommentImageManager", "updateCommentPictureRecyclerView: add button clicked");
                commentImageManager.openCommentImagePicker();
                return Unit.INSTANCE;
            case 16:
                MessageBoardActivity messageBoardActivity = (MessageBoardActivity) this.context;
                // Returns the activity itself, not a new object.
                return messageBoardActivity;
            case 17:
                PoiDetailActivity poiDetailActivity = (PoiDetailActivity) this.context;
                // Each invoke creates a new map view that uses the activity as its context.
                return new XYMapView(poiDetailActivity, null, 0, 30);
            case 18:
                LocationPermissionDialogFragment permissionFragment = (LocationPermissionDialogFragment) this.context;
                // The dialog is dismissed first. The optional cancel callback then runs, and a
                // null callback means dismiss only.
                permissionFragment.dismiss();
                Function0<Unit> onCancel = permissionFragment.onCancel;
                if (onCancel != null) {
                    onCancel.invoke();
                }
                return Unit.INSTANCE;
            case 19:
                MapViewModel mapViewModel = (MapViewModel) this.context;
                // Posts a reset event. The view model decides how the event is handled.
                mapViewModel.postEvent(MapViewModel.MapEvent.ActivityImageReset.INSTANCE);
                return Unit.INSTANCE;
            case 20:
                Function0 callback = (Function0) this.context;
                // The callback is wrapped and runs after a 50 ms delay, not during invoke.
                DelayedTaskRunner.runDelayed(50L, new DelayedTask(1, callback));
                return Unit.INSTANCE;
            case 21:
                // Inflates the post screen and binds its views, failing on the first missing one.
                CampusPostActivity postActivity = (CampusPostActivity) this.context;
                // Inflates with no parent and no attach, so the returned view is the layout root
                // itself and is not added to any hierarchy here.
                View inflate = postActivity.getLayoutInflater().inflate(R.layout.activity_campus_post, null, false);
                // viewId is always set before each lookup, so when the chain stops it still holds
                // the id that was missing. The exception after the block reads that value to name
                // the missing view.
                int viewId = R.id.addition_info_set_card;
                // A failed lookup before the location card falls out of the nested ifs to the
                // throw after this block. A failed lookup after the card binding is built leaves
                // through the labelled break to reach the same throw.
                bindViews:
                {
                    CardView additionInfoSetCard = (CardView) ViewBindings.findChildViewById(inflate, viewId);
                    if (additionInfoSetCard != null) {
                        viewId = R.id.avatar_image_view;
                        XYImageView avatarImageView = (XYImageView) ViewBindings.findChildViewById(inflate, viewId);
                        if (avatarImageView != null) {
                            viewId = R.id.btn_component_container;
                            ComponentBtnContainer componentBtnContainer = (ComponentBtnContainer) ViewBindings.findChildViewById(inflate, viewId);
                            if (componentBtnContainer != null) {
                                viewId = R.id.image_icon_btn;
                                ImageView imageIconBtn = (ImageView) ViewBindings.findChildViewById(inflate, viewId);
                                if (imageIconBtn != null) {
                                    viewId = R.id.images_recycler_left_mask;
                                    View leftMask = ViewBindings.findChildViewById(inflate, viewId);
                                    if (leftMask != null) {
                                        viewId = R.id.images_recycler_right_mask;
                                        View rightMask = ViewBindings.findChildViewById(inflate, viewId);
                                        if (rightMask != null) {
                                            viewId = R.id.images_recycler_view;
                                            RecyclerView imagesRecyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, viewId);
                                            if (imagesRecyclerView != null) {
                                                viewId = R.id.images_recycler_view_card;
                                                CardView imagesRecyclerViewCard = (CardView) ViewBindings.findChildViewById(inflate, viewId);
                                                if (imagesRecyclerViewCard != null) {
                                                    viewId = R.id.info_set_card;
                                                    CardView infoSetCard = (CardView) ViewBindings.findChildViewById(inflate, viewId);
                                                    if (infoSetCard != null) {
                                                        viewId = R.id.layoutRemoveContainer;
                                                        LinearLayout layoutRemoveContainer = (LinearLayout) ViewBindings.findChildViewById(inflate, viewId);
                                                        if (layoutRemoveContainer != null) {
                                                            viewId = R.id.more_info_constraint;
                                                            LinearLayout moreInfoConstraint = (LinearLayout) ViewBindings.findChildViewById(inflate, viewId);
                                                            if (moreInfoConstraint != null) {
                                                                viewId = R.id.multiLineEditText;
                                                                EditText multiLineEditText = (EditText) ViewBindings.findChildViewById(inflate, viewId);
                                                                if (multiLineEditText != null) {
                                                                    viewId = R.id.post_content;
                                                                    ConstraintLayout postContent = (ConstraintLayout) ViewBindings.findChildViewById(inflate, viewId);
                                                                    if (postContent != null) {
                                                                        viewId = R.id.post_content_card;
                                                                        CardView postContentCard = (CardView) ViewBindings.findChildViewById(inflate, viewId);
                                                                        if (postContentCard != null) {
                                                                            viewId = R.id.post_location_recommendation;
                                                                            View locationRecommendation = ViewBindings.findChildViewById(inflate, viewId);
                                                                            if (locationRecommendation != null) {
                                                                                // Lookups inside the location card track their id in
                                                                                // cardViewId and search locationRecommendation, not
                                                                                // the post root. A miss here is reported by the
                                                                                // throw that follows the nested card checks.
                                                                                int cardViewId = R.id.campus_post_location_select_btn;
                                                                                ImageView locationSelectBtn = (ImageView) ViewBindings.findChildViewById(locationRecommendation, cardViewId);
                                                                                if (locationSelectBtn != null) {
                                                                                    cardViewId = R.id.campus_post_location_select_icon;
                                                                                    ImageView locationSelectIcon = (ImageView) ViewBindings.findChildViewById(locationRecommendation, cardViewId);
                                                                                    if (locationSelectIcon != null) {
                                                                                        cardViewId = R.id.campus_post_title;
                                                                                        TextView campusPostTitle = (TextView) ViewBindings.findChildViewById(locationRecommendation, cardViewId);
                                                                                        if (campusPostTitle != null) {
                                                                                            cardViewId = R.id.fl_recommend_container;
                                                                                            FrameLayout recommendContainer = (FrameLayout) ViewBindings.findChildViewById(locationRecommendation, cardViewId);
                                                                                            if (recommendContainer != null) {
                                                                                                cardViewId = R.id.horizontalScrollView;
                                                                                                HorizontalScrollView horizontalScrollView = (HorizontalScrollView) ViewBindings.findChildViewById(locationRecommendation, cardViewId);
                                                                                                if (horizontalScrollView != null) {
                                                                                                    // This cast comes after the scroll view check, so
                                                                                                    // the card root is cast only once the earlier card
                                                                                                    // children are known to exist.
                                                                                                    ConstraintLayout locationRoot = (ConstraintLayout) locationRecommendation;
                                                                                                    cardViewId = R.id.location_tv;
                                                                                                    TextView locationTv = (TextView) ViewBindings.findChildViewById(locationRecommendation, cardViewId);
                                                                                                    if (locationTv != null) {
                                                                                                        cardViewId = R.id.recommendation_container;
                                                                                                        LinearLayout recommendationContainer = (LinearLayout) ViewBindings.findChildViewById(locationRecommendation, cardViewId);
                                                                                                        if (recommendationContainer != null) {
                                                                                                            cardViewId = R.id.top_row;
                                                                                                            ConstraintLayout topRow = (ConstraintLayout) ViewBindings.findChildViewById(locationRecommendation, cardViewId);
                                                                                                            if (topRow != null) {
                                                                                                                // The card binding receives five views. The select
                                                                                                                // button, select icon, scroll view and top row must
                                                                                                                // still be present, or the build fails, but they are
                                                                                                                // not passed in.
                                                                                                                PostInfoLocationRecommendationCardBinding postInfoLocationRecommendationCardBinding = new PostInfoLocationRecommendationCardBinding(campusPostTitle, recommendContainer, locationRoot, locationTv, recommendationContainer);
                                                                                                                viewId = R.id.post_submit_btn;
                                                                                                                Button postSubmitBtn = (Button) ViewBindings.findChildViewById(inflate, viewId);
                                                                                                                if (postSubmitBtn != null) {
                                                                                                                    viewId = R.id.return_btn;
                                                                                                                    Button returnBtn = (Button) ViewBindings.findChildViewById(inflate, viewId);
                                                                                                                    if (returnBtn != null) {
                                                                                                                        // The post layout root is cast to ConstraintLayout
                                                                                                                        // and becomes the root of the returned binding.
                                                                                                                        ConstraintLayout postRoot = (ConstraintLayout) inflate;
                                                                                                                        viewId = R.id.sending_container;
                                                                                                                        CustomPostToastView sendingContainer = (CustomPostToastView) ViewBindings.findChildViewById(inflate, viewId);
                                                                                                                        if (sendingContainer != null) {
                                                                                                                            viewId = R.id.title_and_icon_layout;
                                                                                                                            LinearLayout titleAndIconLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, viewId);
                                                                                                                            if (titleAndIconLayout != null) {
                                                                                                                                viewId = R.id.title_bar;
                                                                                                                                ConstraintLayout titleBar = (ConstraintLayout) ViewBindings.findChildViewById(inflate, viewId);
                                                                                                                                if (titleBar != null) {
                                                                                                                                    viewId = R.id.title_icon;
                                                                                                                                    XYImageView titleIcon = (XYImageView) ViewBindings.findChildViewById(inflate, viewId);
                                                                                                                                    if (titleIcon != null) {
                                                                                                                                        viewId = R.id.title_text;
                                                                                                                                        TextView titleText = (TextView) ViewBindings.findChildViewById(inflate, viewId);
                                                                                                                                        if (titleText != null) {
                                                                                                                                            // This is reached only when every required view in
                                                                                                                                            // the post layout and in its location card was
                                                                                                                                            // found.
                                                                                                                                            return new ActivityCampusPostBinding(postRoot, additionInfoSetCard, avatarImageView, componentBtnContainer, imageIconBtn, leftMask, rightMask, imagesRecyclerView, imagesRecyclerViewCard, infoSetCard, layoutRemoveContainer, moreInfoConstraint, multiLineEditText, postContent, postInfoLocationRecommendationCardBinding, postSubmitBtn, returnBtn, sendingContainer, titleAndIconLayout, titleIcon, titleText);
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                                // Lookups after the card binding report through
                                                                                                                // viewId and the post root, not through cardViewId.
                                                                                                                break bindViews;
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                                // The name is resolved from the location card's
                                                                                // resources using the last id that was tried inside
                                                                                // the card.
                                                                                String cardResourceName = locationRecommendation.getResources().getResourceName(cardViewId);
                                                                                throw new NullPointerException("Missing required view with ID: ".concat(cardResourceName));
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The resource name here comes from viewId, which is the last post-root id tried
                // before the chain stopped.
                String resourceName = inflate.getResources().getResourceName(viewId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            case 22:
                CampusShareDialog shareDialog = (CampusShareDialog) this.context;
                // Shows a top toast asking the user to enable storage permission, anchored to the
                // dialog's activity.
                TopToast.show(shareDialog.activity, "请打开存储权限", 0L, 12);
                return Unit.INSTANCE;
            case 23:
                // Maps the deep link's "activesource" parameter to a numeric source code.
                Parcelable payload = ((ShareTracker) this.context).payload;
                // Only a ShareCommonToChatBean payload carries a deep link. Any other payload
                // type, or null, leads to an empty link.
                ShareCommonToChatBean shareCommonToChatBean = payload instanceof ShareCommonToChatBean ? (ShareCommonToChatBean) payload : null;
                String deepLink = shareCommonToChatBean != null ? shareCommonToChatBean.getDeepLink() : null;
                // A missing link becomes "", which has no query parameter and so maps to an empty
                // result.
                if (deepLink == null) {
                    deepLink = "";
                }
                Integer sourceCode = null;
                try {
                    String queryParameter;
                    try {
                        // The link is URL-decoded before parsing, so an encoded link such as
                        // "a%3A%2F%2Fb%3Factivesource%3Dfeature_invite_fill" becomes parseable and
                        // yields "feature_invite_fill". Any exception from decoding or reading the
                        // parameter is treated as an absent parameter.
                        queryParameter = Uri.parse(URLDecoder.decode(deepLink, "UTF-8")).getQueryParameter("activesource");
                        if (queryParameter == null) {
                            queryParameter = "";
                        }
                    } catch (Exception ignored) {
                        queryParameter = "";
                    }
                    // queryParameter is never null at this point, so the string switch cannot
                    // throw NullPointerException.
                    switch (queryParameter) {
                        case "feature_invite_fill":
                            sourceCode = 11;
                            break;
                        case "activity_share_created":
                            sourceCode = 9;
                            break;
                        case "feature_share_yearbook":
                            sourceCode = 10;
                            break;
                        case "activity_share_uncreated":
                            sourceCode = 8;
                            break;
                        // An unrecognised value leaves sourceCode null, and the method then
                        // returns "".
                        default:
                            break;
                    }
                } catch (Exception ignored) {
                }
                // The return value is a decimal string or "". For example,
                // activesource=activity_share_created returns "9", and a missing parameter returns
                // "".
                String source = "";
                if (sourceCode != null) {
                    source = sourceCode.toString();
                }
                return source;
            default:
                // Any classId outside 0 to 23 lands here and expects a MapTitleMarkerView context.
                MapTitleMarkerView mapTitleMarkerView = (MapTitleMarkerView) this.context;
                // Each invoke creates a new, unstyled TextView using the marker view's context.
                return new TextView(mapTitleMarkerView.context);
        }
    }
}
