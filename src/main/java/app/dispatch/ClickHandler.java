/*
 * Routes clicks from many screens through one View.OnClickListener: the constructor stores a
 * target object and an integer type, and onClick switches on the type, casts the target to the
 * class that branch expects and runs one action on it. The actions include opening a deep link,
 * dismissing a dialog, finishing an activity, sizing an emoji panel and moving a map camera. The
 * code that builds the listener must pair type and target correctly, since a mismatched target
 * fails with ClassCastException on the first click. Any type without its own case, including
 * negative ones, takes the default branch and treats the target as a ReactNonBlockView.
 */
package app.dispatch;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.map.api.CameraController;
import app.typetoken.FriendApplyDialog;
import app.media.ItemCache;
import app.campus.picker.CampusPostExitEditDialog;
import bitmap.cache.BitmapSizeCalculator;
import app.rn.page.ReactNonBlockView;
import deeplink.router.DeepLinkNavigator;
import album.select.MaterialSelectState;
import uiutil.KeyboardUtils;
import app.upload.SdkHelper;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.soltarex.account.login.activity.CampusLoginActivity;
import com.soltarex.album.preview.view.MaterialPreviewActivity;
import com.soltarex.album.preview.view.MaterialPreviewAdapterV2;
import com.soltarex.album.select.widget.AlbumPopLayout;
import com.soltarex.album.select.widget.CommonListPopWindow;
import com.soltarex.album.uidepend.avatar.AvatarImagePreviewActivity;
import com.soltarex.chat.groupchat.view.LinkJoinGroupDialog;
import com.soltarex.feed.databinding.FeedDetailCommentBoardBinding;
import com.soltarex.feed.databinding.FeedMapCommonComponentBinding;
import com.soltarex.feed.messageboard.MessageBoardActivity;
import com.soltarex.feed.widget.FeedDetailComponent;
import com.soltarex.poi.CampusPoiSearchActivity;
import com.lorvodex.redmap.basemap.model.XYLatLng;

import java.lang.ref.WeakReference;
import java.util.ServiceLoader;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function0;

import function.Function2;

/**
 * Click listener shared by several screens; {@code type} selects the action run on {@code target}.
 */
public final class ClickHandler implements android.view.View.OnClickListener {
    /**
     * Read only in onClick; 0, 2, 3, 5 to 8, 10, 12, 13, 15 and 17 have their own branch, and
     * every other value takes the default branch.
     */
    public final int type;
    /**
     * Object the chosen action works on; the listener holds it strongly, and its runtime class
     * must match the branch that type selects.
     */
    public final Object target;

    /**
     * Arguments come target first, then type, the reverse of the field order.
     */
    public ClickHandler(Object arg1, final int main) {
        this.type = main;
        this.target = arg1;
    }

    /**
     * Types 1, 9, 11, 14 and 16 are left out: they act on members of other versions of their screens
     * (the onboarding view model's page switch table, the chat input box's hidePanel, the emoji panel's onClose, the map's campus switch panel and
     * SelectCampusLoader, the post screen's POI selection), and nothing in the tree makes them.
     */
    @Override
    public final void onClick(View targetView) {
        int main = this.type;
        // Sentinel compared with the snap position in case 2, where -1 means no page is snapped.
        int none = -1;
        int zero = 0;
        switch(main) {
            case 0: {
                CampusLoginActivity campusLoginActivity = (CampusLoginActivity) this.target;
                // Looks up DeepLinkNavigator implementations through ServiceLoader and uses the
                // first one found, so with no registered provider the click does nothing.
                ServiceLoader loader = ServiceLoader.load(DeepLinkNavigator.class);
                if(loader != null) {
                    DeepLinkNavigator navigator = (DeepLinkNavigator) CollectionsKt.firstOrNull(loader);
                    if(navigator != null) {
                        navigator.openLink("campusx://rn/rn-settings", campusLoginActivity);
                    }
                }
                break;
            }
            case 2: {
                MaterialPreviewActivity materialPreviewActivity = (MaterialPreviewActivity) this.target;
                WeakReference<BitmapSizeCalculator> weakReference = MaterialPreviewActivity.callbackRef;
                // A toggle happens only when the snap position is not -1 and the shared
                // MaterialSelectState.picker item is non-null; otherwise the click is ignored.
                int position = materialPreviewActivity.getSnapPosition();
                if(position != none) {
                    ItemCache item = MaterialSelectState.picker;
                    if(item != null) {
                        materialPreviewActivity.toggleSelection(item, position);
                    }
                }
                break;
            }
            case 3: {
                MaterialPreviewAdapterV2 materialPreviewAdapterV2 = (MaterialPreviewAdapterV2) this.target;
                // The adapter's selection callback is called with two false flags; a null callback
                // makes the click a no-op.
                kotlin.jvm.functions.Function2 function2 = materialPreviewAdapterV2.selectionCallback;
                if(function2 != null) {
                    Boolean falseValue = Boolean.FALSE;
                    ((Boolean) function2.invoke(falseValue, falseValue)).booleanValue();
                }
                break;
            }
            case 5:
                // The popup is opened through the companion's static helper, which takes the
                // layout as its argument.
                AlbumPopLayout.Companion.showPopupWindow(((AlbumPopLayout) this.target));
                break;
            case 6: {
                CommonListPopWindow commonListPopWindow = (CommonListPopWindow) this.target;
                commonListPopWindow.dismiss();
                break;
            }
            case 7: {
                Activity avatarImagePreviewActivity = (AvatarImagePreviewActivity) this.target;
                avatarImagePreviewActivity.finish();
                break;
            }
            case 8: {
                // The cancel callback, if set, runs before the dismiss, so an exception thrown by
                // the callback leaves the dialog open.
                FriendApplyDialog friendApplyDialog = (FriendApplyDialog) this.target;
                Function0<kotlin.Unit> function0 = friendApplyDialog.onCancel;
                if(function0 != null) {
                    function0.invoke();
                }

                friendApplyDialog.dismiss();
                break;
            }
            case 10: {
                BottomSheetDialogFragment linkJoinGroupDialog = (LinkJoinGroupDialog) this.target;
                // dismissAllowingStateLoss closes the sheet even after the fragment's state has
                // been saved, where a plain dismiss would throw IllegalStateException.
                linkJoinGroupDialog.dismissAllowingStateLoss();
                break;
            }
            case 12: {
                MessageBoardActivity messageBoardActivity = (MessageBoardActivity) this.target;
                KeyboardUtils.hideKeyboard(messageBoardActivity);
                break;
            }
            case 13: {
                FeedDetailComponent feedDetailComponent = (FeedDetailComponent) this.target;
                // The flag is raised before hideSoftInput is called, so it is already true while
                // the keyboard is being hidden.
                feedDetailComponent.emojiKeyboardTriggered = true;
                feedDetailComponent.hideSoftInput();
                FeedMapCommonComponentBinding feedMapCommonComponentBinding = feedDetailComponent.binding;
                // The emoji panel takes the stored keyboard height: for example, a keyboardHeight
                // of 800 px gives an 800 px tall panel. The params are written back with
                // setLayoutParams so that the new height is applied.
                ViewGroup.LayoutParams layoutParams = feedMapCommonComponentBinding.commentBoard.emojiPanel.getLayoutParams();
                layoutParams.height = feedDetailComponent.keyboardHeight;
                FeedDetailCommentBoardBinding feedDetailCommentBoardBinding = feedMapCommonComponentBinding.commentBoard;
                feedDetailCommentBoardBinding.emojiPanel.setLayoutParams(layoutParams);
                // The panel is made visible only after its height is set, so it never shows at the
                // old size.
                SdkHelper.setVisible(feedDetailCommentBoardBinding.emojiPanel);
                break;
            }
            case 15: {
                CampusPoiSearchActivity campusPoiSearchActivity = (CampusPoiSearchActivity) this.target;
                XYLatLng searchCenter = campusPoiSearchActivity.searchCenter;
                // A known search centre both switches the map to RELOCATION mode and recentres the
                // camera on that point.
                if(searchCenter != null) {
                    campusPoiSearchActivity.mapMode = CampusPoiSearchActivity.MapMode.RELOCATION;
                    CameraController.CameraHelper.moveCameraToPoint(campusPoiSearchActivity.getMapView(), searchCenter);
                }
                else {
                    // With no search centre yet, the camera stays put and only a short toast
                    // shows.
                    Toast.makeText(campusPoiSearchActivity, "正在获取定位信息...", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 17: {
                CampusPostExitEditDialog campusPostExitEditDialog = (CampusPostExitEditDialog) this.target;
                // Here the dismiss comes before the confirm callback, the reverse of case 8, so
                // the dialog closes even if the callback throws.
                campusPostExitEditDialog.dismiss();
                Function0<kotlin.Unit> function01 = campusPostExitEditDialog.onConfirmExit;
                if(function01 != null) {
                    function01.invoke();
                }
                break;
            }
            default: {
                // Because this branch takes every unlisted type, a wrong type number ends in a
                // ClassCastException here rather than being ignored.
                ReactNonBlockView reactNonBlockView = (ReactNonBlockView) this.target;
                reactNonBlockView.preloadBundle();
                break;
            }
        }
    }
}
