/*
 * Holds one target object and a kind number, and on run performs the single action that the kind
 * selects. The actions are UI tweaks on chat, album, message board and share screens, a scanner
 * camera restart, a barrage round, or building and flushing a tracker event. Both values are fixed
 * at construction, and a kind with no case here returns without doing anything.
 */
package app.lottie.bridge;

import android.hardware.Camera;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import app.album.ui.RecyclerViewScrollUtils;
import app.core.helpers.CommonHelper;
import app.proto.Messages;
import app.scanner.camera.AutoFocusMessenger;
import app.scanner.camera.CameraHolder;
import app.scanner.camera.CaptureHandler;
import app.scanner.camera.ScanState;
import app.track.RnStatusBuilder;
import app.tracker.TrackerBuilder;
import app.tracker.TrackerBuilderFactory;
import app.tracker.TrackerRecord;
import app.tracker.UbtTracker;

import app.barrage.BarrageManager;

import com.soltarex.album.api.ui.NoSlotBottomGoNextView;
import com.soltarex.chat.conversation.GroupChatActivity;
import com.soltarex.chat.input.IMInputBox;
import com.soltarex.chat.utils.IMSwipeMenuLayout;
import com.soltarex.feed.messageboard.MessageBoardActivity;
import com.soltarex.share.CampusShareDialog;
import com.soltarex.utils.view.TopToast;

import java.util.concurrent.ExecutorService;

import keyboard.InputPopup;

import xytrack.com.google.protobuf.UninitializedMessageException;

import app.upload.SdkHelper;

/**
 * Runs one fixed action on target, chosen by kind. The target must be the type that kind's case
 * casts it to, or run() throws ClassCastException. The kinds that nothing in the tree makes and
 * that act on what no file holds are left out: 0, 2, 18 and the default (kinds 1 and 23) call
 * shrunk libraries' synthetic members (LottieAnimationView.a, material's SearchView.h,
 * CosTrackSonarService.a, RealWebSocket.a), 4 ends on androidx.appcompat.widget.h's kind 4, 6 sets
 * BaseGroupViewPort.dismissing, 9 reads FeedDetailActivity.feedId, 10
 * CommentImageManager.onVisibleChanged, 11 FeedDetailStatementHandler's status and onResponse, 12
 * DailyFeedListActivity.loadingShown, 17 is app.viewfactory.PointerGestureHandler's, 19 needs
 * TheRouter APT's routemap and providers helpers, 20 is `throw null` and 24 the theme library's
 * BaseActivity.
 */
public final class TaskRunner implements Runnable {
    /**
     * Typed as Object because each kind casts it to a different class.
     */
    public final Object target;
    public final int kind;

    public TaskRunner(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void run() {
        int visible;
        switch (this.kind) {
            case 3:
                // Kind 3 scrolls the selected-items list to its end with an accelerating
                // animation. With no list, nothing happens.
                RecyclerView recyclerView = ((NoSlotBottomGoNextView) this.target).selectedRv;
                if (recyclerView != null) {
                    RecyclerViewScrollUtils.scrollToEnd(recyclerView, new AccelerateInterpolator());
                    return;
                }
                return;
            case 5:
                GroupChatActivity groupChatActivity = (GroupChatActivity) this.target;
                // Kind 5 fits the group name plus member count into the title's measured width. It
                // gives a sensible result only after the title has been measured, because before
                // that the width is 0.
                String title = CommonHelper.ellipsizeWithCount(groupChatActivity.getToolBar().getBinding().title, groupChatActivity.groupChat.getGroupName(), groupChatActivity.groupChat.getUserNum(), false, (float) groupChatActivity.getToolBar().getBinding().title.getMeasuredWidth());
                groupChatActivity.getToolBar().setTitle(title);
                return;
            case 7:
                // Kind 7 closes the input box's popup if one exists.
                InputPopup inputPopup = ((IMInputBox) this.target).getInputPopup();
                if (inputPopup != null) {
                    inputPopup.dismiss();
                    return;
                }
                return;
            case 8:
                IMSwipeMenuLayout swipeMenuLayout = (IMSwipeMenuLayout) this.target;
                View thirdMenu = swipeMenuLayout.thirdMenu;
                // Kind 8 picks the layout by which menus show. A visible third menu means three,
                // otherwise a visible second menu means two, otherwise only the first; a null menu
                // counts as hidden.
                if (thirdMenu == null || thirdMenu.getVisibility() != View.VISIBLE) {
                    visible = 0;
                } else {
                    visible = 1;
                }
                // Spread the visible menu items across the current scroll offset
                if (visible != 0) {
                    View firstMenu = swipeMenuLayout.firstMenu;
                    if (firstMenu != null) {
                        // For scrollX 300 with three menus, the first gets margin start 200, the
                        // second margin start 100 and the third margin end 200. Integer division
                        // truncates, so scrollX 100 gives 66 and 33.
                        SdkHelper.setMarginStart((swipeMenuLayout.getScrollX() * 2) / 3, firstMenu);
                    }
                    View secondMenu = swipeMenuLayout.secondMenu;
                    if (secondMenu != null) {
                        SdkHelper.setMarginStart(swipeMenuLayout.getScrollX() / 3, secondMenu);
                    }
                    View lastMenu = swipeMenuLayout.thirdMenu;
                    if (lastMenu != null) {
                        SdkHelper.setMarginEnd((swipeMenuLayout.getScrollX() * 2) / 3, lastMenu);
                    }
                } else {
                    View secondMenuCheck = swipeMenuLayout.secondMenu;
                    if (secondMenuCheck == null || secondMenuCheck.getVisibility() != View.VISIBLE) {
                        visible = 0;
                    } else {
                        visible = 1;
                    }
                    if (visible != 0) {
                        View firstOfTwo = swipeMenuLayout.firstMenu;
                        if (firstOfTwo != null) {
                            // With two menus, each gets half the offset. For example, scrollX 300
                            // gives 150 at the start of the first and 150 at the end of the
                            // second.
                            SdkHelper.setMarginStart(swipeMenuLayout.getScrollX() / 2, firstOfTwo);
                        }
                        View secondOfTwo = swipeMenuLayout.secondMenu;
                        if (secondOfTwo != null) {
                            SdkHelper.setMarginEnd(swipeMenuLayout.getScrollX() / 2, secondOfTwo);
                        }
                    } else {
                        View onlyMenu = swipeMenuLayout.firstMenu;
                        if (onlyMenu != null) {
                            // With one menu, the whole offset becomes its start margin.
                            SdkHelper.setMarginStart(swipeMenuLayout.getScrollX(), onlyMenu);
                        }
                    }
                }
                return;
            case 13:
                MessageBoardActivity messageBoardActivity = (MessageBoardActivity) this.target;
                int messageBoardDefault = MessageBoardActivity.DEFAULT_STATE;
                // Kind 13 scrolls the message board to its input.
                messageBoardActivity.scrollToInput();
                return;
            case 14:
                BarrageManager barrageManager = (BarrageManager) this.target;
                // Kind 14 asks the barrage manager to schedule its next round.
                barrageManager.scheduleNextRound();
                return;
            case 15:
                CaptureHandler captureHandler = (CaptureHandler) this.target;
                ScanState scanState = ScanState.SUCCESS;
                // Kind 15 marks the scan as succeeded, restarts the camera preview if it was
                // stopped, then moves back to PREVIEW to request another frame.
                captureHandler.state = scanState;
                CameraHolder cameraHolder = captureHandler.cameraHolder;
                Camera camera = cameraHolder.camera;
                // previewReady keeps the preview from being started twice. A failure in
                // startPreview is outside the try below and propagates out of run.
                if (camera != null && !cameraHolder.previewReady) {
                    camera.startPreview();
                    cameraHolder.previewReady = true;
                }
                CameraHolder previewHolder = captureHandler.cameraHolder;
                if (captureHandler.state == scanState) {
                    captureHandler.state = ScanState.PREVIEW;
                    try {
                        // The next preview frame goes to the decode handler. Autofocus then runs
                        // only if the camera exists and the preview is on, with the messenger
                        // pointed at this handler and message 0.
                        previewHolder.requestPreviewFrame(captureHandler.decodeHandler);
                        Camera focusCamera = previewHolder.camera;
                        if (focusCamera != null && previewHolder.previewReady) {
                            AutoFocusMessenger autoFocusMessenger = previewHolder.autoFocusMessenger;
                            autoFocusMessenger.handler = captureHandler;
                            autoFocusMessenger.message = 0;
                            focusCamera.autoFocus(autoFocusMessenger);
                            return;
                        }
                        return;
                    } catch (Exception unused) {
                        // Any failure while requesting the frame or focusing leaves the scan in
                        // DONE instead of PREVIEW.
                        captureHandler.state = ScanState.DONE;
                        return;
                    }
                }
                return;
            case 16:
                CampusShareDialog campusShareDialog = (CampusShareDialog) this.target;
                int shareDialogDefault = CampusShareDialog.DEFAULT_FLAG;
                // Kind 16 shows a top toast with the fixed text on the dialog's activity.
                TopToast.show(campusShareDialog.activity, "图片已保存到相册", 0L, 12);
                return;
            case 21:
                // Kind 21 takes the target as a payload string, which RnStatusBuilder turns into a
                // "hybrid_rn_update" event.
                String payload = (String) this.target;
                TrackerBuilder tracker = TrackerBuilderFactory.create();
                tracker.name = "hybrid_rn_update";
                RnStatusBuilder statusBuilder = new RnStatusBuilder(payload);
                if (tracker.rnUpdateBuilder == null) {
                    tracker.rnUpdateBuilder = Messages.RnUpdateTarget.newBuilder();
                }
                statusBuilder.invoke(tracker.rnUpdateBuilder);
                Messages.RnUpdateTarget rnUpdate = tracker.rnUpdateBuilder.buildPartial();
                if (rnUpdate.isInitialized()) {
                    Messages.Request2.Builder headerBuilder = tracker.headerBuilder;
                    headerBuilder.setRnUpdateTarget(rnUpdate);
                    tracker.flush();
                    return;
                }
                // Reached only when required fields are missing, and the event is then not
                // flushed.
                throw new UninitializedMessageException(rnUpdate);
            case 22:
                TrackerRecord trackerRecord = (TrackerRecord) this.target;
                ExecutorService executor = UbtTracker.executor;
                // Kind 22 hands the record straight to UbtTracker.RecordDispatcher.process.
                UbtTracker.RecordDispatcher.process(trackerRecord);
                return;
        }
    }
}
