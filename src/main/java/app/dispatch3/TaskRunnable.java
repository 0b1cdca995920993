/*
 * A Runnable that carries one payload object and an integer opcode. When run, it casts the payload
 * to the type its opcode expects and performs a single action. Those actions include sending a
 * hot-update timing event, adjusting view layout, focus, scrolling or padding, refreshing chat
 * state, closing a share dialog or toast, showing an update dialog, closing a network trace
 * session and starting a React context. Any opcode without its own case falls into the same path
 * as opcode 1, so its payload must be a BundleRecord. Cases that touch views must run on the
 * thread that owns those views, as Android requires.
 */
package app.dispatch3;

import app.upload.SdkHelper;
import app.tracker.TrackerBuilder;
import app.tracker.TrackerBuilderFactory;
import app.proto.Messages;
import app.rn.instance.XhsRnInstance;
import app.zalsavan.BundleRecord;
import app.zalsavan.ConfigApplier;
import app.typetoken.RemarkNameDialog;
import app.network6.NetworkQualityDetector;
import app.network6.NetworkTraceInterceptor;
import app.update.AppUpdateManager;
import app.update.UpdateInfo;
import app.log.AppLogger;
import app.feed3.PostActionEvent;
import eventbus.RxBus;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import bitmap.cache.BitmapSizeCalculator;

import com.soltarex.account.login.activity.CampusOnBoardingActivity;
import com.soltarex.album.preview.view.MaterialPreviewActivity;
import com.soltarex.chat.base.BaseChatActivity;
import com.soltarex.chat.conversation.ChatActivity;
import com.soltarex.chat.datacenter.ImDataCenter;
import com.soltarex.chat.datacenter.database.entity.Chat;
import com.soltarex.entitys.share.ShareFeedToChatBean;
import com.soltarex.feed.databinding.ActivityMessageBoardBinding;
import com.soltarex.feed.databinding.ItemPoiHeaderBinding;
import com.soltarex.feed.messageboard.MessageBoardActivity;
import com.soltarex.share.CampusShareDialog;
import com.soltarex.utils.view.TopToast;
import com.lorvodex.smarttracking.autotrack.R;
import com.lorvodex.utils.XYUtilsCenter;


import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;


import org.json.JSONObject;

import unnamed.LifecycleLogUtils;

public final class TaskRunnable implements Runnable {
    /**
     * Cast in run() to the type its opcode expects. A payload of the wrong type makes the cast
     * throw ClassCastException.
     */
    public final Object payload;
    /**
     * Selects the branch in run(). It is fixed at construction, so a given instance always
     * performs the same action.
     */
    public final int opcode;


    /**
     * The key argument is stored as the opcode.
     */
    public TaskRunnable(Object payload, int key) {
        opcode = key;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Kinds 0, 3, 4 and 5 are the libraries' own lambdas (Compose's accessibility delegate,
        // Lottie's task, material's back orchestrator and time picker, which material 1.2.1 lacks);
        // 2, 12, 13, 16, 19, 21 to 24 and 26 act on classes or members of other versions
        // (AnimationViewConfig, the feed lists' isBusy, the post editor's editorView, the web
        // page's placeholder, PredyView, PositionedGestureHandler, ApmScheduler, LogCenter's
        // settings, the captcha's WebCaptchaLayout). Nothing in the tree makes them.
        switch (opcode) {
            // Default shares this branch, so any unlisted opcode also treats the payload as a
            // BundleRecord and sends the timing event.
            case 1:
            default:
                BundleRecord record = (BundleRecord) payload;
                ConcurrentHashMap<String, BundleRecord> instances = BundleRecord.instances;
                // Builds a tracker event named for React Native hot-update timing. The payload
                // builder is created lazily, so an existing one is reused instead of replaced.
                TrackerBuilder trackerBuilder = TrackerBuilderFactory.create();
                trackerBuilder.name = "infra_rn_hot_update_timing";
                if (trackerBuilder.payloadBuilder == null) {
                    trackerBuilder.payloadBuilder = Messages.ConfigInfo.newBuilder();
                }
                // ConfigApplier fills the payload builder from the record before the message is
                // built.
                new ConfigApplier(record).invoke(trackerBuilder.payloadBuilder);
                // buildPartial skips the required-field check. The explicit isInitialized test
                // then decides between attaching the payload to the header builder and flushing
                // it, or throwing UninitializedMessageException with the incomplete message.
                Messages.ConfigInfo message = trackerBuilder.payloadBuilder.buildPartial();
                if (message.isInitialized()) {
                    Messages.Request2.Builder builder = trackerBuilder.headerBuilder;
                    builder.setTrackerPayload(message);
                    trackerBuilder.flush();
                    return;
                } else {
                    throw new xytrack.com.google.protobuf.UninitializedMessageException(message);
                }
            case 6:
                FrameLayout layout = (FrameLayout) payload;
                int onBoardingIndex = CampusOnBoardingActivity.DEFAULT_INDEX;
                // Resets full opacity before making the layout visible, so the layout appears
                // fully opaque rather than at an earlier faded alpha.
                layout.setAlpha(1.0f);
                SdkHelper.setVisible(layout);
                break;
            case 7:
                MaterialPreviewActivity previewActivity = (MaterialPreviewActivity) payload;
                WeakReference<BitmapSizeCalculator> weakReference = MaterialPreviewActivity.callbackRef;
                int statusBarHeight = 0;
                // Looks up the platform's status_bar_height dimension by name. When it is absent,
                // the identifier is 0 and the margin stays 0.
                int identifier = previewActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (identifier > 0) {
                    int dimensionPixelSize = previewActivity.getResources().getDimensionPixelSize(identifier);
                    statusBarHeight = dimensionPixelSize;
                }
                View view = previewActivity.titleLayout;
                if (view != null) {
                    try {
                        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                        // A title view with no layout params gets FrameLayout params with width -1
                        // (MATCH_PARENT) and height taken from the xhs_theme_text_24 dimension.
                        if (layoutParams == null) {
                            int defaultHeight = previewActivity.getResources().getDimensionPixelSize(R.dimen.xhs_theme_text_24);
                            layoutParams = new FrameLayout.LayoutParams(-1, defaultHeight);
                        }
                        if (layoutParams instanceof FrameLayout.LayoutParams) {
                            ((FrameLayout.LayoutParams) layoutParams).topMargin = statusBarHeight;
                            view.setLayoutParams(layoutParams);
                        } else {
                            int width = layoutParams.width;
                            int height = layoutParams.height;
                            FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(width, height);
                            frameLayoutParams.topMargin = statusBarHeight;
                            view.setLayoutParams(frameLayoutParams);
                        }
                    } catch (Exception e) {
                        // Any failure while adjusting the margin is logged and swallowed, so the
                        // preview screen keeps running.
                        AppLogger.error("MaterialPreviewActivity", "adjustTitleLayoutMargin: Failed to adjust title layout margin", e);
                    }
                }
                break;
            case 8:
                EditText editText = (EditText) payload;
                int dialogIndex = RemarkNameDialog.DEFAULT_INDEX;
                // Focus is requested before showSoftInput so that the keyboard attaches to this
                // field. SHOW_IMPLICIT marks the request as not coming from an explicit user
                // action.
                editText.requestFocus();
                ((InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                try {
                    CharSequence text = editText.getText();
                    // Places the cursor after the last character; a null text gives position 0.
                    // Exceptions from setSelection are ignored.
                    int selectionEnd = text != null ? text.length() : 0;
                    editText.setSelection(selectionEnd);
                    break;
                } catch (Exception ignored) {
                    break;
                }
            case 9:
                BaseChatActivity baseChatActivity = (BaseChatActivity) payload;
                try {
                    // Jumps to position 0 only when the list is not already there. It then scrolls
                    // by the height of the first attached child, or by 0 when no child is laid
                    // out.
                    if (baseChatActivity.getLayoutManager().findFirstVisibleItemPosition() != 0) {
                        baseChatActivity.getBinding().recyclerView.scrollToPosition(0);
                    }
                    RecyclerView recyclerView = baseChatActivity.getBinding().recyclerView;
                    View first = baseChatActivity.getBinding().recyclerView.getChildAt(0);
                    int offset = 0;
                    if (first != null) {
                        offset = first.getHeight();
                    }
                    recyclerView.scrollBy(0, offset);
                    break;
                } catch (Exception ignored) {
                    break;
                }
            case 10:
                ChatActivity chatActivity = (ChatActivity) payload;
                // Reloads the chat for this conversation from the data center. When none is found,
                // the method returns and leaves the activity's current chat untouched.
                Chat chatInfo = ImDataCenter.Companion.getINSTANCE().getChatData().getChat(chatActivity.getConversationId());
                if (chatInfo != null) {
                    chatActivity.chat = chatInfo;
                    // Copies the chat's max store id and pet flag into the view model before
                    // refreshChatInfo, so the refresh sees the updated values.
                    chatActivity.getChatViewModel().updateMaxStoreId(chatInfo.getMaxStoreId());
                    chatActivity.getChatViewModel().autoScroll = chatInfo.isPet();
                    chatActivity.refreshChatInfo();
                    break;
                } else {
                    return;
                }
            case 11:
                RecyclerView list = (RecyclerView) payload;
                // With no item animator, changes to the list are applied without animation.
                list.setItemAnimator(null);
                break;
            case 14:
                MessageBoardActivity messageBoardActivity = (MessageBoardActivity) payload;
                ActivityMessageBoardBinding binding = messageBoardActivity.binding;
                View view2 = (binding != null ? binding : null).cardsRv;
                // Each side leaves room for half the rest of the row, so that any card, the first and the
                // last too, can be snapped to the centre.
                int paddingPercent = (view2.getWidth() - messageBoardActivity.cardMsgAdapter.getCardWidth()) / 2;
                // For a list 1080 wide and cards 800 wide, each side gets (1080 - 800) / 2 = 140.
                // A card wider than the list would give a negative value, which is clamped to 0.
                if (paddingPercent < 0) {
                    paddingPercent = 0;
                }
                view2.setPadding(paddingPercent, view2.getPaddingTop(), paddingPercent, view2.getPaddingBottom());
                break;
            case 15:
                ItemPoiHeaderBinding poiHeaderBinding = (ItemPoiHeaderBinding) payload;
                // A name that fits on one line gets a height of 38, and any other line count gets
                // 56. Both values are passed to dipToPixels with the DIP unit.
                if (poiHeaderBinding.poiName.getLineCount() == 1) {
                    poiHeaderBinding.poiName.setHeight((int) LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 38));
                    break;
                } else {
                    poiHeaderBinding.poiName.setHeight((int) LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 56));
                    break;
                }
            case 17:
                CampusShareDialog shareDialog = (CampusShareDialog) payload;
                Parcelable parcelable = shareDialog.shareContent;
                // Only feed shares post a PostActionEvent, carrying the post id and POI id, on
                // RxBus. The dialog is dismissed in every case.
                if (parcelable instanceof ShareFeedToChatBean) {
                    RxBus.post(new PostActionEvent(((ShareFeedToChatBean) parcelable).getPostId(), ((ShareFeedToChatBean) shareDialog.shareContent).getPoiId()));
                }
                shareDialog.dismiss();
                break;
            case 18:
                TopToast.ToastView toastView = (TopToast.ToastView) payload;
                toastView.removeFromWindow();
                break;
            case 20:
                JSONObject updateConfig = (JSONObject) payload;
                Activity activity = null;
                // The update dialog needs an Activity. When the current context is not one, the
                // method returns without showing anything.
                ContextWrapper context = XYUtilsCenter.getCurrentContext();
                if (context instanceof Activity) {
                    activity = (Activity) context;
                }
                if (activity != null) {
                    try {
                        String type;
                        // The fallback values apply when the config is null. Only a type equal to
                        // "hard" makes the update mandatory, and any other value, including the
                        // fallback "soft", gives false.
                        if (updateConfig == null || (type = updateConfig.optString("type")) == null) {
                            type = "soft";
                        }
                        boolean boolValue = kotlin.jvm.internal.Intrinsics.areEqual(type, "hard");
                        String optString;
                        if (updateConfig == null || (optString = updateConfig.optString("title")) == null) {
                            optString = "";
                        }
                        String content;
                        if (updateConfig == null || (content = updateConfig.optString("content")) == null) {
                            // The default content tells the user that the activity works only with
                            // the latest version and that upgrading lets them join.
                            content = "此活动仅支持最新版本，升级后即可参与";
                        }
                        AppUpdateManager.showDialog(activity, new UpdateInfo(content, optString, boolValue));
                        break;
                    } catch (Exception e2) {
                        // A failure while reading the config or showing the dialog is logged with
                        // the tag showUpdateDialog and is not rethrown.
                        LifecycleLogUtils.logDebugMessage("error: ", e2.getMessage(), "showUpdateDialog");
                        break;
                    }
                } else {
                    return;
                }
            case 25:
                NetworkTraceInterceptor.TraceSession session = (NetworkTraceInterceptor.TraceSession) payload;

                // More pending requests than the configured diff count triggers a network quality
                // evaluation. The session is removed from the active set either way, so it is
                // never evaluated again.
                if (session.pendingRequests.size() > session.interceptorConfig.getDiffCount()) {
                    AtomicBoolean atomicBoolean = NetworkQualityDetector.isEnabled;
                    NetworkQualityDetector.evaluate("NQEHttpInterceptor", true);
                }
                NetworkTraceInterceptor.InterceptorState.activeSessions.remove(session);
                break;
            case 27:
                ((XhsRnInstance) payload).reactInstanceManager.createReactContextInBackground();
                break;
        }
    }
}
