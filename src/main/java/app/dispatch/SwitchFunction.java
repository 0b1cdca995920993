/*
 * Runs one of several small actions on a single stored source object, selected by a case number
 * fixed at construction, and exposes that action as a Kotlin Function0. Each call to invoke casts
 * the source to the type its case expects, then either builds and returns a new object (a chat
 * repository, an image-item loader, a rich-text parser manager, the scanner screen's view binding,
 * an input popup, a visibility ratio or an ImageView) or performs a side effect and returns
 * Unit.INSTANCE. Both fields are final, so an instance always runs the same case on the same
 * object. A source whose runtime type does not match its case makes invoke fail with
 * ClassCastException.
 */
package app.dispatch;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import anim.ViewAnimator;
import app.bridge.CampusBridge;
import app.callbacks.ChatMsgRepo;
import app.chat.input.InputPanelState;
import app.chat.input.InputStateMachine;
import app.image.util.BitmapUtils;
import app.network.call.AppParamsProvider;
import app.plugin.PluginResult;
import app.plugin.ResultCallback;
import keyboard.InputPopup;
import app.upload.SdkHelper;
import unnamed.HashStringHelpers;
import unnamed.LifecycleLogUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.soltarex.account.databinding.CampusSnsLoginLayoutBinding;
import com.soltarex.account.login.activity.CampusSnsLoginActivity;
import com.soltarex.album.api.data.Item;
import com.soltarex.album.preview.view.MaterialPreviewBottomView;
import com.soltarex.album.select.widget.MaterialSelectItemLayout;
import com.soltarex.chat.conversation.ChatViewModel;
import com.soltarex.chat.datacenter.DefaultDataFactory;
import com.soltarex.chat.datacenter.TaskQueue;
import com.soltarex.chat.datacenter.groupchat.GroupChatDataImpl;
import com.soltarex.chat.input.emojipanel.EmoJiLottieLayout;
import com.soltarex.common.chat.richtext.RichParserManager;
import com.soltarex.common.chat.richtext.base.EmojiParser;
import com.soltarex.feed.detail.adapter.FeedDetailCommentReplyAdapter;
import com.soltarex.feed.list.FeedFragment;
import com.soltarex.feed.messageboard.MessageBoardActivity;
import com.soltarex.map.ui.LocationPermissionDialogFragment;
import com.soltarex.map.ui.MapViewModel;
import com.soltarex.poi.CampusPoiSearchActivity;
import com.soltarex.scanner.R;
import com.soltarex.scanner.databinding.ActivityQrCodeScannerV2Binding;
import com.soltarex.scanner.scanner.QrCodeScannerActivityV2;
import com.soltarex.scanner.ui.ResizableSurfaceView;
import com.soltarex.share.CampusShareDialog;
import com.lorvodex.utils.XYUtilsCenter;
import com.lorvodex.utils.core.DelayedTaskRunner;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import chat.image.ChatImageFeatureManager;
import chat.image.ChatImageFeatureManager.ChatPlusItemLoader;

/**
 * Holds no state beyond its two final fields, so one instance can be invoked any number of times;
 * the building cases return a fresh object on each call.
 */
public final class SwitchFunction implements Function0 {
    /**
     * Chooses the branch of invoke; any value without its own case label, including negative ones,
     * falls through to the default branch, which treats the source as a View.
     */
    public final int caseId;

    /**
     * The only input every branch reads; its required type depends on caseId, for example a
     * MaterialSelectItemLayout for case 2 or a CampusShareDialog for case 18.
     */
    public final Object source;

    /**
     * Takes the source first and the case number second, the reverse of SwitchRunnable's
     * constructor.
     */
    public SwitchFunction(Object source, int caseId) {
        this.caseId = caseId;
        this.source = source;
    }

    /**
     * Cases 0, 6, 7, 9 and 11 are left out: nothing in the tree makes them, and they act on other
     * versions' members written nowhere (the SNS login screen's stepOneLayout/stepTwoLayout, the chat
     * data factories' static lazy accessors chatDataOf/createGroupChatRepository, the emoji layout's
     * own private click listener, FeedFragment.getViewModel().refresh()).
     */
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Reads the field once into a local so each branch casts the same reference.
        Object source = this.source;
        switch (this.caseId) {
            case 1:
                // Returns the source unchanged and only checks that it is an Item; a null source
                // passes the cast and is returned as null.
                return (Item) source;
            case 2:
                // Runs the item layout's thumbnail-load-finish callback when one is set; with none
                // set the case does nothing, and either way it returns Unit.
                Function0<Unit> thumbnailLoadFinishCallback = ((MaterialSelectItemLayout) source).getThumbnailLoadFinishCallback();
                if (thumbnailLoadFinishCallback != null) {
                    thumbnailLoadFinishCallback.invoke();
                }
                return Unit.INSTANCE;
            case 3:
                ((AppParamsProvider) source).getClass();
                return "";
            case 4:
                ChatViewModel chatViewModel = (ChatViewModel) source;
                // Builds a new ChatMsgRepo from the values the view model's two getters return at
                // the moment of invoke, so each call can reflect different pending text or
                // pending-load state.
                return new ChatMsgRepo(chatViewModel.getPendingText(), chatViewModel.getHasPendingLoad());
            case 5:
                ChatImageFeatureManager featureManager = (ChatImageFeatureManager) source;
                // An inner-class instance needs an enclosing object, so featureManager serves as
                // that enclosing instance and is also passed in as the constructor argument.
                return featureManager.new ChatPlusItemLoader(featureManager);
            case 8:
                ((InputStateMachine) source).hidePanel(InputPanelState.KEYBOARD_INPUT);
                return Unit.INSTANCE;
            case 10:
                FeedDetailCommentReplyAdapter feedDetailCommentReplyAdapter = (FeedDetailCommentReplyAdapter) source;
                // Both the manager and its EmojiParser use the recycler view's context, so this
                // case requires the adapter's recyclerView field to be set; the parser is
                // registered before the manager is returned, so callers get it ready to use.
                RichParserManager richParserManager = new RichParserManager(feedDetailCommentReplyAdapter.recyclerView.getContext());
                richParserManager.registerParser(new EmojiParser(feedDetailCommentReplyAdapter.recyclerView.getContext(), 0));
                return richParserManager;
            case 12:
                // Hands an object built from the activity and 14 to XYUtilsCenter.runOnMainThread
                // and returns Unit without waiting for it to run.
                XYUtilsCenter.runOnMainThread(new androidx.appcompat.widget.h((MessageBoardActivity) source, 14));
                return Unit.INSTANCE;
            case 13:
                LocationPermissionDialogFragment locationPermissionDialogFragment = (LocationPermissionDialogFragment) source;
                // The dialog is dismissed before onConfirm runs; when no onConfirm callback is
                // set, the case only dismisses.
                locationPermissionDialogFragment.dismiss();
                Function0<Unit> onConfirm = locationPermissionDialogFragment.onConfirm;
                if (onConfirm != null) {
                    onConfirm.invoke();
                }
                return Unit.INSTANCE;
            case 14:
                MapViewModel mapViewModel = (MapViewModel) source;
                mapViewModel.getClass();
                // Sends the shared MapEventExpanded singleton, so repeated calls send the same
                // event object.
                mapViewModel.send(MapViewModel.MapEvent.MapEventExpanded.INSTANCE);
                return Unit.INSTANCE;
            case 15:
                int searchState = CampusPoiSearchActivity.INITIAL_STATE;
                // Returns a new InputPopup bound to the POI search activity on every call.
                return new InputPopup((CampusPoiSearchActivity) source);
            case 16:
                ResultCallback resultCallback = (ResultCallback) source;
                kotlin.Lazy lazyInstance = CampusBridge.lazyInstance;
                PluginResult.FACTORY.getClass();
                // Reports success with a null payload through the given callback.
                resultCallback.onResult(PluginResult.ResultFactory.success(null));
                return Unit.INSTANCE;
            case 17:
                int scannerFlag = QrCodeScannerActivityV2.$stable;
                // Inflates the scanner layout with no parent; the block below then binds each
                // child by hand and returns the binding, or throws if the layout lacks any
                // expected view.
                View inflate = ((QrCodeScannerActivityV2) source).getLayoutInflater().inflate(R.layout.activity_qr_code_scanner_v2, null, false);
                // viewId is updated before each lookup, so when a lookup fails it still holds the
                // id of the first missing view.
                int viewId = R.id.bottomBg;
                ImageView bottomBg = (ImageView) ViewBindings.findChildViewById(inflate, viewId);
                if (bottomBg != null) {
                    viewId = R.id.clRecognize;
                    ConstraintLayout clRecognize = (ConstraintLayout) ViewBindings.findChildViewById(inflate, viewId);
                    if (clRecognize != null) {
                        viewId = R.id.ivBack;
                        ImageView ivBack = (ImageView) ViewBindings.findChildViewById(inflate, viewId);
                        if (ivBack != null) {
                            viewId = R.id.ivRecognizePic;
                            SimpleDraweeView ivRecognizePic = (SimpleDraweeView) ViewBindings.findChildViewById(inflate, viewId);
                            if (ivRecognizePic != null) {
                                viewId = R.id.leftBg;
                                ImageView leftBg = (ImageView) ViewBindings.findChildViewById(inflate, viewId);
                                if (leftBg != null) {
                                    viewId = R.id.llMyPhoto;
                                    LinearLayout llMyPhoto = (LinearLayout) ViewBindings.findChildViewById(inflate, viewId);
                                    if (llMyPhoto != null) {
                                        viewId = R.id.llMyQrCode;
                                        LinearLayout llMyQrCode = (LinearLayout) ViewBindings.findChildViewById(inflate, viewId);
                                        if (llMyQrCode != null) {
                                            viewId = R.id.rightBg;
                                            ImageView rightBg = (ImageView) ViewBindings.findChildViewById(inflate, viewId);
                                            if (rightBg != null) {
                                                viewId = R.id.rlCaptureContainer;
                                                RelativeLayout rlCaptureContainer = (RelativeLayout) ViewBindings.findChildViewById(inflate, viewId);
                                                if (rlCaptureContainer != null) {
                                                    viewId = R.id.rlCaptureCrop;
                                                    RelativeLayout rlCaptureCrop = (RelativeLayout) ViewBindings.findChildViewById(inflate, viewId);
                                                    if (rlCaptureCrop != null) {
                                                        // The inflated root itself must be a FrameLayout,
                                                        // otherwise this cast throws.
                                                        FrameLayout root = (FrameLayout) inflate;
                                                        viewId = R.id.svCapturePreview;
                                                        ResizableSurfaceView svCapturePreview = (ResizableSurfaceView) ViewBindings.findChildViewById(inflate, viewId);
                                                        if (svCapturePreview != null) {
                                                            viewId = R.id.svCapturePreviewV2;
                                                            TextureView svCapturePreviewV2 = (TextureView) ViewBindings.findChildViewById(inflate, viewId);
                                                            if (svCapturePreviewV2 != null) {
                                                                viewId = R.id.topBg;
                                                                ImageView topBg = (ImageView) ViewBindings.findChildViewById(inflate, viewId);
                                                                if (topBg != null) {
                                                                    viewId = R.id.tvAutoIdHint;
                                                                    TextView tvAutoIdHint = (TextView) ViewBindings.findChildViewById(inflate, viewId);
                                                                    if (tvAutoIdHint != null) {
                                                                        viewId = R.id.tvNoQrCode;
                                                                        TextView tvNoQrCode = (TextView) ViewBindings.findChildViewById(inflate, viewId);
                                                                        if (tvNoQrCode != null) {
                                                                            viewId = R.id.tvScan;
                                                                            TextView tvScan = (TextView) ViewBindings.findChildViewById(inflate, viewId);
                                                                            if (tvScan != null) {
                                                                                viewId = R.id.tvScanTitle;
                                                                                TextView tvScanTitle = (TextView) ViewBindings.findChildViewById(inflate, viewId);
                                                                                if (tvScanTitle != null) {
                                                                                    viewId = R.id.tvUnavailableHint;
                                                                                    TextView tvUnavailableHint = (TextView) ViewBindings.findChildViewById(inflate, viewId);
                                                                                    if (tvUnavailableHint != null) {
                                                                                        viewId = R.id.vMaskLayer;
                                                                                        View vMaskLayer = ViewBindings.findChildViewById(inflate, viewId);
                                                                                        if (vMaskLayer != null) {
                                                                                            viewId = R.id.vRecognizeFailure;
                                                                                            View vRecognizeFailure = ViewBindings.findChildViewById(inflate, viewId);
                                                                                            if (vRecognizeFailure != null) {
                                                                                                // Reached only when all 20 lookups found a view; the
                                                                                                // root is passed twice, once as the binding's root
                                                                                                // and again after rlCaptureCrop.
                                                                                                return new ActivityQrCodeScannerV2Binding(root, bottomBg, clRecognize, ivBack, ivRecognizePic, leftBg, llMyPhoto, llMyQrCode, rightBg, rlCaptureContainer, rlCaptureCrop, root, svCapturePreview, svCapturePreviewV2, topBg, tvAutoIdHint, tvNoQrCode, tvScan, tvScanTitle, tvUnavailableHint, vMaskLayer, vRecognizeFailure);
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
                            }
                        }
                    }
                }
                // Reached when any lookup returns null. For example, if ivBack is absent, viewId
                // still holds R.id.ivBack, so the message ends with that resource's name.
                throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(viewId)));
            case 18:
                final CampusShareDialog campusShareDialog = (CampusShareDialog) source;
                // Does nothing unless at least one string is non-empty. A non-empty extraText wins
                // over imageBase64: imageBase64 "abc" with extraText "" decodes "abc", while a
                // non-empty extraText is decoded whatever imageBase64 holds.
                if (campusShareDialog.imageBase64.length() > 0 || campusShareDialog.extraText.length() > 0) {
                    final Bitmap decodeBase64Bitmap = BitmapUtils.decodeBase64Bitmap(campusShareDialog.extraText.length() == 0 ? campusShareDialog.imageBase64 : campusShareDialog.extraText);
                    // The file name combines the "image_" prefix, the current time in milliseconds
                    // and ".png", so two saves within the same millisecond get the same name.
                    final String concatLongString = HashStringHelpers.concatLongString("image_", System.currentTimeMillis(), ".png");
                    if (decodeBase64Bitmap != null) {
                        // A decoded bitmap is saved to the gallery with two callbacks built from
                        // the dialog; if decoding returns null, an object built from the dialog is
                        // posted through DelayedTaskRunner instead.
                        BitmapUtils.saveImageToGallery(campusShareDialog.activity, decodeBase64Bitmap, concatLongString, new TaskFunction0(campusShareDialog, 17), new androidx.activity.b_2(campusShareDialog, 16));
                    } else {
                        DelayedTaskRunner.post(new androidx.appcompat.app.a_2(campusShareDialog, 20));
                    }
                    // Frees the bitmap's pixels once saveImageToGallery has returned; the
                    // isRecycled check avoids recycling a bitmap that is already recycled.
                    if (decodeBase64Bitmap != null && !decodeBase64Bitmap.isRecycled()) {
                        decodeBase64Bitmap.recycle();
                    }
                }
                // Scheduled 500 ms later on every call, including when both strings were empty and
                // nothing was saved.
                DelayedTaskRunner.postDelayed(500L, new androidx.room.e(campusShareDialog, 18));
                return Unit.INSTANCE;
            case 19:
                // Fraction of the view's height that is currently visible
                View view = (View) source;
                Rect rect = new Rect();
                // getLocalVisibleRect returns false when no part of the view is visible, which
                // gives a visible height of 0.
                int visibleHeight = view.getLocalVisibleRect(rect) ? rect.height() : 0;
                // Overwrites rect with the view's full bounds in its parent, so the ratio compares
                // the visible height against the whole height.
                view.getHitRect(rect);
                // Example: 300 visible pixels of a 400-pixel-tall view give 0.75. A zero full
                // height returns 0 instead of dividing, which would give NaN or infinity.
                return Float.valueOf(rect.height() == 0 ? 0.0f : (float) visibleHeight / rect.height());
            default:
                // A marker view: the new ImageView uses its context.
                return new ImageView(((View) source).getContext());
        }
    }
}
