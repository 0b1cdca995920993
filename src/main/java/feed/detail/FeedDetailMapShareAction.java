/*
 * Two-argument callback chosen by kind. Kind 0 zooms the detail activity's map to a captured point
 * at level 15 and ignores both arguments. Any other kind treats the arguments as a clicked share
 * target and its row position and adds that target to the adapter's selection.
 */
package feed.detail;

import android.view.View;
import android.view.ViewGroup;

import com.soltarex.entitys.chat.ShareTargetBean;
import com.soltarex.feed.detail.FeedDetailActivity;
import com.soltarex.share.R$string;
import com.soltarex.share.ShareUserAdapter;
import com.soltarex.utils.view.TopToast;
import com.lorvodex.redmap.basemap.model.XYLatLng;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;

public final class FeedDetailMapShareAction implements Function2 {

    public final int kind;

    public final Object first;

    public final Object second;

    public FeedDetailMapShareAction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                FeedDetailActivity feedDetailActivity = (FeedDetailActivity) this.first;
                XYLatLng xYLatLng = (XYLatLng) this.second;
                feedDetailActivity.getMapView().setCameraZoom(xYLatLng, 15.0f);
                return Unit.INSTANCE;
            }
            default: {
                ShareUserAdapter adapter = (ShareUserAdapter) this.first;
                View view = (ViewGroup) this.second;
                ShareTargetBean bean = (ShareTargetBean) obj;
                // The second argument is unboxed, so it must be a non-null Integer.
                int position = (Integer) obj2;
                // At most 9 users can be selected. With 9 already chosen, a top toast shows the
                // limit hint and the selection, row and listener are left unchanged.
                if (adapter.selectedUsers.size() >= 9) {
                    TopToast.show(view.getContext(),
                            view.getContext().getResources().getString(R$string.share_user_max_hint), 0L, 12);
                } else {
                    ArrayList selectedUsers = adapter.selectedUsers;
                    selectedUsers.add(bean);
                    // Only the clicked row is refreshed. The listener then receives the adapter's
                    // own selection list itself rather than a copy.
                    adapter.notifyItemChanged(position);
                    adapter.onSelectionChanged.invoke(selectedUsers);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
