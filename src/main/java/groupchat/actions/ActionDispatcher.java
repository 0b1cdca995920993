package groupchat.actions;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.soltarex.chat.datacenter.groupchat.GroupChatRepository;
import com.soltarex.entitys.post.InfoModel;
import com.soltarex.map.ui.MapActivity;
import com.soltarex.post.activity.CampusPostActivity;
import com.soltarex.post.model.CampusPostEntranceMainModel;

import kotlin.Unit;

import eventbus.RxBus;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;

import event.SessionResetEvent;

import app.poi3.PoiDetailService;

/**
 * classId selects one of four unrelated actions. first, second and third are cast per case, so
 * their types must match the chosen id.
 */
public final class ActionDispatcher implements Function0 {
    public final int classId;
    public final Object first;
    public final Object second;
    public final Object third;

    public ActionDispatcher(int classId, Object first, Object second, Object third) {
        this.classId = classId;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int classId = this.classId;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (classId) {
            case 0:
                return GroupChatRepository.refreshGroupChatInfos((GroupChatRepository) first, (Map) second, (Function0) third);
            case 1:
                ViewGroup viewGroup = (ViewGroup) first;
                FrameLayout frameLayout = (FrameLayout) second;
                Function0 callback = (Function0) third;
                String id = PoiDetailService.poiId;
                // A missing poiId is posted as an empty string so the event always carries a
                // value.
                if (id == null) {
                    id = "";
                }
                SessionResetEvent sessionResetEvent = new SessionResetEvent(id);
                // Posted before the shared POI state is cleared, so the event still sees the id
                // being closed.
                RxBus.post(sessionResetEvent);
                viewGroup.removeView(frameLayout);
                // Reset every shared POI detail field so the next show starts from nothing.
                PoiDetailService.layoutRef = null;
                PoiDetailService.presenterRef = null;
                PoiDetailService.poiId = null;
                PoiDetailService.offsetApplied = false;
                PoiDetailService.visible = false;
                // The caller's callback runs only after the view is removed and the state is
                // reset.
                callback.invoke();
                return Unit.INSTANCE;
            case 2:
                MapActivity mapActivity = (MapActivity) first;
                String firstValue = (String) second;
                String secondValue = (String) third;
                int mapInitMarker = MapActivity.initMarker;
                mapActivity.handleSelection(firstValue, secondValue);
                return Unit.INSTANCE;
            // Any id other than 0, 1 or 2 lands here.
            default:
                CampusPostActivity campusPostActivity = (CampusPostActivity) first;
                CampusPostEntranceMainModel campusPostEntranceMainModel = (CampusPostEntranceMainModel) second;
                List list = (List) third;
                int postInitMarker = CampusPostActivity.initMarker;
                InfoModel infoModel = (InfoModel) campusPostActivity.getViewModel().infoModel.getValue();
                // Fall back to a default InfoModel when the view model holds none yet.
                if (infoModel == null) {
                    infoModel = new InfoModel(null, 0, null, null, 15, null);
                }
                campusPostActivity.onCategorySelected(campusPostEntranceMainModel);
                campusPostActivity.applyComponentsFromKeys(list, infoModel);
                return Unit.INSTANCE;
        }
    }
}
