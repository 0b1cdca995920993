package app.dispatch;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.res.Resources;
import android.os.Looper;
import android.graphics.Paint;
import android.provider.MediaStore;
import android.text.TextPaint;
import android.util.TypedValue;

import com.soltarex.account.databinding.CampusSnsLoginLayoutBinding;
import com.soltarex.account.login.activity.CampusSnsLoginActivity;
import com.soltarex.account.login.model.CampusSnsLoginViewModel;
import com.soltarex.album.api.data.Item;
import com.soltarex.album.dataloader.collection.VideoAlbumCollection;
import com.soltarex.album.select.core.MaterialSelectFragment;
import com.soltarex.album.select.ui.tab.MaterialFormTabAdapter;
import com.soltarex.base.BaseViewModel;
import com.soltarex.chat.conversation.GroupChatActivity;
import com.soltarex.chat.datacenter.DefaultDataFactory;
import com.soltarex.chat.datacenter.ImDataCenter;
import com.soltarex.chat.datacenter.groupchat.GroupChatCache;
import com.soltarex.feed.list.DailyFeedListActivity;
import com.soltarex.feed.list.viewmodel.FeedPageViewModel;
import com.soltarex.map.ui.marker.pet.PetMarkerView;
import com.soltarex.share.CampusShareDialog;
import com.soltarex.utils.impression.ImpressionOnScrollListener;
import com.soltarex.webview.activity.WebViewActivity;
import com.soltarex.webview.databinding.ActivityWebViewBinding;
import com.tencent.map.geolocation.TencentLocationManager;
import com.soltarex.base.widgets.StrokeTextView;
import com.lorvodex.utils.core.DelayedTaskRunner;

import account.privacy.PrivacyComplianceDialog;
import album.thumbnail.MediaThumbnailLoader;
import album.ui.MaterialSelectConfig;
import album.ui.ViewHolderFactory;
import app.account.AccountUtils;
import app.album.select.AlbumSelectHolder;
import app.callbacks.GroupChatRefresher;
import app.chat.input.InputPanelState;
import app.chat.input.InputStateMachine;
import app.location2.LocationServiceHolder;
import app.location2.TencentLocationProvider;
import app.lottie.bridge.TaskRunner;
import app.mapdata.PetConfig;
import app.poi.detail.PoiDetailComponent;
import app.dispatch3.TaskRunnable;
import app.ui.actions.MaterialFooterHolderFactory;
import app.ui.actions.MaterialItemHolderFactory;
import app.ui.anim.MediaUtils;
import chat.pluspanel.ChatPlusListPresenter;
import feed.detail.manager.FeedDetailStatementHandler;
import im.UserIdChecker;
import impression.ImpressionHandler;
import storage.KvStore;

import kotlin.jvm.functions.Function0;

/**
 * Runs one of several bodies chosen by the id given at construction, on a single captured object.
 * f$0 must be of the type the chosen case casts it to, or invoke throws ClassCastException.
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
        PetConfig petConfig = null;
        switch (this.$r8$classId) {
            case 0:
                CampusSnsLoginActivity this$0 = (CampusSnsLoginActivity) this.f$0;
                // The layout is switched to the code-sending one first, and only then does the
                // input field request focus.
                this$0.getViewModel().setLayout(CampusSnsLoginViewModel.SnsLayout.SEND_CODE_LAYOUT);
                CampusSnsLoginLayoutBinding campusSnsLoginLayoutBinding = this$0.binding;
                if (campusSnsLoginLayoutBinding == null) {
                    campusSnsLoginLayoutBinding = null;
                }
                campusSnsLoginLayoutBinding.phoneNumber.requestFocus();
                break;
            case 1:
                PrivacyComplianceDialog this$02 = (PrivacyComplianceDialog) this.f$0;
                // The agree callback runs before dismiss, so it is invoked while the dialog is
                // still showing.
                this$02.onAgree.invoke();
                this$02.dismiss();
                break;
            case 2:
                Item this$03 = (Item) this.f$0;
                long j10 = this$03.id;
                String path = this$03.getPath();
                // Only a positive media id is turned into a content URI. An id of 0 or below skips
                // the lookup, and the case still returns unit. The path decides whether the video
                // or the image collection is used.
                if (j10 > 0) {
                    if (MediaUtils.isVideo(path)) {
                        ContentUris.withAppendedId(MediaStore.Video.Media.getContentUri("external"), j10);
                    } else {
                        ContentUris.withAppendedId(MediaStore.Images.Media.getContentUri("external"), j10);
                    }
                }
                return kotlin.Unit.INSTANCE;
            case 3:
                Context context = (Context) this.f$0;
                // The context is cast to Activity, so a non-Activity context such as the
                // application context throws ClassCastException here.
                return new MediaThumbnailLoader((Activity) context);
            case 4:
                AlbumSelectHolder this$04 = (AlbumSelectHolder) this.f$0;
                return new VideoAlbumCollection(this$04.context);
            case 5:
                MaterialSelectFragment this$05 = (MaterialSelectFragment) this.f$0;
                // needCapture is read only when the page config has a captureConfig; otherwise
                // capture is passed as false.
                return new MaterialFormTabAdapter(this$05.adapters, kotlin.collections.CollectionsKt.arrayListOf(new ViewHolderFactory[]{new MaterialItemHolderFactory(), new MaterialFooterHolderFactory()}), this$05, this$05.emptyCallback, this$05.pageConfig.captureConfig != null ? this$05.pageConfig.captureConfig.needCapture : false, new MaterialSelectConfig(this$05.indexStyle, kotlin.jvm.internal.Intrinsics.areEqual(this$05.currentTab, "all"), this$05.pageStyle, this$05.showCapture, this$05.sceneFlag, this$05.pageConfig.tabKey, this$05.pageConfig.extraConfig, this$05.stateFlag, this$05.pageConfig.extraFlag, 1024), this$05.itemListener, this$05.selectedItems, this$05.currentTab, this$05.imageCache, this$05.isLivePhotoSupported(), this$05.scrollListener);
            case 6:
                return ((BaseViewModel) this.f$0).provide();
            case 7:
                GroupChatActivity this$06 = (GroupChatActivity) this.f$0;
                // The IM data center is initialized on demand with the current user id and the
                // "chat_page" source. Once it reports initialized, later calls skip this step.
                if (!ImDataCenter.Companion.getINSTANCE().isInitialized()) {
                    ImDataCenter imDataCenter = ImDataCenter.Companion.getINSTANCE();
                    int typeDefault = UserIdChecker.TYPE_DEFAULT;
                    imDataCenter.init(AccountUtils.getUserId(), "chat_page");
                }
                // The refresh runs once the main thread is next idle instead of inline, after
                // the data center check above.
                final Runnable refresher = new GroupChatRefresher(this$06, 0);
                Looper.getMainLooper().getQueue().addIdleHandler(() -> {
                    refresher.run();
                    return false;
                });
                break;
            case 8:
                return DefaultDataFactory.messageDataOf((DefaultDataFactory) this.f$0);
            case 9:
                return GroupChatCache.deleteRemovedGroupChatTask((GroupChatCache) this.f$0);
            case 10:
                ((InputStateMachine) this.f$0).hidePanel(InputPanelState.PLUS_KEYBOARD);
                break;
            case 11:
                ChatPlusListPresenter this$09 = (ChatPlusListPresenter) this.f$0;
                // Defaults are prepared before they are read, so the returned list reflects this
                // call.
                this$09.prepareDefaultItems();
                return this$09.getDefaultItems();
            case 12:
                return ((FeedDetailStatementHandler) this.f$0).binding.statementView;
            case 13:
                DailyFeedListActivity dailyFeedListActivity = (DailyFeedListActivity) this.f$0;
                dailyFeedListActivity.loadFeedData();
                break;
            case 14:
                // Each user gets a separate store named "map_" plus the user id. For example, user
                // id "42" opens store "map_42".
                return KvStore.forName("map_" + (String) ((FeedPageViewModel) this.f$0).userId$delegate.getValue());
            case 15:
                ((PoiDetailComponent) this.f$0).navigateToPostPage();
                break;
            case 16:
                PetConfig petConfig2 = ((PetMarkerView) this.f$0).markerData;
                if (petConfig2 != null) {
                    petConfig = petConfig2;
                }
                return petConfig.getPetInfo().isComplete();
            case 17:
                CampusShareDialog this$010 = (CampusShareDialog) this.f$0;
                // The follow-up for this dialog is posted to the main thread with task id 16
                // rather than run here.
                DelayedTaskRunner.post(new TaskRunner(this$010, 16));
                break;
            case 18:
                ImpressionHandler this$011 = (ImpressionHandler) this.f$0;
                return new ImpressionOnScrollListener(this$011);
            case 19:
                WebViewActivity this$012 = (WebViewActivity) this.f$0;
                // The task is handed to runOnUiThread first, and the reload is then called
                // directly from this invoke.
                this$012.runOnUiThread(new TaskRunnable(this$012, 19));
                ActivityWebViewBinding activityWebViewBinding = this$012.binding;
                if (activityWebViewBinding == null) {
                    activityWebViewBinding = null;
                }
                activityWebViewBinding.webView.reload();
                break;
            case 20:
                StrokeTextView this$013 = (StrokeTextView) this.f$0;
                // Works on a copy of the view's paint, so the color and style changes below leave
                // the paint used for the normal text fill untouched.
                TextPaint textPaint = new TextPaint(this$013.getPaint());
                // -1 as an ARGB int is 0xFFFFFFFF, which is opaque white.
                textPaint.setColor(-1);
                textPaint.setStyle(Paint.Style.STROKE);
                // The width is converted with the system display metrics rather than the view's
                // own resources.
                textPaint.setStrokeWidth(TypedValue.applyDimension(1, 2, Resources.getSystem().getDisplayMetrics()));
                return textPaint;
            default:
                LocationServiceHolder this$014 = (LocationServiceHolder) this.f$0;
                TencentLocationProvider tencentLocationProvider = new TencentLocationProvider(this$014.app);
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
