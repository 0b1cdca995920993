/*
 * Runs one of many small deferred actions or lazy factories, chosen by caseId, against a target
 * cast to the type that branch needs. Some branches act on an activity, fragment or view model and
 * return Unit. Others build and return a value such as an adapter, parser, state machine, list,
 * path or ratio. The device id cache is static, so every instance shares it.
 */
package unnamed;

import app.album.select.ConsumerWrapper;

import app.network.call.AppParamsProvider;

import albumrepo.AlbumRepository;

import albumsource.AlbumSource;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwnerKt;


import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import com.airbnb.lottie.LottieAnimationView;
import com.soltarex.account.login.activity.CampusLoginActivity;
import com.soltarex.account.login.activity.CampusOnBoardingActivity;
import com.soltarex.account.login.model.CampusLoginViewModel;
import com.soltarex.album.R;
import com.soltarex.album.api.ui.NoSlotBottomGoNextViewAdapter;
import com.soltarex.album.select.core.MaterialSelectFragment;
import com.soltarex.album.select.widget.MaterialSelectItemLayout;
import com.soltarex.campus.DeepLinkActivity;
import com.soltarex.chat.base.BaseChatActivity;
import com.soltarex.chat.conversation.ChatActivity;
import com.soltarex.chat.conversation.ChatInputBoxViewModel;
import com.soltarex.chat.conversation.view.ChatVoiceView;
import com.soltarex.chat.databinding.ImChatVoiceLayoutBinding;
import com.soltarex.chat.datacenter.ImDataCenter;
import com.soltarex.chat.datacenter.badge.ChatBadgeManager;
import com.soltarex.chat.datacenter.chat.ChatCache;
import com.soltarex.chat.datacenter.network.MsgServices;
import com.soltarex.chat.datacenter.user.GroupUserDataImpl;
import com.soltarex.chat.input.IMInputBox;
import com.soltarex.common.chat.richtext.RichParserManager;
import com.soltarex.common.chat.richtext.base.EmojiParser;
import com.soltarex.feed.list.DailyFeedListActivity;
import com.soltarex.feed.list.viewmodel.DailyFeedListViewModel;
import com.soltarex.feed.messageboard.adapter.CardMsgAdapter;
import com.soltarex.feed.poi.detail.PoiDetailActivity;
import com.soltarex.map.ui.MapViewModel;
import com.soltarex.map.ui.marker.pet.PetMarkerView;
import com.soltarex.post.activity.CampusPostActivity;
import com.soltarex.share.CampusShareDialog;
import com.lorvodex.utils.core.DeviceIdUtils;

import kotlinx.coroutines.BuildersKt;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ObservableSubscribeProxy;
import com.uber.autodispose.ScopeProvider;

import app.chat.input.InputPanelState;
import app.chat.input.InputStateMachine;

import java.io.File;
import java.util.HashMap;
import java.util.UUID;

import kotlin.jvm.functions.Function0;

import app.log.AppLogger;

import materialselect.SelectionStore;

import kotlin.math.MathKt;

import net.jalvovia.ServiceFactory;
import retrofit2.RetrofitHolder;

import observable.ObservableValue;

import org.json.JSONObject;

import app.mapdata.PetConfig;

import app.livephoto.ResCacheLivePhotoDecoder;

import app.recording.RecordManager;
import com.soltarex.chat.conversation.RecordListener;

import config3.ConfigHolder;

import tasks.ThreadManager;

import sharepanel.SharePanelState;

import chat.share.ShareTracker;

/**
 * One Function0 shared by many call sites. caseId picks the branch, and target must be the type
 * that branch casts to, otherwise ClassCastException. Unlisted ids fall to the default branch.
 * Cases 15 to 18, 24 and 25 are left out: nothing makes them, and no file holds their members.
 */
public final class LambdaFactory implements Function0 {
    public final int caseId;
    /**
     * Holds a reference to the target for the instance's whole lifetime.
     */
    public final Object target;

    /** The device id once read (case 10). */
    private static String cachedDeviceId;

    /**
     * The target comes first and the case id second.
     */
    public LambdaFactory(Object obj, int i) {
        this.caseId = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        Object target = this.target;
        switch (this.caseId) {
            case 0: {
                MessageViewModel model = (MessageViewModel) target;
                // Reads the remote config string, which is empty when the key is missing.
                String config = ConfigHolder.instance.getValue("campus_2026_cny_enter", new MessageViewModel.StringTypeToken().getType(), "");
                boolean activityOnline = false;
                boolean messageEmptyEnter;
                try {
                    // An empty config skips parsing and leaves both flags false, while a value
                    // that is not JSON goes to the catch block.
                    if (config.length() > 0) {
                        JSONObject object = new JSONObject(config);
                        // optBoolean gives false for a missing key.
                        activityOnline = object.optBoolean("activity_online", false);
                        messageEmptyEnter = object.optBoolean("message_empty_enter", false);
                    } else {
                        activityOnline = false;
                        messageEmptyEnter = false;
                    }
                } catch (Exception e) {
                    LifecycleLogUtils.logDebugMessage("Failed to parse campus_2026_cny_enter config: ", e.getMessage(), "MessageViewModel");
                    messageEmptyEnter = false;
                }
                // The banner request runs only when both flags are true; for example,
                // {"activity_online":true,"message_empty_enter":false} takes the else branch.
                if (activityOnline && messageEmptyEnter) {
                    CallbackDispatcher2 onSuccess = new CallbackDispatcher2(model, 0);
                    ActionDispatcher onError = new ActionDispatcher(model, 0);
                    model.getClass();
                    HashMap<String, ServiceFactory> clients = RetrofitHolder.clients;
                    // The request subscribes on the IO scheduler. Results reach the view model
                    // only through the success and error lambdas, each wrapped as a consumer.
                    ObservableSubscribeProxy proxy = (ObservableSubscribeProxy) ((MsgServices) RetrofitHolder.RetrofitClients.getServiceByName(MsgServices.class,
                            "retrofit_for_other_domain")).getBannerInfo().subscribeOn(ThreadManager.newIoDispatcher())
                            .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND));
                    // ScopeProvider.UNBOUND ties the subscription to no lifecycle, so it lasts
                    // until the request finishes.
                    proxy.subscribe(new ConsumerWrapper(0, onSuccess::invoke), new ConsumerWrapper(0, onError::invoke));
                } else {
                    // Clears the banner and publishes the filtered full chat list; postValue lets
                    // this run off the main thread.
                    model.setBannerModel(null);
                    model.getChats().postValue(MessageViewModel.Companion.filterChats(ImDataCenter.Companion.getINSTANCE().getAllChatList()));
                }
                return Unit.INSTANCE;
            }
            case 1: {
                CampusLoginActivity activity = (CampusLoginActivity) target;
                activity.getViewModel().onPrivacyPolicyClick(CampusLoginViewModel.PolicyType.PRIVACY_POLICY);
                return Unit.INSTANCE;
            }
            case 2: {
                CampusOnBoardingActivity activity = (CampusOnBoardingActivity) target;
                // The current elapsed realtime is passed as the request's timestamp.
                activity.requestLocation(SystemClock.elapsedRealtime());
                return Unit.INSTANCE;
            }
            case 3: {
                Context context = (Context) target;
                return new NoSlotBottomGoNextViewAdapter(context);
            }
            case 4: {
                ((ResCacheLivePhotoDecoder) target).getClass();
                // A random UUID makes every call produce a new file name in the resource cache
                // directory.
                String fileName = UUID.randomUUID() + ".jpg";
                return TextHashUtils.concat3Plain(ResCacheLivePhotoDecoder.getResCacheDir(), File.separator, fileName);
            }
            case 5: {
                MaterialSelectFragment fragment = (MaterialSelectFragment) target;
                Context context = fragment.getContext();
                // A detached fragment has no context, so nothing happens.
                if (context != null) {
                    // On API 34 and above, partial media access is enough to load. Below 34 this
                    // branch always shows the denied tip.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && ContextCompat.checkSelfPermission(context,
                            "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") == PackageManager.PERMISSION_GRANTED) {
                        AppLogger.info("MaterialSelectFragment", "get part permission over 14");
                        fragment.loadMedia();
                    } else {
                        AppLogger.info("MaterialSelectFragment", "no permission");
                        // Each view may be null, for example before the views exist, so each is
                        // checked on its own and one missing view does not stop the others.
                        TextView permissionTipView = fragment.permissionTipView;
                        if (permissionTipView != null) {
                            permissionTipView.setText(fragment.getString(R.string.capa_album_storage_permission_denied_tip));
                        }
                        View permissionButton = fragment.permissionButton;
                        if (permissionButton != null) {
                            permissionButton.setOnClickListener(new com.google.android.material.search.DispatchingClickListener(fragment, 5));
                        }
                        View permissionLayout = fragment.permissionLayout;
                        if (permissionLayout != null) {
                            permissionLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 6: {
                View view = (MaterialSelectItemLayout) target;
                // The item's context must be an AppCompatActivity, or ClassCastException is
                // thrown; each call returns a new SelectionStore.
                AppCompatActivity context = (AppCompatActivity) view.getContext();
                return new SelectionStore();
            }
            case 7:
                return ((AppParamsProvider) target).tertiaryValue;
            case 8: {
                ((AlbumRepository) target).getClass();
                return new AlbumSource();
            }
            case 9: {
                Activity activity = (DeepLinkActivity) target;
                // Returns the deep link URI of the launching intent, which is null when the intent
                // carries no data.
                return activity.getIntent().getData();
            }
            case 10: {
                // The Application is only cast; the id comes from DeviceIdUtils or the static
                // cache.
                Application application = (Application) target;
                String current = cachedDeviceId;
                String result;
                // cachedDeviceId caches the result. A null or whitespace-only value counts as
                // missing, so the value is fetched and stored.
                if (current != null && current.trim().length() != 0) {
                    result = cachedDeviceId;
                } else {
                    result = DeviceIdUtils.getDeviceId();
                    cachedDeviceId = result;
                }
                return result;
            }
            case 11: {
                BaseChatActivity activity = (BaseChatActivity) target;
                // Each call builds a new parser manager with only the emoji parser registered.
                RichParserManager manager = new RichParserManager(activity);
                manager.registerParser(new EmojiParser(activity, 0));
                return manager;
            }
            case 12: {
                BaseChatActivity activity = (ChatActivity) target;
                // Wraps the activity's chat as it stands at the time of the call.
                return new ObservableValue<>(((ChatActivity) activity).chat);
            }
            case 13: {
                ChatInputBoxViewModel model = (ChatInputBoxViewModel) target;
                RecordManager manager = RecordManager.INSTANCE;
                RecordListener listener = new RecordListener(model);
                manager.getClass();
                // Sets a static listener that replaces any earlier one, so the model from the most
                // recent call receives recording events; the shared manager is returned.
                RecordManager.listener = listener;
                model.getStateHolder().getClass();
                return manager;
            }
            case 14: {
                ChatVoiceView view = (ChatVoiceView) target;
                // The list order follows audioWave1 to audioWave4.
                LottieAnimationView[] views = new LottieAnimationView[4];
                ImChatVoiceLayoutBinding binding = view.binding;
                views[0] = binding.audioWave1;
                views[1] = binding.audioWave2;
                views[2] = binding.audioWave3;
                views[3] = binding.audioWave4;
                return CollectionsKt.listOf(views);
            }
            case 19: {
                IMInputBox box = (IMInputBox) target;
                return new InputStateMachine(box);
            }
            case 20:
                // Leaving the initial state for voice input: only the voice toggle runs.
                ((InputStateMachine) target).hidePanel(InputPanelState.INITIAL);
                return Unit.INSTANCE;
            case 21: {
                DailyFeedListActivity activity = (DailyFeedListActivity) target;
                DailyFeedListViewModel model = activity.getViewModel();
                // Loading runs again for the view model's current school id.
                model.loadFeedData(model.getSchoolId(), false);
                return Unit.INSTANCE;
            }
            case 22:
                // 60% of the item width, rounded. For example, a width of 300 gives 180. itemWidth
                // is the adapter's card width.
                return MathKt.roundToInt(((CardMsgAdapter) target).getCardWidth() * 0.6F);
            case 23: {
                Activity activity = (PoiDetailActivity) target;
                // Closes the detail screen.
                activity.finish();
                return Unit.INSTANCE;
            }
            case 26: {
                CampusPostActivity activity = (CampusPostActivity) target;
                // Saving runs in a coroutine in the activity's lifecycle scope, so it is cancelled
                // if the activity is destroyed.
                kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                        (kotlin.jvm.functions.Function2) (scope, continuation) -> activity.saveDraft((kotlin.coroutines.Continuation) continuation));
                return Unit.INSTANCE;
            }
            case 27: {
                Parcelable shareData = ((CampusShareDialog) target).shareContent;
                // The dialog's share content is handed to a new tracker on each call.
                return new ShareTracker(shareData);
            }
            case 28: {
                // Fraction of the view's width that is visible on screen.
                View view = (View) target;
                Rect rect = new Rect();
                // getLocalVisibleRect returns false when no part of the view is visible, which
                // gives 0.
                int visibleWidth = view.getLocalVisibleRect(rect) ? rect.width() : 0;
                // The same rect is reused; its hit-rect width is the view's full width in its
                // parent's coordinates.
                view.getHitRect(rect);
                int width = rect.width();
                // A zero width returns 0 instead of dividing by zero; for example, 150 visible
                // pixels of 300 give 0.5.
                return width == 0 ? 0.0F : (float) visibleWidth / width;
            }
            default:
                // A null target throws NullPointerException, even though the new state does not
                // use the target.
                kotlin.jvm.internal.Intrinsics.checkNotNull(target);
                return new SharePanelState();
        }
    }
}
