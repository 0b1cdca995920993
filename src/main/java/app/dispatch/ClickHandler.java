package app.dispatch;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;

import app.map.api.CameraController;
import app.map.action.SelectCampusLoader;
import app.typetoken.FriendApplyDialog;
import app.mapdata.RecallType;
import app.media.ItemCache;
import app.campus.picker.CampusPostExitEditDialog;
import previewcallback.MaterialSelectCallback;
import app.rn.page.ReactNonBlockView;
import red.data.platform.tracker_lite.TrackLite;
import deeplink.router.DeepLinkNavigator;
import album.select.MaterialSelectState;
import widgets.toast.ToastDispatcher;
import tracker.TrackEvent;
import tracker.Tracker;
import tracker.TrackerFactory;
import uiutil.KeyboardUtils;
import app.upload.SdkHelper;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.soltarex.account.login.activity.CampusLoginActivity;
import com.soltarex.account.login.activity.CampusOnBoardingActivity;
import com.soltarex.account.login.model.CampusOnboardingViewModel;
import com.soltarex.album.preview.view.MaterialPreviewActivity;
import com.soltarex.album.preview.view.MaterialPreviewAdapterV2;
import com.soltarex.album.select.widget.AlbumPopLayout;
import com.soltarex.album.select.widget.CommonListPopWindow;
import com.soltarex.album.uidepend.avatar.AvatarImagePreviewActivity;
import com.soltarex.chat.base.BaseChatActivity;
import com.soltarex.chat.groupchat.view.LinkJoinGroupDialog;
import com.soltarex.feed.databinding.FeedDetailCommentBoardBinding;
import com.soltarex.feed.databinding.FeedMapCommonComponentBinding;
import com.soltarex.feed.detail.emojipanel.CommentEmojiLayout;
import com.soltarex.feed.detail.emojipanel.EmojiPanelCallback;
import com.soltarex.feed.messageboard.MessageBoardActivity;
import com.soltarex.feed.widget.FeedDetailComponent;
import com.soltarex.map.ui.MapActivity;
import com.soltarex.poi.CampusPoiSearchActivity;
import com.soltarex.post.activity.CampusPostActivity;
import com.lorvodex.redmap.basemap.model.XYLatLng;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.ServiceLoader;

import kotlin.jvm.functions.Function0;

import function.Function2;

/**
 * Click listener shared by several screens; {@code type} selects the action run on {@code target}.
 */
public final class ClickHandler implements android.view.View.OnClickListener {
    /**
     * type picks the branch of onClick. target must be of the class that branch casts to, or the
     * click throws ClassCastException. Type 4, and any value below 0 or above 17, runs the default
     * branch and needs a ReactNonBlockView.
     */
    public final int type;
    public final Object target;

    /**
     * The target comes first and the type second, the reverse of the field order.
     */
    public ClickHandler(Object arg1, final int main) {
        this.type = main;
        this.target = arg1;
    }

    @Override
    public final void onClick(View targetView) {
        int main = this.type;
        int none = -1;
        int zero = 0;
        switch(main) {
            case 0: {
                CampusLoginActivity campusLoginActivity = (CampusLoginActivity) this.target;
                int defaultValue = CampusLoginActivity.DEFAULT_VALUE;
                ServiceLoader loader = ServiceLoader.load(DeepLinkNavigator.class);
                if(loader != null) {
                    DeepLinkNavigator navigator = (DeepLinkNavigator) kotlin.collections.CollectionsKt.firstOrNull(loader);
                    if(navigator != null) {
                        // When no navigator is found, the click does nothing.
                        navigator.openLink("campusx://rn/rn-settings", campusLoginActivity);
                    }
                }
                break;
            }
            case 1: {
                CampusOnBoardingActivity campusOnBoardingActivity = (CampusOnBoardingActivity) this.target;
                CampusOnboardingViewModel viewModel = campusOnBoardingActivity.getViewModel();
                CampusOnboardingViewModel.Page page = viewModel.currentPage.getValue();
                // A null page counts as -1 and never matches. Only the page the mapping table maps
                // to 1 goes back to WELCOME_PAGE; every other page ignores the click.
                if((page != null
                        ? CampusOnboardingViewModel.WhenMappings.$SwitchMap$com$soltarex$account$login$model$CampusOnboardingViewModel$Page[page.ordinal()]
                        : none) == 1) {
                    viewModel.switchPage(CampusOnboardingViewModel.Page.WELCOME_PAGE);
                }
                break;
            }
            case 2: {
                MaterialPreviewActivity materialPreviewActivity = (MaterialPreviewActivity) this.target;
                WeakReference<MaterialSelectCallback> weakReference = MaterialPreviewActivity.callbackRef;
                int position = materialPreviewActivity.getCurrentPosition();
                // A position of -1, or a null picker, leaves the selection unchanged.
                if(position != none) {
                    ItemCache item = MaterialSelectState.picker;
                    if(item != null) {
                        materialPreviewActivity.toggleSelect(item, position);
                    }
                }
                break;
            }
            case 3: {
                MaterialPreviewAdapterV2 materialPreviewAdapterV2 = (MaterialPreviewAdapterV2) this.target;
                int defaultIndex = MaterialPreviewAdapterV2.ImagePreviewHolder.defaultIndex;
                Function2 function2 = materialPreviewAdapterV2.onItemClick;
                if(function2 != null) {
                    // The callback's result is cast to Boolean and unboxed, so it must return a
                    // non-null Boolean or the click throws.
                    Boolean falseValue = Boolean.FALSE;
                    ((Boolean) function2.invoke(falseValue, falseValue)).booleanValue();
                }
                break;
            }
            case 5:
                AlbumPopLayout.showPopupWindow(((AlbumPopLayout) this.target));
                break;
            case 6: {
                CommonListPopWindow commonListPopWindow = (CommonListPopWindow) this.target;
                int defaultMode = CommonListPopWindow.defaultMode;
                commonListPopWindow.dismiss();
                break;
            }
            case 7: {
                Activity avatarImagePreviewActivity = (AvatarImagePreviewActivity) this.target;
                avatarImagePreviewActivity.finish();
                break;
            }
            case 8: {
                FriendApplyDialog friendApplyDialog = (FriendApplyDialog) this.target;
                Function0<kotlin.Unit> function0 = friendApplyDialog.onCancel;
                if(function0 != null) {
                    // onCancel runs before the dialog is dismissed, so it still sees the dialog
                    // open.
                    function0.invoke();
                }

                friendApplyDialog.dismiss();
                break;
            }
            case 9: {
                BaseChatActivity baseChatActivity = (BaseChatActivity) this.target;
                int classInit = BaseChatActivity.CLASS_INIT;
                baseChatActivity.getBinding().inputBox.hidePanel();
                break;
            }
            case 10: {
                BottomSheetDialogFragment linkJoinGroupDialog = (LinkJoinGroupDialog) this.target;
                int classInit = LinkJoinGroupDialog.CLASS_INIT;
                // dismissAllowingStateLoss does not throw IllegalStateException when the host's
                // state has already been saved.
                linkJoinGroupDialog.dismissAllowingStateLoss();
                break;
            }
            case 11: {
                EmojiPanelCallback emojiPanelCallback = ((CommentEmojiLayout) this.target).emojiHandler;
                if(emojiPanelCallback != null) {
                    emojiPanelCallback.onClose();
                }
                break;
            }
            case 12: {
                MessageBoardActivity messageBoardActivity = (MessageBoardActivity) this.target;
                KeyboardUtils.hideKeyboard(messageBoardActivity);
                break;
            }
            case 13: {
                FeedDetailComponent feedDetailComponent = (FeedDetailComponent) this.target;
                // The flag is set before hideSoftInput, so it already holds when the keyboard
                // starts closing.
                feedDetailComponent.emojiKeyboardTriggered = true;
                feedDetailComponent.hideSoftInput();
                FeedMapCommonComponentBinding feedMapCommonComponentBinding = feedDetailComponent.binding;
                ViewGroup.LayoutParams layoutParams = feedMapCommonComponentBinding.commentBoard.emojiContainer.getLayoutParams();
                // The emoji container takes the last keyboard height, so the panel fills the space
                // the keyboard leaves. A keyboardHeight of 0 gives an empty container.
                layoutParams.height = feedDetailComponent.keyboardHeight;
                FeedDetailCommentBoardBinding feedDetailCommentBoardBinding = feedMapCommonComponentBinding.commentBoard;
                feedDetailCommentBoardBinding.emojiContainer.setLayoutParams(layoutParams);
                SdkHelper.setVisible(feedDetailCommentBoardBinding.emojiContainer);
                feedDetailComponent.updatePanelState(0);
                break;
            }
            case 14: {
                MapActivity mapActivity = (MapActivity) this.target;
                int classInit = MapActivity.CLASS_INIT;
                Tracker tracker = TrackerFactory.getTracker();
                HashMap hashMap = new HashMap<>();
                TrackLite.TrackAction trackAction = TrackLite.TrackAction.CLICK;
                // The event is built and sent under the tracker's lock. Other blocks that lock the
                // same tracker cannot interleave their track calls with this one.
                synchronized(tracker) {
                    TrackEvent.TrackSource trackSource = TrackEvent.TrackSource.NATIVE;
                    TrackEvent trackEvent = new TrackEvent();
                    trackEvent.source = trackSource;
                    trackEvent.pointId = 85411;
                    trackEvent.page = "map";
                    trackEvent.elementName = "map_campus_switch_entry";
                    trackEvent.action = trackAction;
                    trackEvent.params = hashMap;
                    tracker.track(trackEvent);
                }
                // When sheetState passes the check against DefaultRecallType, the campus switch
                // panel and its mask open and the time is stored. Otherwise the campus is looked
                // up at the map's centre.
                if(kotlin.jvm.internal.Intrinsics.areEqual(mapActivity.getViewModel().sheetState, RecallType.DefaultRecallType.INSTANCE)) {
                    long timeMillis = System.currentTimeMillis();
                    mapActivity.lastUpdateTime.setLongValue(timeMillis);
                    SdkHelper.setVisible(mapActivity.getBinding().campusSwitchPanel);
                    SdkHelper.setVisible(mapActivity.getBinding().campusSwitchMask);
                }
                else {
                    float x = mapActivity.getMapView().getX();
                    // The centre is measured from the view's position, e.g. x 0 and width 1080
                    // give 540, y 200 and height 1600 give 1000. The int cast below drops any
                    // fraction.
                    float centerX = mapActivity.getMapView().getWidth() / 2.0F + x;
                    float y = mapActivity.getMapView().getY();
                    float centerY = mapActivity.getMapView().getHeight() / 2.0F + y;
                    XYLatLng latLng = mapActivity.getMapView().fromScreenLocation(new Point(((int)centerX), ((int)centerY)));
                    // The loader runs in the activity's lifecycle scope, so it is cancelled when
                    // the activity is destroyed.
                    kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mapActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SelectCampusLoader(mapActivity, latLng, null));
                }
                break;
            }
            case 15: {
                CampusPoiSearchActivity campusPoiSearchActivity = (CampusPoiSearchActivity) this.target;
                XYLatLng searchCenter = campusPoiSearchActivity.searchCenter;
                if(searchCenter != null) {
                    // mapMode is switched to RELOCATION before the camera starts moving.
                    campusPoiSearchActivity.mapMode = CampusPoiSearchActivity.MapMode.RELOCATION;
                    CameraController.CameraHelper.moveCameraToPoint(campusPoiSearchActivity.getMapView(), searchCenter);
                }
                else {
                    // With no search centre yet, the camera stays put and only a short toast
                    // shows, as duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(campusPoiSearchActivity, "正在获取定位信息...", 0).show();
                }
                break;
            }
            case 16: {
                CampusPostActivity campusPostActivity = (CampusPostActivity) this.target;
                int zeroValue = CampusPostActivity.ZERO;
                CharSequence contentEdt = campusPostActivity.getBinding().contentInput.getText();
                // The checks run in order. The post needs text or at least one image, then a
                // selected place. While isPosting is true, further taps do nothing, so a post is
                // not submitted twice.
                if((contentEdt == null || contentEdt.length() == 0 ? 1 : zero) != 0 && campusPostActivity.imageAdapter.getItemCount() == 0) {
                    ToastDispatcher.showMessage("请输入发布内容哦");
                }
                else if(!campusPostActivity.getPoiSelection().selected) {
                    ToastDispatcher.showMessage("请选择标记地点哦");
                }
                else if(!campusPostActivity.isPosting) {
                    campusPostActivity.submitPost();
                    // The click is tracked only after submitPost has been called, never for a
                    // rejected or repeated tap.
                    Tracker tracker2 = TrackerFactory.getTracker();
                    HashMap hashMap2 = new HashMap<>();
                    TrackLite.TrackAction trackAction2 = TrackLite.TrackAction.CLICK;
                    synchronized(tracker2) {
                        TrackEvent.TrackSource trackSource2 = TrackEvent.TrackSource.NATIVE;
                        TrackEvent trackEvent2 = new TrackEvent();
                        trackEvent2.source = trackSource2;
                        trackEvent2.pointId = 85388;
                        trackEvent2.page = "post_edit";
                        trackEvent2.elementName = "post_post_button";
                        trackEvent2.action = trackAction2;
                        trackEvent2.params = hashMap2;
                        tracker2.track(trackEvent2);
                    }
                }
                break;
            }
            case 17: {
                CampusPostExitEditDialog campusPostExitEditDialog = (CampusPostExitEditDialog) this.target;
                // Unlike case 8, this dialog is dismissed before its callback runs.
                campusPostExitEditDialog.dismiss();
                Function0<kotlin.Unit> function01 = campusPostExitEditDialog.onConfirmExit;
                if(function01 != null) {
                    function01.invoke();
                }
                break;
            }
            default: {
                ReactNonBlockView reactNonBlockView = (ReactNonBlockView) this.target;
                int defaultState = ReactNonBlockView.DEFAULT_STATE;
                reactNonBlockView.reload();
                break;
            }
        }
    }
}
