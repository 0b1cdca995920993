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

import kotlin.Unit;

import im.IMEventBus;

import app.log.AppLogger;

import app.map.marker.BaseMarkerManager;
import app.map.PetMarkerAdapter;

import app.push.BatmanLog;
import app.push.PushRegistrar;
import pushservice.PushService;

import kotlin.jvm.functions.Function1;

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
                return Unit.INSTANCE;

            case 1:
				Throwable error2 = (Throwable) obj;
                error2.printStackTrace();
                return Unit.INSTANCE;

            case 2:
                Throwable error3 = (Throwable) obj;
                return Unit.INSTANCE;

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

            case 9:
                return ChatRepository.onDeleteChatResult((ApiResult) obj);

            case 10:
                return GroupChatCache.isGroupRemoved((GroupChat) obj);

            case 11:
                return GroupChatRepository.onDeleteChatResult((ApiResult) obj);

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
                return Boolean.valueOf(manager instanceof PetMarkerAdapter);

            case 16:
                PushRegistrar.onRegisterSuccess((CommonResultBean) obj);
                return Unit.INSTANCE;

            // Every caseId not listed, including negative ones, only logs the error.
            default:
                Throwable error10 = (Throwable) obj;
                BatmanLog.logInfo("error: " + error10);
                return Unit.INSTANCE;
        }
    }
}
