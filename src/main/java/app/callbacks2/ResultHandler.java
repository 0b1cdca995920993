package app.callbacks2;

import android.util.Log;

import retrofit.ApiResult;
import app.chat.display.ImLog;
import com.soltarex.chat.datacenter.chat.ChatRepository;
import com.soltarex.chat.datacenter.database.entity.GroupChat;
import com.soltarex.chat.datacenter.database.entity.Message;
import com.soltarex.chat.datacenter.groupchat.GroupChatCache;
import com.soltarex.chat.datacenter.groupchat.GroupChatRepository;
import com.lorvodex.batman.bean.CommonResultBean;
import com.lorvodex.batman.bean.PushType;

import batman.config.BatmanAppInfo;

import device3.RomDetector;

import fz.m;

import im.IMEventBus;

import app.log.AppLogger;

import app.map.marker.BaseMarkerManager;
import app.map.PetMarkerAdapter;

import app.push.BatmanLog;
import app.push.PushRegistrar;
import pushservice.PushService;

import function.Function1;

import storage.KvStore;

import tracker.TrackProto;

public final class ResultHandler implements Function1 {
    public final int caseId;

    public ResultHandler(int caseId) {
        this.caseId = caseId;
    }

    @Override
    public final Object invoke(Object obj) {
        // caseId picks the behavior and fixes the argument type, and a mismatch throws
        // ClassCastException. Most cases expect a Throwable, and cases 0, 2 and 5 discard it
        // without logging.
        switch (caseId) {
            case 0:
                Throwable error = (Throwable) obj;
                return m.a;

            case 1:
				Throwable error2 = (Throwable) obj;
                error2.printStackTrace();
                return m.a;

            case 2:
                Throwable error3 = (Throwable) obj;
                return m.a;

            case 3:
                // Fills a tracking event with the page instance, the click action and point 1590.
                // onChanged follows each direct field write.
                TrackProto.Event.Builder withEvent = (TrackProto.Event.Builder) obj;
                TrackProto.PageInstance noteComposeTarget = TrackProto.PageInstance.note_compose_target;
                withEvent.pageInstance = noteComposeTarget.getNumber();
                withEvent.onChanged();
                withEvent.setAction(TrackProto.ActionType.click);
                withEvent.pointId = 1590;
                withEvent.onChanged();
                return m.a;

            case 4:
                Throwable error4 = (Throwable) obj;
                ImLog.debug("ChatActivity", "RemarkNameEvent error: " + error4);
                return m.a;

            case 5:
                Throwable error5 = (Throwable) obj;
                return m.a;

            case 6:
                Throwable error6 = (Throwable) obj;
                ImLog.debug("ChatViewModel", "watchMsgExtraChangeError: " + error6);
                return m.a;

            case 7:
                Throwable error7 = (Throwable) obj;
                ImLog.debug("GroupChatActivity", "GroupClearEvent error: " + error7);
                return m.a;

            case 8:
                Throwable error8 = (Throwable) obj;
                AppLogger.error("MsgStatusDataHandle", "error: " + error8);
                return m.a;

            case 9:
                return ChatRepository.onDeleteChatResult((ApiResult) obj);

            case 10:
                return GroupChatCache.isGroupRemoved((GroupChat) obj);

            case 11:
                return GroupChatRepository.onDeleteChatResult((ApiResult) obj);

            case 12:
                Message it = (Message) obj;
                IMEventBus.messageSubject.onNext(it);
                return m.a;

            case 13:
				Throwable e = (Throwable) obj;
                Log.e("MapActivity", "handlePostEditEvent: ", e);
                return m.a;

            case 14:
                Throwable error9 = (Throwable) obj;
                AppLogger.errorWithCause("MapActivity", "observe FeedCloseEvent error: ", error9);
                return m.a;

            case 15:
                BaseMarkerManager manager = (BaseMarkerManager) obj;
                return Boolean.valueOf(manager instanceof PetMarkerAdapter);

            case 16:
				CommonResultBean<Object> it2 = (CommonResultBean<Object>) obj;
                BatmanLog.logInfo("registerPushInfo success");
                // Stores the result of a_2.e for the application under PUSH_REGISTER_VERSION_CODE.
                int e2 = com.lorvodex.utils.core.a_2.e(BatmanAppInfo.getApplication());
				KvStore defaultKv = KvStore.getDefault();
				defaultKv.putInt2("PUSH_REGISTER_VERSION_CODE", e2);
                PushService pushService2 = PushRegistrar.currentService;
                PushType serviceType = pushService2 != null ? pushService2.getServiceType() : null;
                PushType pushType = PushType.VIVO;
				// The control strategies are stored only when a current service exists and its
				// type equals the one compared here.
				if (serviceType == pushType) {
					PushService pushService = PushRegistrar.currentService;
					if (pushService != null) {
						int newControlStrategies = pushService.newControlStrategies();
						KvStore.getDefault().putInt2("vivo_push_strategy", newControlStrategies);
					}
                }
                boolean z = false;
                // 无推送服务且检测结果为真时不标记绑定
                if (PushRegistrar.currentService != null || !RomDetector.hasVendorPush()) {
                    PushService pushService3 = PushRegistrar.currentService;
                    PushType serviceType2 = null;
                    if (pushService3 != null) {
                        serviceType2 = pushService3.getServiceType();
                    }
                    // With a current service of this type, the bind flag is true only when
                    // factoryToken is non-empty. Every other case that gets past the outer check
                    // sets it true.
                    if (serviceType2 == PushType.OPPO) {
                        String str = PushRegistrar.factoryToken;
                        z = !(str == null || str.length() == 0);
                    } else {
                        z = true;
                    }
                }
                KvStore.getDefault().putBoolean2("bindFlagNew", z);
                return m.a;

            // Every caseId not listed, including negative ones, only logs the error.
            default:
                Throwable error10 = (Throwable) obj;
                BatmanLog.logInfo("error: " + error10);
                return m.a;
        }
    }
}
