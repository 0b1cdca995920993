/*
 * Routes clicks from many unrelated screens through one View.OnClickListener. Each instance holds
 * a target object and an integer kind, both fixed at construction, and onClick casts the target to
 * the type that kind expects and runs that screen's action. The actions include dismissing
 * dialogs, finishing activities, requesting media permissions, opening a group-management deep
 * link, launching a coroutine, and starting the photo picker with a result subscription. Several
 * kinds also record a click event with the shared tracker. Apart from the two final fields,
 * nothing carries over from one click to the next.
 */
package app.dispatch;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.LifecycleOwnerKt;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.soltarex.account.login.activity.CampusLoginActivity;
import com.soltarex.account.widget.PrivacyAgreementDialog;
import com.soltarex.album.api.data.CaptureConfig;
import com.soltarex.album.api.data.MaterialSelectPageCfg;
import com.soltarex.album.preview.view.ChatImagePreviewBottomBar;
import com.soltarex.album.select.core.MaterialSelectActivity;
import com.soltarex.chat.conversation.GroupAtPanelActivity;
import com.soltarex.chat.conversation.GroupChatActivity;
import com.soltarex.chat.datacenter.database.entity.GroupChat;
import com.soltarex.chat.groupchat.adapter.GroupListAdapter;
import com.soltarex.chat.groupchat.view.ChooseGroupDialogFragment;
import com.soltarex.feed.list.DailyFeedListActivity;
import com.soltarex.feed.list.itembinder.FeedHeaderViewBinder;
import com.soltarex.feed.model.FeedHeaderItem;
import com.soltarex.feed.widget.CommentInputShower;
import com.soltarex.feed.widget.FeedDetailComponent;
import com.soltarex.feed.widget.LoadMoreView;
import com.soltarex.post.activity.CampusPostActivity;
import com.soltarex.scanner.scanner.QrCodeScannerActivityV2;
import com.soltarex.feed.widget.StateErrorView;
import com.lorvodex.utils.XYUtilsCenter;

import app.album.select.ErrorConsumer;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import deeplink.router.DeepLinkNavigator;
import app.ui.anim.PermissionManager;
import app.typetoken.ConfirmDialog;
import eventbus.RxBus;
import app.imageutil.IndexedInitializer;
import app.media.UiActionInvoker;
import io.reactivex.disposables.Disposable;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import app.campus.picker.AmountInputDialog;
import singleimage.SingleImageResultEvent;
import widgets.toast.ToastDispatcher;
import tracker.TrackEvent;
import tracker.Tracker;
import tracker.TrackerFactory;
import red.data.platform.tracker_lite.TrackLite;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.ServiceLoader;

import kotlin.jvm.functions.Function0;

/*
 * One click handler for many views; the kind picks the action run on the target. Kind 12 (the
 * map's MapActivity.onActionClick, which no version of the map screen holds and nothing asks for)
 * and the default (react-native-screens' ScreenStackHeaderConfig under a shrunk member name; the npm
 * library is not served, and nothing makes a kind above 16) are left out so that the class compiles.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; kinds with no case, such as 12 or anything above 16, make a
     * click do nothing.
     */
    public final int kind;
    /**
     * Cast in onClick to the type the kind expects, so pairing a target with the wrong kind throws
     * ClassCastException on the first click; among the handled kinds, only 11 checks for a null
     * target.
     */
    public final Object target;

    public ActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        // Flag used only by kind 14, set to 1 when the amount field holds text.
        int hasText = 0;
        EditText editText = null;
        Object obj = this.target;
        switch (kind) {
            case 0: {
                CampusLoginActivity campusLoginActivity = (CampusLoginActivity) obj;
                Tracker tracker = TrackerFactory.getTracker();
                HashMap attributes = new HashMap<>();
                TrackLite.TrackAction actionType = TrackLite.TrackAction.CLICK;
                // The event is built and sent while holding the tracker's monitor, so other code
                // locking the same tracker cannot interleave with this send; the login view model
                // hears about the click only after tracking.
                synchronized (tracker) {
                    TrackEvent.Platform platform = TrackEvent.Platform.NATIVE;
                    TrackEvent event = new TrackEvent();
                    event.platform = platform;
                    event.pointId = 85315;
                    event.pageName = "login";
                    event.elementName = "Account_login";
                    event.action = actionType;
                    event.params = attributes;
                    tracker.track(event);
                }
                campusLoginActivity.getViewModel().onPhoneLoginClick();
                return;
            }
            case 1: {
                PrivacyAgreementDialog privacyAgreementDialog = (PrivacyAgreementDialog) obj;
                // The minors-policy callback runs before dismiss, while the dialog is still
                // showing.
                privacyAgreementDialog.onMinorsPolicyClick.invoke();
                privacyAgreementDialog.dismiss();
                return;
            }
            case 2: {
                ChatImagePreviewBottomBar chatImagePreviewBottomBar = (ChatImagePreviewBottomBar) obj;
                String imageUrl = chatImagePreviewBottomBar.getImageUrl();
                // A null URL skips the permission request and falls through to a toast saying the
                // image address is empty.
                if (imageUrl != null) {
                    // The requested permissions depend on API level: 34 and up asks for the three
                    // media permissions, including user-selected partial access; exactly 33 asks
                    // for images and video; below 33 asks for WRITE_EXTERNAL_STORAGE. For example,
                    // an API 31 device takes the last branch.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        Collection permissions = ArraysKt.toList(new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"});
                        PermissionManager permissionManager = PermissionManager.instance;
                        Application application = XYUtilsCenter.getApplication();
                        String[] permissionArray = (String[]) permissions.toArray(new String[0]);
                        // Hands the application context, a copy of the permission array, a
                        // UiActionInvoker carrying the bar and URL, and an IndexedInitializer to
                        // the permission manager; each branch makes this same call with only the
                        // permission list differing.
                        PermissionManager.requestPermissions$default(permissionManager, application, Arrays.copyOf(permissionArray, permissionArray.length), new UiActionInvoker(1, chatImagePreviewBottomBar, imageUrl), new IndexedInitializer(2), 240);
                        return;
                    } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
                        Collection permissions = ArraysKt.toList(new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"});
                        PermissionManager permissionManager = PermissionManager.instance;
                        Application application = XYUtilsCenter.getApplication();
                        String[] permissionArray = (String[]) permissions.toArray(new String[0]);
                        PermissionManager.requestPermissions$default(permissionManager, application, Arrays.copyOf(permissionArray, permissionArray.length), new UiActionInvoker(1, chatImagePreviewBottomBar, imageUrl), new IndexedInitializer(2), 240);
                        return;
                    } else {
                        Collection permissions = ArraysKt.toList(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
                        PermissionManager permissionManager = PermissionManager.instance;
                        Application application = XYUtilsCenter.getApplication();
                        String[] permissionArray = (String[]) permissions.toArray(new String[0]);
                        PermissionManager.requestPermissions$default(permissionManager, application, Arrays.copyOf(permissionArray, permissionArray.length), new UiActionInvoker(1, chatImagePreviewBottomBar, imageUrl), new IndexedInitializer(2), 240);
                        return;
                    }
                }
                ToastDispatcher.showMessage("图片地址为空");
                return;
            }
            case 3: {
                ConfirmDialog confirmDialog = (ConfirmDialog) obj;
                // The cancel callback is optional; dismiss runs whether or not one was set.
                Function0<Unit> cancelAction = confirmDialog.onCancel;
                if (cancelAction != null) {
                    cancelAction.invoke();
                }
                confirmDialog.dismiss();
                return;
            }
            case 4: {
                GroupAtPanelActivity groupAtPanelActivity = (GroupAtPanelActivity) obj;
                groupAtPanelActivity.finish();
                return;
            }
            case 5: {
                GroupChatActivity groupChatActivity = (GroupChatActivity) obj;
                GroupChat groupChat = groupChatActivity.groupChat;
                // Navigation needs both a loaded group and a DeepLinkNavigator provider found by
                // ServiceLoader; only the first provider is used, and if either is missing the
                // click is still tracked below.
                if (groupChat != null) {
                    ServiceLoader loader = ServiceLoader.load(DeepLinkNavigator.class);
                    if (loader != null) {
                        DeepLinkNavigator deepLinkNavigator = (DeepLinkNavigator) CollectionsKt.firstOrNull(loader);
                        if (deepLinkNavigator != null) {
                            // The group ID is appended to the query string as is, so group 42
                            // opens the link ending in groupId=42, with this activity passed to
                            // the navigator.
                            deepLinkNavigator.openLink("campusx://rn/c-group/groupManagement?groupId=" + groupChat.getGroupId(), groupChatActivity);
                        }
                    }
                }
                Tracker tracker = TrackerFactory.getTracker();
                HashMap attributes = new HashMap<>();
                TrackLite.TrackAction actionType = TrackLite.TrackAction.CLICK;
                synchronized (tracker) {
                    TrackEvent.Platform platform = TrackEvent.Platform.NATIVE;
                    TrackEvent event = new TrackEvent();
                    event.platform = platform;
                    event.pointId = 88470;
                    // This event carries no page name, unlike the login and post-edit events.
                    event.pageName = null;
                    event.elementName = "group_chat_three_point_button";
                    event.action = actionType;
                    event.params = attributes;
                    tracker.track(event);
                }
                return;
            }
            case 6: {
                GroupListAdapter groupListAdapter = (GroupListAdapter) obj;
                groupListAdapter.onCreateClick.invoke();
                return;
            }
            case 7: {
                BottomSheetDialogFragment dialogFragment = (ChooseGroupDialogFragment) obj;
                // Dismissing with state loss allowed keeps the click from throwing when the host
                // has already saved its state.
                dialogFragment.dismissAllowingStateLoss();
                return;
            }
            case 8: {
                DailyFeedListActivity dailyFeedListActivity = (DailyFeedListActivity) obj;
                dailyFeedListActivity.finish();
                return;
            }
            case 9: {
                FeedHeaderItem feedHeaderItem = (FeedHeaderItem) obj;
                int marker = FeedHeaderViewBinder.ViewHolder.$stable;
                // Delegates to the filter callback held by the header item.
                feedHeaderItem.getOnFilterClick().invoke();
                return;
            }
            case 10: {
                FeedDetailComponent feedDetailComponent = (FeedDetailComponent) obj;
                // Starts CommentInputShower in the owner's lifecycle scope with an empty context
                // and default start, so the coroutine is scheduled at once and is cancelled when
                // that lifecycle is destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(feedDetailComponent.lifecycleOwner), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new CommentInputShower(feedDetailComponent, null));
                return;
            }
            case 11: {
                Function0 callback = (Function0) obj;
                int marker = LoadMoreView.$stable;
                // Here the target itself is the callback, and a null target makes the click a
                // no-op.
                if (callback != null) {
                    callback.invoke();
                }
                return;
            }
            case 13: {
                CampusPostActivity campusPostActivity = (CampusPostActivity) obj;
                // Opens the picker first, then records the add-picture click.
                campusPostActivity.openMaterialSelect();
                Tracker tracker = TrackerFactory.getTracker();
                HashMap attributes = new HashMap<>();
                TrackLite.TrackAction actionType = TrackLite.TrackAction.CLICK;
                synchronized (tracker) {
                    TrackEvent.Platform platform = TrackEvent.Platform.NATIVE;
                    TrackEvent event = new TrackEvent();
                    event.platform = platform;
                    event.pointId = 85385;
                    event.pageName = "post_edit";
                    event.elementName = "post_add_picture";
                    event.action = actionType;
                    event.params = attributes;
                    tracker.track(event);
                }
                return;
            }
            case 14: {
                AmountInputDialog amountInputDialog = (AmountInputDialog) obj;
                EditText amountInput = amountInputDialog.etFeeAmount;
                // Reads the amount field; the confirm path needs non-empty text and a positive
                // amount.
                if (amountInput != null) {
                    editText = amountInput;
                }
                if (editText.getText().toString().length() > 0) {
                    hasText = 1;
                }
                // Both checks must pass before onConfirm receives the amount as a decimal string
                // and the dialog closes. For example, text "50" with amount 50 passes "50", while
                // any text with amount 0 leaves the dialog open and calls nothing.
                if (hasText != 0) {
                    int amount = amountInputDialog.amount;
                    if (amount > 0) {
                        amountInputDialog.onConfirm.invoke(String.valueOf(amount));
                        amountInputDialog.dismiss();
                        return;
                    }
                    return;
                }
                return;
            }
            case 15: {
                QrCodeScannerActivityV2 qrCodeScannerActivityV2 = (QrCodeScannerActivityV2) obj;
                // Page config for a single-selection photo picker; it reaches
                // MaterialSelectActivity as the "page_config" extra.
                MaterialSelectPageCfg materialSelectPageCfg = new MaterialSelectPageCfg("single", null, null, 1, 1, "photo", 0, null, "xybridge", "album", "", new Bundle(), null, new CaptureConfig(true), null, "all", null, false, null, null, null);
                // Starts the picker from whatever context is current, not from the scanner
                // activity itself.
                Context context = XYUtilsCenter.getCurrentContext();
                Intent intent = new Intent(context, MaterialSelectActivity.class);
                intent.putExtra("page_config", materialSelectPageCfg);
                context.startActivity(intent);
                // startActivity returns before the picker runs, so subscribing afterwards still
                // catches the SingleImageResultEvent; CampusActionHandler(scanner, 17) handles it,
                // wrapped in ErrorConsumer(16, ...).
                Disposable subscription = RxBus.observe(SingleImageResultEvent.class).subscribe(new ErrorConsumer(16, new CampusActionHandler(qrCodeScannerActivityV2, 17)));
                // Adding the subscription to the scanner's disposables ties its lifetime to
                // whenever that container is cleared.
                qrCodeScannerActivityV2.disposables.add(subscription);
                return;
            }
            case 16: {
                Function0<Unit> onRetry = ((StateErrorView) obj).getOnRetryListener();
                // Without a retry listener the click does nothing.
                if (onRetry != null) {
                    onRetry.invoke();
                    return;
                }
                return;
            }
            // Kind 12 and every unlisted kind land here and ignore the click.
            default:
                return;
        }
    }
}
