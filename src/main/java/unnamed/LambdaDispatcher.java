package unnamed;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;


import com.soltarex.chat.datacenter.database.entity.Message;
import com.soltarex.chat.datacenter.user.IGroupUserData;
import com.soltarex.chat.messagepage.model.BannerSection;
import com.lorvodex.uploader.api.BatchResult;

import kotlin.jvm.functions.Function1;

import im.IMEventBus;

import java.util.List;

import app.log.AppLogger;

import okhttp3.ResponseBody;

import app.campus.post.DeviceInitTask;

import app.functions.UploadHelper;

/**
 * One Function1 type shared by several call sites. caseId is fixed at construction and picks the
 * branch. Any id without its own case, including 5, runs the default branch, which expects a
 * Double. Cases 3 and 6 are left out: nothing makes them, and no file holds their members.
 */
public final class LambdaDispatcher implements Function1 {
    public final int caseId;

    public LambdaDispatcher(int i) {
        this.caseId = i;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            switch (this.caseId) {
                case 0: {
                    Boolean value = (Boolean) obj;
                    return Unit.INSTANCE;
                }
                case 1: {
                    BatchResult result = (BatchResult) obj;
                    UploadHelper uploadHelper = UploadHelper.instance;
                    return Unit.INSTANCE;
                }
                case 2:
                    // Reads the whole body into memory; an OkHttp body can be consumed only once.
                    // An IOException leaves through the catch below.
                    return ((ResponseBody) obj).string();
                case 4:
                    IMEventBus.messageSubject.onNext((Message) obj);
                    return Unit.INSTANCE;
                case 7: {
                    // Returns true only for BannerSection instances, so this case works as a
                    // filter predicate.
                    return Boolean.valueOf(obj instanceof BannerSection);
                }
                case 8: {
                    Boolean value = (Boolean) obj;
                    return Unit.INSTANCE;
                }
                case 9:
                    ((Double) obj).doubleValue();
                    // DeviceInitTask runs later on the main thread, not inline. A null value
                    // throws on unboxing first.
                    new Handler(Looper.getMainLooper()).post(new DeviceInitTask(0));
                    return Unit.INSTANCE;
                default:
                    Double d = (Double) obj;
                    // Turns a 0-1 fraction into a truncated percent. For example, 0.456 logs 45%.
                    AppLogger.debug("selectUserAvatar", "selectUserAvatar \u5934\u50cf\u4e0a\u4f20\u8fdb\u5ea6: " + ((int) (d.doubleValue() * 100)) + "%");
                    return Unit.INSTANCE;
            }
        } catch (Throwable th) {
            // Checked exceptions pass through unwrapped, with their original type.
            throw rethrow(th);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable is thrown as is.
        throw (T) thrown;
    }
}
