/*
 * Bundles many small one-argument lambdas into one Function1, with the integer type fixed at
 * construction picking the body. Most branches take a Throwable and either log it or drop it,
 * returning Unit. Others act as predicates returning a Boolean, as mappers returning a new value,
 * or as side effects on the objects passed in. Each branch casts the argument to the class it
 * expects, so a wrong argument throws ClassCastException. The default branch takes any type not
 * listed and expects a String.
 */
package app.dispatch;

import android.util.TypedValue;
import album.ui.TypedItem;
import app.log.AppLogger;
import im.IMEventBus;
import app.chat.display.ImLog;
import app.map.marker.BaseMarkerManager;
import bitmap.cache.BitmapSizeCalculator;
import shape.RoundShape;
import unnamed.LifecycleLogUtils;
import unnamed.MixedMathStringUtils;

import com.soltarex.account.login.activity.CampusOnBoardingActivity;
import com.soltarex.album.preview.view.MaterialPreviewActivity;
import com.soltarex.album.preview.view.MaterialPreviewAdapterV2;
import com.soltarex.album.select.core.MaterialSelectFragment;
import com.soltarex.album.select.ui.item.MaterialItem;
import com.soltarex.album.select.ui.tab.MaterialFormTabViewHolder;
import com.soltarex.chat.conversation.ChatActivity;
import com.soltarex.chat.conversation.GroupChatActivity;
import com.soltarex.chat.datacenter.database.entity.Message;
import com.soltarex.chat.datacenter.user.GroupUserRepository;
import com.soltarex.chat.input.pluspanel.ChatPlusView;
import com.soltarex.chat.messagepage.model.BannerSection;
import com.soltarex.chat.messagepage.view.MessageListFragment;
import com.soltarex.entitys.PoiOnMap;
import com.soltarex.map.ui.MapActivity;
import com.soltarex.map.ui.MapViewModel;
import com.soltarex.post.activity.CampusPostActivity;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.functions.Function1;

/**
 * Single-argument function shared by several screens (error handlers, filters and mappers); {@code type} selects it.
 */
public final class MappingFunction implements Function1 {
    /**
     * Set once in the constructor; 0 to 17 have their own branch, and any other value falls to the
     * default string mapper.
     */
    public final int type;

    public MappingFunction(int arg1) {
        this.type = arg1;
    }

    @Override
    public final Object invoke(final Object object) {
        // Read only by case 16, as the value returned when both ids are present.
        boolean flag = true;
        switch(this.type) {
            case 0: {
                Throwable throwable = (Throwable) object;
                int classInit = CampusOnBoardingActivity.$stable;
                String message = throwable.getMessage();
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                Throwable throwable = (Throwable) object;
                WeakReference<BitmapSizeCalculator> weakReference = MaterialPreviewActivity.callbackRef;
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                Throwable throwable = (Throwable) object;
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                Throwable throwable = (Throwable) object;
                int gridSpacing = MaterialSelectFragment.$stable;
                // Logs at warn level with the exception's localized message as the text; case 4
                // logs under the same tag at error level with a fixed text.
                AppLogger.warn("MaterialSelectFragment", throwable.getLocalizedMessage(), throwable);
                return kotlin.Unit.INSTANCE;
            }
            case 4: {
                Throwable throwable = (Throwable) object;
                int gridSpacing = MaterialSelectFragment.$stable;
                AppLogger.error("MaterialSelectFragment", "jumpCamera: Error receiving MaterialSelectStartCaptureEvent", throwable);
                return kotlin.Unit.INSTANCE;
            }
            case 5: {
                TypedItem typedItem = (TypedItem) object;
                int spacing = MaterialFormTabViewHolder.$stable;
                // Works as a predicate: true only for MaterialItem instances, and false for null,
                // since instanceof is false for null.
                return typedItem instanceof MaterialItem;
            }
            case 6:
                Objects.toString((Throwable) object);
                return kotlin.Unit.INSTANCE;
            case 7: {
                Throwable throwable = (Throwable) object;
                int modeNone = ChatActivity.$stable;
                ImLog.debug("ChatViewModel", "watchMsgExtraChangeError: " + throwable);
                return kotlin.Unit.INSTANCE;
            }
            case 8: {
                Throwable throwable = (Throwable) object;
                int tag = GroupChatActivity.$stable;
                ImLog.debug("GroupChatActivity", "GroupQuitEvent error: " + throwable);
                return kotlin.Unit.INSTANCE;
            }
            case 9: {
                Message message = (Message) object;
                // Publishes the message to the shared IMEventBus subject with onNext; the function
                // itself returns Unit.
                IMEventBus.messageSubject.onNext(message);
                return kotlin.Unit.INSTANCE;
            }
            case 10:
                // Returns whatever acknowledgeUsers gives for the list, so this branch maps a
                // value instead of handling an error.
                return GroupUserRepository.acknowledgeUsers(((List)object));
            case 11: {
                RoundShape roundShape = (RoundShape) object;
                int initialPage = ChatPlusView.initialPage;
                // Sets a corner radius of 2.5 in DIP units, converted to pixels by dipToPixels.
                roundShape.cornerRadius = LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 2.5F);
                return kotlin.Unit.INSTANCE;
            }
            case 12: {
                int initialValue = MessageListFragment.INITIAL_VALUE;
                // Cases 12 and 13 are the same filter: true only for BannerSection items, and
                // false for null.
                return object instanceof BannerSection;
            }
            case 13: {
                int initialValue = MessageListFragment.INITIAL_VALUE;
                return object instanceof BannerSection;
            }
            case 14: {
                Throwable throwable = (Throwable) object;
                int classInit = MapActivity.$stable;
                AppLogger.error("MapActivity", "handleSchoolSelect: ", throwable);
                return kotlin.Unit.INSTANCE;
            }
            case 15:
                // The message text goes in as the second argument and the tag as the last one.
                LifecycleLogUtils.logDebugMessage("Launch report failed: ", ((Throwable)object).getMessage(), "MapActivity");
                return kotlin.Unit.INSTANCE;
            case 16: {
                // For example, schoolId "12" with campusId "" gives false; when both are non-empty
                // the branch returns flag, which is true. An empty school id returns false before
                // the campus id is read.
                PoiOnMap poiOnMap = (PoiOnMap)object;
                int classInit = MapViewModel.$stable;
                // Only points that carry both a school id and a campus id pass.
                return (poiOnMap.getSchoolId().length() > 0 ? 1 : 0) == 0
                        || (poiOnMap.getCampusId().length() > 0 ? 1 : 0) == 0 ? false : flag;
            }
            case 17: {
                BaseMarkerManager markerManager = (BaseMarkerManager) object;
                // Accepts every marker manager: this predicate always answers TRUE.
                return Boolean.TRUE;
            }
            default: {
                String text = (String) object;
                int zeroValue = CampusPostActivity.$stable;
                // Wraps the text in corner brackets; for example, "Library" becomes 「Library」.
                return MixedMathStringUtils.concat3Strings("「", text, "」");
            }
        }
    }
}
