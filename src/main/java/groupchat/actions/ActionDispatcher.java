/*
 * Wraps one of two UI actions as a no-argument callback, with three untyped arguments cast in each
 * branch. Id 1 first posts a session reset event for the current place id. It then detaches the
 * layer view, clears every piece of shared place detail state, and only then runs the caller's
 * callback. Any other id sets a chosen category on a campus post screen and then applies a list of
 * component keys with that screen's info model.
 */
package groupchat.actions;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.soltarex.entitys.post.InfoModel;
import com.soltarex.post.activity.CampusPostActivity;
import com.soltarex.post.model.CampusPostEntranceMainModel;


import kotlin.Unit;

import eventbus.RxBus;


import java.util.List;
import kotlin.jvm.functions.Function0;

import app.events.SessionResetEvent;

import app.poi3.PoiDetailService;

/**
 * classId selects one of four unrelated actions. first, second and third are cast per case, so
 * their types must match the chosen id. Id 1 closes the map's place detail layer.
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
            case 1:
                ViewGroup viewGroup = (ViewGroup) first;
                FrameLayout frameLayout = (FrameLayout) second;
                Function0 callback = (Function0) third;
                // The id is read before the shared state is cleared below, so the event names the
                // place that was open; a null id is sent as an empty string.
                String id = PoiDetailService.Companion.getPoiId();
                if (id == null) {
                    id = "";
                }
                SessionResetEvent sessionResetEvent = new SessionResetEvent(id);
                RxBus.post(sessionResetEvent);
                // The callback runs last, after the view is removed and visible is false, so
                // whatever it does sees the layer fully closed.
                viewGroup.removeView(frameLayout);
                PoiDetailService.Companion.setLayoutRef(null);
                PoiDetailService.Companion.setPresenterRef(null);
                PoiDetailService.Companion.setPoiId(null);
                PoiDetailService.Companion.setOffsetApplied(false);
                PoiDetailService.Companion.setVisible(false);
                callback.invoke();
                return Unit.INSTANCE;
            // Ids 0 and 2 (another version's GroupChatRepository.refreshGroupChatInfos and
            // MapActivity.handleSelection, members no file holds) are left out: nothing makes them.
            // Any id other than 1 lands here.
            default:
                CampusPostActivity campusPostActivity = (CampusPostActivity) first;
                CampusPostEntranceMainModel campusPostEntranceMainModel = (CampusPostEntranceMainModel) second;
                List list = (List) third;
                int postInitMarker = CampusPostActivity.$stable;
                // An empty InfoModel stands in when the view model holds no value, so
                // applyComponentsFromKeys always receives a non-null model.
                InfoModel infoModel = (InfoModel) campusPostActivity.getViewModel().getInfoData().getValue();
                if (infoModel == null) {
                    infoModel = new InfoModel();
                }
                // The selected category is set before the key list is applied.
                campusPostActivity.onCategorySelected(campusPostEntranceMainModel);
                campusPostActivity.applyComponentsFromKeys(list, infoModel);
                return Unit.INSTANCE;
        }
    }
}
