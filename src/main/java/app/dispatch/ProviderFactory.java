/*
 * Supplies values on demand as a no-argument function whose constructor type picks what invoke
 * builds or looks up. The results include new view model and data-center instances, ROM checks
 * through RomUtils and the current user id. They also include remote config values read from
 * ConfigHolder with typed defaults, Retrofit service interfaces from RetrofitHolder, and
 * side-effect cases that return Unit. Nothing is cached here: cases 0, 10 and the default build a
 * new object on every call.
 */
package app.dispatch;

import com.soltarex.feed.messageboard.MessageBoardActivity;
import androidx.appcompat.app.AppCompatActivity;

import com.soltarex.account.login.model.CampusOnboardingViewModel;
import com.soltarex.base.widgets.WidgetsService;
import com.soltarex.chat.conversation.ChatInputBoxViewModel;
import com.soltarex.chat.conversation.setting.switchs.RedSwitch;
import com.soltarex.chat.datacenter.ImDataCenter;
import com.soltarex.chat.datacenter.badge.ChatBadgeManager;
import com.soltarex.chat.datacenter.network.MsgServices;
import com.soltarex.entitys.chat.IntimacyChatBean;
import com.soltarex.feed.api.FeedDetailApi;
import com.soltarex.share.CampusShareViewModel;
import com.lorvodex.utils.XYUtilsCenter;

import app.account.AccountUtils;
import app.bridge.CampusBridge;
import app.chat.share.RecentChatsManager;
import app.log.AppLogger;
import app.typetoken.RemarkNameDialog;
import com.lorvodex.utils.core.RomUtils;
import camera.SystemCameraUtils;
import config3.XYConfigCenterImpl;
import config3.ConfigHolder;
import retrofit2.RetrofitHolder;
import net.jalvovia.ServiceFactory;
import com.lorvodex.utils.core.RomUtils;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.functions.Function0;

public final class ProviderFactory implements Function0 {
    /**
     * Selects the case in invoke; any value outside 0 through 19, negative ones included, yields a
     * new CampusShareViewModel.
     */
    public final int type;

    public ProviderFactory(int type) {
        this.type = type;
    }
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (type) {
            case 0: {
                return new CampusOnboardingViewModel();
            }
            case 1: {
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                return Boolean.valueOf(RomUtils.matchesRom("FLYME"));
            }
            case 3:
            case 4: {
                return "";
            }
            case 5: {
                // True when either of the two ROM names matches; the second check runs only if the
                // first one returns false.
                return Boolean.valueOf(RomUtils.matchesRom("QIKU") || RomUtils.matchesRom("360"));
            }
            case 6: {
                int defaultNum = RemarkNameDialog.DEFAULT_INDEX;
                HashMap<String, ServiceFactory> map = RetrofitHolder.clients;
                // Builds the WidgetsService interface from the Retrofit client registered under
                // the retrofit_for_other_domain name.
                return (WidgetsService) RetrofitHolder.RetrofitClients.getServiceByName(WidgetsService.class, "retrofit_for_other_domain");
            }
            case 7: {
                return AccountUtils.getUserId();
            }
            case 8: {
                XYConfigCenterImpl configCenter = ConfigHolder.instance;
                ChatInputBoxViewModel.RecordConfig defaultConfig = new ChatInputBoxViewModel.RecordConfig();
                // The freshly built RecordConfig is the default handed to getValue, and the type
                // token tells the config center which type to read pet_record_voice_config as.
                return (ChatInputBoxViewModel.RecordConfig) configCenter.getValue("pet_record_voice_config",
                        new com.soltarex.chat.conversation.RecordConfigTypeToken().getType(), defaultConfig);
            }
            case 9: {
                XYConfigCenterImpl configCenter = ConfigHolder.instance;
                Boolean defaultValue = Boolean.TRUE;
                // Reads the mobile_growth_push_detach_dismiss switch with TRUE as the default,
                // then unboxes the result and boxes it again.
                return Boolean.valueOf(configCenter.getValue("mobile_growth_push_detach_dismiss", new RedSwitch.BooleanTypeToken().getType(), defaultValue).booleanValue());
            }
            case 10: {
                return new ImDataCenter();
            }
            case 11: {
                // Returns the shared instance from the ChatBadgeManager companion rather than
                // constructing one.
                return ChatBadgeManager.Companion.getInstance();
            }
            case 12: {
                // Cases 12 to 14 all return the MsgServices interface for the same client name;
                // cases 13 and 14 first read static fields, which can trigger those classes'
                // static initialization before the lookup.
                return RetrofitHolder.RetrofitClients.getServiceByName(MsgServices.class, "retrofit_for_other_domain");
            }
            case 13: {
                HashMap<String, ServiceFactory> map2 = RetrofitHolder.clients;
                return (MsgServices) RetrofitHolder.RetrofitClients.getServiceByName(MsgServices.class, "retrofit_for_other_domain");
            }
            case 14: {
                CopyOnWriteArrayList<IntimacyChatBean> list = RecentChatsManager.recentChats;
                HashMap<String, ServiceFactory> map3 = RetrofitHolder.clients;
                return (MsgServices) RetrofitHolder.RetrofitClients.getServiceByName(MsgServices.class, "retrofit_for_other_domain");
            }
            case 15: {
                HashMap<String, ServiceFactory> map4 = RetrofitHolder.clients;
                // Unlike the other service cases, FeedDetailApi is created from the client named
                // common through getClientOrThrow, and any exception from that call propagates to
                // the caller.
                return (FeedDetailApi) RetrofitHolder.RetrofitClients.getClientOrThrow("common").create(FeedDetailApi.class);
            }
            case 16: {
                int defaultNum5 = MessageBoardActivity.$stable;
                return AccountUtils.getUserId();
            }
            case 17: {
                // Only writes a debug line for the feed detail emoji animation and returns Unit.
                AppLogger.debug("FeedDetailComponent", "initEmojiClickListener: Lottie animation started");
                return kotlin.Unit.INSTANCE;
            }
            case 18: {
                return kotlin.Unit.INSTANCE;
            }
            case 19: {
                kotlin.Lazy bridgeLazy = CampusBridge.lazyInstance;
                // Launches the system camera from the activity the tracker reports as current and
                // stores the result in the static CampusBridge.cameraResult; a current activity
                // that is not an AppCompatActivity fails the cast with ClassCastException.
                CampusBridge.cameraResult = SystemCameraUtils.launchCamera((AppCompatActivity) XYUtilsCenter.activityTracker.getCurrentActivity());
                return kotlin.Unit.INSTANCE;
            }
            default: {
                return new CampusShareViewModel();
            }
        }
    }
}
