/*
 * Maps a numeric caseId to one callback body. Most cases are error handlers that either drop the
 * Throwable, print its stack trace or log it under a screen tag. Three cases handle values
 * instead: 12 forwards a Message to IMEventBus.messageSubject, 15 tests whether a marker manager
 * is a PetMarkerAdapter, and 16 records push-registration results in the default KvStore. Every
 * caseId without its own case uses the default branch, which expects a Throwable.
 */
package app.callbacks2;

import android.util.Log;

import app.chat.display.ImLog;
import com.soltarex.chat.datacenter.database.entity.Message;
import com.lorvodex.batman.bean.CommonResultBean;
import com.lorvodex.batman.bean.PushType;
import com.lorvodex.utils.core.AppInfoUtils;

import device3.RomDetector;

import kotlin.Unit;

import im.IMEventBus;

import app.log.AppLogger;

import app.map.marker.BaseMarkerManager;
import app.map.PetMarkerAdapter;

import app.push.BatmanLog;
import app.push.PushRegistrar;
import pushapi.PushService;

import kotlin.jvm.functions.Function1;

import storage.KvStore;

/**
 * Kinds 3 (a note-compose tracking event on tracker.TrackProto), 9 to 11 (the chat repositories'
 * onDeleteChatResult and GroupChatCache.isGroupRemoved) are left out: nothing in the tree makes
 * them, and they call members that no file holds.
 */
public final class ResultHandler implements Function1 {
    public final int caseId;

    public ResultHandler(int caseId) {
        this.caseId = caseId;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (caseId) {
            // Cases 0, 2 and 5 cast the error and then discard it with no output.
            case 0:
                Throwable error = (Throwable) obj;
                return Unit.INSTANCE;

            case 1:
				Throwable error2 = (Throwable) obj;
                error2.printStackTrace();
                return Unit.INSTANCE;

            case 2:
                Throwable error3 = (Throwable) obj;
                return Unit.INSTANCE;

            case 4:
                Throwable error4 = (Throwable) obj;
                ImLog.debug("ChatActivity", "RemarkNameEvent error: " + error4);
                return Unit.INSTANCE;

            case 5:
                Throwable error5 = (Throwable) obj;
                return Unit.INSTANCE;

            case 6:
                Throwable error6 = (Throwable) obj;
                ImLog.debug("ChatViewModel", "watchMsgExtraChangeError: " + error6);
                return Unit.INSTANCE;

            case 7:
                Throwable error7 = (Throwable) obj;
                ImLog.debug("GroupChatActivity", "GroupClearEvent error: " + error7);
                return Unit.INSTANCE;

            case 8:
                Throwable error8 = (Throwable) obj;
                AppLogger.error("MsgStatusDataHandle", "error: " + error8);
                return Unit.INSTANCE;

            case 12:
                Message it = (Message) obj;
                IMEventBus.messageSubject.onNext(it);
                return Unit.INSTANCE;

            case 13:
				Throwable e = (Throwable) obj;
                Log.e("MapActivity", "handlePostEditEvent: ", e);
                return Unit.INSTANCE;

            case 14:
                Throwable error9 = (Throwable) obj;
                AppLogger.error("MapActivity", "observe FeedCloseEvent error: ", error9);
                return Unit.INSTANCE;

            case 15:
                BaseMarkerManager manager = (BaseMarkerManager) obj;
                // Returns a Boolean rather than Unit, so the caller gets a yes or no answer for
                // each marker manager.
                return Boolean.valueOf(manager instanceof PetMarkerAdapter);

            case 16:
				CommonResultBean it2 = (CommonResultBean) obj;
                // Runs on a successful registration result and writes up to three keys to the
                // default KvStore: the build number, the vivo strategy when it applies, and
                // bindFlagNew.
                BatmanLog.logInfo("registerPushInfo success");
                // Stores the version code of the application under PUSH_REGISTER_VERSION_CODE.
                int e2 = (int) AppInfoUtils.getBuildNumber();
				KvStore defaultKv = KvStore.getDefault();
				defaultKv.putInt2("PUSH_REGISTER_VERSION_CODE", e2);
                PushService pushService2 = PushRegistrar.currentService;
                PushType serviceType = pushService2 != null ? pushService2.getServiceType() : null;
                PushType pushType = PushType.VIVO;
				// The vivo strategy is stored only when the current service reports PushType.VIVO;
				// currentService is read again before use and skipped if null by then.
				if (serviceType == pushType) {
					PushService pushService = PushRegistrar.currentService;
					if (pushService != null) {
						int newControlStrategies = pushService.newControlStrategies();
						KvStore.getDefault().putInt2("vivo_push_strategy", newControlStrategies);
					}
                }
                boolean z = false;
                // 无推送服务且检测结果为真时不标记绑定
                if (PushRegistrar.currentService != null || !RomDetector.isChineseBrand()) {
                    PushService pushService3 = PushRegistrar.currentService;
                    PushType serviceType2 = null;
                    if (pushService3 != null) {
                        serviceType2 = pushService3.getServiceType();
                    }
                    if (serviceType2 == PushType.OPPO) {
                        String str = PushRegistrar.factoryToken;
                        z = !(str == null || str.length() == 0);
                    } else {
                        z = true;
                    }
                }
                KvStore.getDefault().putBoolean2("bindFlagNew", z);
                return Unit.INSTANCE;

            default:
                // The argument is cast to Throwable, so any other type reaching this branch throws
                // ClassCastException; the error is logged at info level through BatmanLog.
                Throwable error10 = (Throwable) obj;
                BatmanLog.logInfo("error: " + error10);
                return Unit.INSTANCE;
        }
    }
}
