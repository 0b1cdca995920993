package app.dispatch;

import android.content.ContentUris;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Looper;
import android.graphics.Paint;
import android.provider.MediaStore;
import android.text.TextPaint;
import android.util.TypedValue;

import com.soltarex.chat.conversation.GroupChatActivity;
import com.soltarex.chat.datacenter.ImDataCenter;
import com.soltarex.feed.list.DailyFeedListActivity;
import com.soltarex.feed.list.viewmodel.FeedPageViewModel;
import com.soltarex.share.CampusShareDialog;
import com.soltarex.base.widgets.StrokeTextView;
import com.soltarex.album.api.data.Item;
import com.tencent.map.geolocation.TencentLocationManager;
import com.lorvodex.utils.core.DelayedTaskRunner;

import account.privacy.PrivacyComplianceDialog;
import app.account.AccountUtils;
import app.callbacks.GroupChatRefresher;
import app.chat.input.InputPanelState;
import app.chat.input.InputStateMachine;
import app.location2.LocationServiceHolder;
import app.location2.TencentLocationProvider;
import app.lottie.bridge.TaskRunner;
import app.poi.detail.PoiDetailComponent;
import app.ui.anim.MediaUtils;
import feed.detail.manager.FeedDetailStatementHandler;
import impression.ImpressionHandler;
import com.soltarex.utils.impression.ImpressionOnScrollListener;
import im.UserIdChecker;
import storage.KvStore;

import kotlin.jvm.functions.Function0;

/**
 * Runs one of several bodies chosen by the id given at construction, on a single captured object.
 * f$0 must be of the type the chosen case casts it to, or invoke throws ClassCastException.
 * Kinds 0, 3 to 6, 8, 9, 11, 16 and 19 are left out: nothing in the tree makes them, and they act
 * on members of other versions that no file holds (the SNS login binding's inputField, the
 * picker's holders and tab adapter, BaseViewModel.provide, the chat caches' task accessors, the
 * plus panel's defaults, PetConfig's info, HandlerUtils.runOnIdle, the web page's placeholder).
 */
public final class TaskFunction0 implements Function0 {
    public final int $r8$classId;
    public final Object f$0;

    public TaskFunction0(Object obj, int classId) {
        this.$r8$classId = classId;
        this.f$0 = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 1:
                PrivacyComplianceDialog dialog = (PrivacyComplianceDialog) this.f$0;
                // The agree callback runs before dismiss, so it is invoked while the dialog is
                // still showing.
                dialog.onAgree.invoke();
                dialog.dismiss();
                break;
            case 2:
                Item item = (Item) this.f$0;
                long mediaId = item.id;
                String path = item.getPath();
                // Only a positive media id is turned into a content URI. An id of 0 or below skips
                // the lookup, and the case still returns unit. The path decides whether the video
                // or the image collection is used.
                if (mediaId > 0) {
                    if (MediaUtils.isVideo(path)) {
                        ContentUris.withAppendedId(MediaStore.Video.Media.getContentUri("external"), mediaId);
                    } else {
                        ContentUris.withAppendedId(MediaStore.Images.Media.getContentUri("external"), mediaId);
                    }
                }
                break;
            case 7:
                GroupChatActivity activity = (GroupChatActivity) this.f$0;
                // The IM data center is initialized on demand with the current user id and the
                // "chat_page" source. Once it reports initialized, later calls skip this step.
                if (!ImDataCenter.Companion.getINSTANCE().isInitialized()) {
                    ImDataCenter imDataCenter = ImDataCenter.Companion.getINSTANCE();
                    int typeDefault = UserIdChecker.TYPE_DEFAULT;
                    imDataCenter.init(AccountUtils.getUserId(), "chat_page");
                }
                // The refresh runs once the main thread is next idle instead of inline, after
                // the data center check above.
                final Runnable refresher = new GroupChatRefresher(activity, 0);
                Looper.getMainLooper().getQueue().addIdleHandler(() -> {
                    refresher.run();
                    return false;
                });
                break;
            case 10:
                ((InputStateMachine) this.f$0).hidePanel(InputPanelState.PLUS_KEYBOARD);
                break;
            case 12:
                return ((FeedDetailStatementHandler) this.f$0).binding.clFeedDetailDeclare;
            case 13:
                DailyFeedListActivity dailyFeedListActivity = (DailyFeedListActivity) this.f$0;
                dailyFeedListActivity.loadFeedData();
                break;
            case 14:
                // Each user gets a separate store named "map_" plus the user id. For example, user
                // id "42" opens store "map_42".
                return KvStore.forName("map_" + (String) ((FeedPageViewModel) this.f$0).getLazyUserId().getValue());
            case 15:
                ((PoiDetailComponent) this.f$0).onPostClick();
                break;
            case 17:
                CampusShareDialog shareDialog = (CampusShareDialog) this.f$0;
                // The follow-up for this dialog is handed to DelayedTaskRunner.post with task id 16
                // rather than run here.
                DelayedTaskRunner.post(new TaskRunner(shareDialog, 16));
                break;
            case 18:
                ImpressionHandler impressionHandler = (ImpressionHandler) this.f$0;
                return new ImpressionOnScrollListener(impressionHandler);
            case 20:
                StrokeTextView strokeTextView = (StrokeTextView) this.f$0;
                // Works on a copy of the view's paint, so the color and style changes below leave
                // the paint used for the normal text fill untouched.
                TextPaint textPaint = new TextPaint(strokeTextView.getPaint());
                textPaint.setColor(Color.WHITE);
                textPaint.setStyle(Paint.Style.STROKE);
                // The width is converted with the system display metrics rather than the view's
                // own resources.
                textPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, Resources.getSystem().getDisplayMetrics()));
                return textPaint;
            default:
                LocationServiceHolder holder = (LocationServiceHolder) this.f$0;
                TencentLocationProvider tencentLocationProvider = new TencentLocationProvider(holder.app);
                // setUserAgreePrivacy is called only when this call flips started from false to
                // true, so it runs at most once per provider.
                if (tencentLocationProvider.started.compareAndSet(false, true)) {
                    TencentLocationManager.setUserAgreePrivacy(true);
                }
                return tencentLocationProvider;
        }
        return kotlin.Unit.INSTANCE;
    }
}
