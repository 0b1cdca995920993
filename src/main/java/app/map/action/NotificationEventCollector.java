/*
 * Flow collector for notice-count requests. A successful result with data is handed to the map
 * view model to update its bottom content. An error result is logged with its code and message
 * under the MapActivity tag.
 */
package app.map.action;

import android.util.Log;

import app.mapdata.NoticeCountModel;
import app.network.call.RequestResult;

import com.soltarex.map.ui.MapActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class NotificationEventCollector<T> implements FlowCollector {

    public final MapActivity activity;

    public NotificationEventCollector(MapActivity mapActivity) {
        this.activity = mapActivity;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        RequestResult result2 = (RequestResult) obj;
        if (result2 instanceof RequestResult.SuccessResult) {
            NoticeCountModel noticeCount = (NoticeCountModel) ((RequestResult.SuccessResult) result2).data;
            // A success with null data is skipped.
            if (noticeCount != null) {
                int i = MapActivity.REQUEST_ID;
                this.activity.getViewModel().updateBottomContent(noticeCount);
            }
        }
        // Both checks run on every emission, so a result of neither kind falls through and only
        // Unit is returned.
        if (result2 instanceof RequestResult.ErrorResult) {
            RequestResult.ErrorResult errorResult = (RequestResult.ErrorResult) result2;
            StringBuilder sb = new StringBuilder("获取通知失败: ");
            sb.append(errorResult.code);
            sb.append(", ");
            sb.append(errorResult.message);
            Log.e("MapActivity", sb.toString());
        }
        return Unit.INSTANCE;
    }
}
