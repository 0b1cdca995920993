/*
 * Packs many one-argument callbacks into one Function1, with the integer type given at
 * construction choosing the body. Most branches take a Throwable from an event stream and either
 * log it under a screen tag or return Unit. Case 4 reduces a ViewState with a Reset event and
 * returns the new state, case 7 returns the result of ImDataCenter.logInitError, and case 9 is a
 * BannerSection predicate. The argument must match the class its branch casts to. Every type
 * outside 0 to 14 reaches the default branch, which expects a Double.
 */
package app.dispatch;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.log.AppLogger;
import com.soltarex.common.chat.GroupInfoUpdateEvent;
import app.chat.display.ImLog;
import app.campus.post.MultiTaskRunnable;
import app.functions.UploadHelper;
import viewstate.ViewEvent;
import viewstate.ViewState;

import com.soltarex.account.login.activity.CampusOnBoardingActivity;
import com.soltarex.album.dataloader.bean.AlbumBean;
import com.soltarex.chat.conversation.GroupChatActivity;
import com.soltarex.chat.datacenter.ImDataCenter;
import com.soltarex.chat.input.IMInputBox;
import com.soltarex.chat.messagepage.model.BannerSection;
import com.soltarex.chat.messagepage.view.MessageListFragment;
import com.soltarex.map.ui.MapActivity;
import com.lorvodex.uploader.api.BatchResult;

import kotlin.jvm.functions.Function1;

/**
 * Single-argument callback shared by several screens; {@code type} selects the action.
 */
public final class ResultCallback implements Function1 {
    /**
     * Fixed at construction; 0 to 14 have their own branch, and any other value goes to the
     * default branch.
     */
    public final int type;

    public ResultCallback(int arg1) {
        this.type = arg1;
    }

    @Override
    public final Object invoke(final Object object) {
        switch(this.type) {
            case 0: {
                Throwable throwable = (Throwable) object;
                int classInit = CampusOnBoardingActivity.$stable;
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                AlbumBean albumBean = (AlbumBean) object;
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                ((Double)object).doubleValue();
                UploadHelper uploadHelper = UploadHelper.instance;
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                BatchResult batchResult = (BatchResult) object;
                UploadHelper uploadHelper = UploadHelper.instance;
                return kotlin.Unit.INSTANCE;
            }
            case 4:
                // Returns the state produced by reducing the given state with the Reset event, so
                // callers get a new value rather than Unit.
                return ViewState.reduce((ViewState) object, ViewEvent.Reset.INSTANCE);
            case 5: {
                Throwable throwable = (Throwable) object;
                int tag = GroupChatActivity.$stable;
                ImLog.debug("GroupChatActivity", "GroupInfoUpdateEvent error: " + throwable);
                return kotlin.Unit.INSTANCE;
            }
            case 6: {
                GroupInfoUpdateEvent groupInfo = (GroupInfoUpdateEvent) object;
                int tag2 = GroupChatActivity.$stable;
                return kotlin.Unit.INSTANCE;
            }
            case 7:
                return ImDataCenter.logInitError(((Throwable)object));
            case 8: {
                Throwable throwable = (Throwable) object;
                int tag3 = IMInputBox.$stable;
                return kotlin.Unit.INSTANCE;
            }
            case 9: {
                int initialValue = MessageListFragment.INITIAL_VALUE;
                // True only for BannerSection values; null gives false.
                return object instanceof BannerSection;
            }
            case 10:
                // Logs at error level under the PoiDetailComponent tag, with the Throwable
                // attached.
                AppLogger.error("PoiDetailComponent", "Error receiving PostSendSuccessEvent", ((Throwable)object));
                return kotlin.Unit.INSTANCE;
            case 11: {
                Throwable throwable = (Throwable) object;
                int classInit = MapActivity.$stable;
                AppLogger.error("MapActivity", "observeCommonEvent: handleProfileUpdateEvent: ", throwable);
                return kotlin.Unit.INSTANCE;
            }
            case 12: {
                Throwable throwable = (Throwable) object;
                int classInit = MapActivity.$stable;
                // Logs through android.util.Log directly, while the neighbouring MapActivity
                // branches go through AppLogger.
                Log.e("MapActivity", "handleProgressLayoutEvent: ", throwable);
                return kotlin.Unit.INSTANCE;
            }
            case 13:
                AppLogger.error("MapActivity", "observeChatBadgeNum: ", ((Throwable)object));
                return kotlin.Unit.INSTANCE;
            case 14:
                ((Float)object).floatValue();
                return kotlin.Unit.INSTANCE;
            default:
                ((Double)object).doubleValue();
                // Posts a MultiTaskRunnable built with 0 to the main looper's queue, so it runs
                // later on the main thread whichever thread calls this.
                new Handler(Looper.getMainLooper()).post(new MultiTaskRunnable(0));
                return kotlin.Unit.INSTANCE;
        }
    }
}
