/*
 * Holds several unrelated small callbacks behind one Function0, picked by the integer passed at
 * construction. The caller supplies a context object together with the case number, and invoke()
 * casts that context to the type the case expects. Some cases act on the context (enable a button,
 * dismiss a dialog, fire a request) and return Unit.INSTANCE. Others build and return a new object
 * from it, such as an adapter, a tracker or a view. No state is shared between instances, and each
 * call to invoke() runs its case again from the start.
 */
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
import com.soltarex.post.widget.ComponentBtnContainer;
import com.soltarex.post.widget.CustomPostToastView;
import com.soltarex.share.CampusShareDialog;
import com.soltarex.utils.view.TopToast;
import com.lorvodex.redmap.basemap.XYMapView;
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
     * Selects the branch in invoke(); it is fixed at construction and never reassigned.
     */
    public final int classId;
    /**
     * Untyped on purpose, because each case casts it to a different class; a context of the wrong
     * type for the chosen case fails with a ClassCastException only when invoke() runs, not here.
     */
    public final Object context;

    /**
     * Nothing is checked here, so a mismatched pair of context and case number is only detected
     * later, inside invoke().
     */
    public DispatchingFunction(Object context, int classId) {
        this.classId = classId;
        this.context = context;
    }

    /**
     * Cases 1, 6, 9 to 12 and 21 are left out: nothing in the tree makes them, and they act on other
     * versions' classes and members written nowhere (the SNS login screen's previousPanel/nextPanel,
     * ApplicationUtils.readIdentifier, the chat caches' static lazy accessors createDefault/getChatIndex/
     * getTotalUnReadMessageCount, the choose-group sheet's selectedBar/selectedGroup/resetSelection, and
     * the post screen's binding with its location recommendation card).
     */
    @Override
    public final Object invoke() {
        // Action cases return Unit.INSTANCE, while factory cases return what they build, so
        // callers must know which kind of result their case number produces.
        switch (this.classId) {
            // Only re-enables the login submit button; nothing here disables it again.
            case 0:
                CampusLoginActivity loginActivity = (CampusLoginActivity) this.context;
                CampusLoginLayoutBinding campusLoginLayoutBinding = loginActivity.binding;
                campusLoginLayoutBinding.submitButton.setEnabled(true);
                return Unit.INSTANCE;
            // The disagree callback runs before the dialog is dismissed, so it still sees the
            // dialog while it is showing.
            case 2:
                PrivacyComplianceDialog privacyDialog = (PrivacyComplianceDialog) this.context;
                privacyDialog.onDisagree.invoke();
                privacyDialog.dismiss();
                return Unit.INSTANCE;
            case 3:
                // Each invoke wraps the seek bar in a fresh ParentScrollHelper rather than reusing
                // one.
                NestedAppCompatSeekBar seekBar = (NestedAppCompatSeekBar) this.context;
                return new ParentScrollHelper(seekBar);
            case 4:
                MaterialSelectFragment selectFragment = (MaterialSelectFragment) this.context;
                return new AlbumFolderAdapter(selectFragment.albumList);
            case 5:
                // Returns the provider's field as it is, which may be null.
                return ((AppParamsProvider) this.context).quaternaryValue;
            case 7:
                ChatViewModel chatViewModel = (ChatViewModel) this.context;
                // The repository is handed its UI callback before being returned, so callers
                // receive it already wired to the view model through case 4 of CaseDispatcher.
                ChatRepository chatMessageSender = new ChatRepository(chatViewModel);
                chatMessageSender.uiCallback = new CaseDispatcher(chatViewModel, 4);
                return chatMessageSender;
            case 8:
                ChatSettingDialog settingDialog = (ChatSettingDialog) this.context;
                // The status request runs on an IO dispatcher and is observed on the main thread.
                // A successful result is passed to ChatSettingItemClickHandler case 1 for this
                // dialog, and an error is passed to the shared report handler. Because the scope
                // is UNBOUND, the subscription is not disposed automatically with the dialog.
                ViewClickUtils.subscribeAutoDisposeWithError(((MsgServices) settingDialog.lazyItems.getValue()).updateChatStatus(settingDialog.settingData.chatId, 0, 2)
                                .subscribeOn(ThreadManager.newIoDispatcher()).observeOn(AndroidSchedulers.mainThread()),
                        com.uber.autodispose.ScopeProvider.UNBOUND, result -> (Unit) new ChatSettingItemClickHandler(settingDialog, 1).invoke(result), error -> (Unit) ReportErrorFunction.reportErrorHandler.invoke(error));
                return Unit.INSTANCE;
            // Hides only the emoji keyboard panel and leaves any other input state to the state
            // machine.
            case 13:
                ((InputStateMachine) this.context).hidePanel(InputPanelState.EMOJI_KEYBOARD);
                return Unit.INSTANCE;
            case 14:
                MessageListFragment messageListFragment = (MessageListFragment) this.context;
                MessagePageView messagePageView = messageListFragment.messagePageView;
                // The tracker is attached to the recycler view the message page exposes at the
                // time of this call.
                return new ImpressionTracker<>(messagePageView.getMsgRecyclerView());
            case 15:
                CommentImageManager commentImageManager = (CommentImageManager) this.context;
                // The log entry is written before the picker opens, so it is recorded even if
                // opening the picker fails.
                AppLogger.debug("FeedDetailCommentImageManager", "updateCommentPictureRecyclerView: add button clicked");
                commentImageManager.openCommentImagePicker();
                return Unit.INSTANCE;
            case 16:
                MessageBoardActivity messageBoardActivity = (MessageBoardActivity) this.context;
                // Returns the context itself unchanged, so the result is the same activity that
                // was passed in.
                return messageBoardActivity;
            case 17:
                PoiDetailActivity poiDetailActivity = (PoiDetailActivity) this.context;
                // Builds a new map view with the activity as its Android context on every invoke.
                return new XYMapView(poiDetailActivity);
            case 18:
                LocationPermissionDialogFragment permissionFragment = (LocationPermissionDialogFragment) this.context;
                // The dialog is dismissed before the optional cancel callback runs; when onCancel
                // is null, only the dismissal happens.
                permissionFragment.dismiss();
                Function0<Unit> onCancel = permissionFragment.onCancel;
                if (onCancel != null) {
                    onCancel.invoke();
                }
                return Unit.INSTANCE;
            case 19:
                MapViewModel mapViewModel = (MapViewModel) this.context;
                // Sends the image-reset event through the view model rather than changing state
                // directly here.
                mapViewModel.send(MapViewModel.MapEvent.ActivityImageReset.INSTANCE);
                return Unit.INSTANCE;
            case 20:
                Function0 callback = (Function0) this.context;
                // Schedules the callback to run 50 ms later and returns Unit at once, so the
                // callback's own return value is discarded.
                DelayedTaskRunner.postDelayed(50L, callback::invoke);
                return Unit.INSTANCE;
            case 22:
                CampusShareDialog shareDialog = (CampusShareDialog) this.context;
                // Shows a fixed text top toast on the share dialog's activity; the case takes no
                // other action.
                TopToast.show(shareDialog.activity, "请打开存储权限", 0L, 12);
                return Unit.INSTANCE;
            case 23:
                // Maps the deep link's "activesource" parameter to a numeric source code.
                Parcelable payload = ((ShareTracker) this.context).payload;
                // Any payload that is not a ShareCommonToChatBean is treated as having no deep
                // link.
                ShareCommonToChatBean shareCommonToChatBean = payload instanceof ShareCommonToChatBean ? (ShareCommonToChatBean) payload : null;
                String deepLink = shareCommonToChatBean != null ? shareCommonToChatBean.getDeepLink() : null;
                // A null deep link becomes an empty string, which matches no source below and so
                // ends as the empty result.
                if (deepLink == null) {
                    deepLink = "";
                }
                Integer sourceCode = null;
                try {
                    String queryParameter;
                    try {
                        // The link is URL-decoded before parsing, so an encoded query is still
                        // found. For example, a decoded link ending
                        // "?activesource=feature_share_yearbook" yields the parameter
                        // "feature_share_yearbook". A decode or parse error gives an empty
                        // parameter instead of propagating.
                        queryParameter = Uri.parse(URLDecoder.decode(deepLink, "UTF-8")).getQueryParameter("activesource");
                        if (queryParameter == null) {
                            queryParameter = "";
                        }
                    } catch (Exception ignored) {
                        queryParameter = "";
                    }
                    // A switch on a String compares with equals; any value not listed leaves
                    // sourceCode null.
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
                        default:
                            break;
                    }
                } catch (Exception ignored) {
                }
                // Continuing the example, sourceCode 10 becomes "10"; when no source matched, the
                // method returns "".
                String source = "";
                if (sourceCode != null) {
                    source = sourceCode.toString();
                }
                return source;
            // Also reached by any case number that is not listed in this switch.
            default:
                // Any classId outside 0 to 23 lands here and expects a marker view as its context.
                // Each invoke creates a new, unstyled TextView using the marker view's context.
                return new TextView(((View) this.context).getContext());
        }
    }
}
