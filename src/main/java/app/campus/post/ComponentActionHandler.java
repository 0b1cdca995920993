/*
 * Routes one callback object into one of three behaviours, chosen by the mode fixed at
 * construction. Mode 0 takes an InfoModel and hands it, with the activity, to a DispatchRunnable
 * run on the UI thread. Mode 1 takes a ComponentKey and opens the picker for time, group, fee or
 * people count. Any other mode takes a String and asks the ViewModel to update its info through a
 * CommentIdMatcher. The time picker is given a new handler in mode 2, so its result comes back
 * into this class's default branch.
 */
package app.campus.post;

import androidx.lifecycle.LifecycleOwnerKt;

import app.campus.picker.AmountInputDialog;
import app.campus.picker.DateTimePickerDialog;
import app.campus.picker.NumberPickerDialog;
import com.soltarex.entitys.post.ComponentKey;
import com.soltarex.entitys.post.InfoModel;
import com.soltarex.post.activity.CampusPostActivity;
import com.soltarex.post.viewmodel.CampusPostViewModel;
import dispatch.DispatchRunnable;
import app.feed.comment.CommentIdMatcher;
import kotlin.jvm.functions.Function1;

/**
 * 组件动作处理器。
 *
 * 行为由 mode 决定：
 * 0 = 在 UI 线程应用信息模型，1 = 按组件类型打开对应的选择，其他 = 将选择结果交给 ViewModel。
 */
public final class ComponentActionHandler implements Function1 {
    /**
     * Selects the branch taken in invoke; every value other than 0 and 1 goes to the default
     * branch.
     */
    public final int mode;
    public final CampusPostActivity activity;

    public ComponentActionHandler(CampusPostActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object input) {
        switch (mode) {
            case 0:
                InfoModel info = (InfoModel) input;
                activity.getClass();
                activity.runOnUiThread(new DispatchRunnable(8, info, activity));
                break;
            case 1:
                ComponentKey key = (ComponentKey) input;
                switch (key) {
                    case TIME:
                        activity.getClass();
                        DateTimePickerDialog timeDialog = new DateTimePickerDialog(activity,
                            new ComponentActionHandler(activity, 2));
                        timeDialog.show();
                        break;
                    case GROUP:
                        activity.getClass();
                        // The group chooser runs as a coroutine in the activity's lifecycle scope,
                        // so it is tied to the activity's lifecycle.
                        kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                            (scope, continuation) -> new GroupChooser(activity).choose(continuation));
                        break;
                    case FEE:
                        activity.getClass();
                        AmountInputDialog feeDialog = new AmountInputDialog(activity,
                            new ComponentsRenderer(activity, 2));
                        feeDialog.show();
                        break;
                    case PEOPLE:
                        activity.getClass();
                        InfoModel cur = (InfoModel) activity.getViewModel().getInfoData().getValue();
                        // Starts from 1 when the ViewModel holds no info yet; otherwise the stored
                        // people count is used.
                        int count = 1;
                        if (cur != null) {
                            count = cur.getPeopleNumberInt();
                        }
                        int initialCount;
                        // A negative stored count is clamped, for example -3 becomes 0, so the
                        // picker never starts below 0.
                        if (count < 0) {
                            initialCount = 0;
                        } else {
                            initialCount = count;
                        }
                        // The picked number goes to CampusPostCallback in mode 1, not back into
                        // this class.
                        CampusPostCallback callback = new CampusPostCallback(activity, 1);
                        NumberPickerDialog peopleDialog = new NumberPickerDialog(activity, initialCount, callback);
                        peopleDialog.show();
                        break;
                    default:
                        break;
                }
                break;
            default:
                // Reached for mode 2 and any other unlisted mode; a non-String input makes this
                // cast throw ClassCastException.
                String ctxId = (String) input;
                CampusPostViewModel vm = activity.getViewModel();
                vm.getClass();
                vm.updateInfo((Function1) new CommentIdMatcher(ctxId, 1));
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
