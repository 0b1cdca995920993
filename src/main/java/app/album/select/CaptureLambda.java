/*
 * Groups five callbacks behind one Function1, with id choosing the branch and two captured objects
 * feeding it. The branches cover an album repository load failure, confirming a remark name, a
 * chat repository failure, showing a quote in the input box and measuring a notification bar. Each
 * branch casts its argument and captured values, acts, and returns Unit.INSTANCE.
 */
package app.album.select;

import android.database.Cursor;
import android.view.ViewStub;

import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.layout.LayoutCoordinatesKt;

import albumrepo.AlbumRepository;

import app.log.AppLogger;
import app.notificationbar.NotificationBarAnimationState;
import app.typetoken.RemarkNameDialog;

import com.soltarex.base.R;
import com.soltarex.chat.datacenter.chat.ChatRepository;
import com.soltarex.chat.input.IMInputBox;
import com.soltarex.utils.view.TopToast;

import kotlin.Unit;

import function.Function1;
import function.Function2;

/** Callbacks with two captured values, selected by {@code id}. */
public final class CaptureLambda implements Function1 {
    public final int id;
    public final Object first;
    public final Object second;

    public CaptureLambda(int i, Object obj, Object obj2) {
        this.id = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.id) {
            case 0:
                {
                    AlbumRepository owner = (AlbumRepository) this.first;
                    Cursor cursor = (Cursor) this.second;
                    Throwable th = (Throwable) obj;
                    // Resets loading rather than syncing, then refreshes the loading state and
                    // closes a still-open cursor. This is the same cleanup LoadCloseAction
                    // performs, plus a log flush.
                    owner.loading = false;
                    owner.updateLoadingState();
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                    AppLogger.flush();
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    RemarkNameDialog dialog = (RemarkNameDialog) this.first;
                    String remark = (String) this.second;
                    kotlin.jvm.functions.Function2<String, String, Unit> function2 = dialog.onConfirm;
                    // onConfirm is optional; the toast and the dismiss happen whether or not it is
                    // set.
                    if (function2 != null) {
                        function2.invoke(dialog.remark.getUserId(), remark);
                    }
                    TopToast.show(dialog.getContext(),
                            dialog.getContext().getString(R.string.common_dialog_has_add), 0L, 12);
                    dialog.dismiss();
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    ChatRepository repo = (ChatRepository) this.first;
                    kotlin.jvm.functions.Function1 onFailed = (kotlin.jvm.functions.Function1) this.second;
                    Throwable th = (Throwable) obj;
                    AppLogger.error(repo.getTAG(), th);
                    if (onFailed != null) {
                        String message = th.getMessage();
                        // A throwable without a message reports the literal error, so onFailed
                        // never receives null. When onFailed is null the report is skipped, but
                        // the error is still logged.
                        onFailed.invoke(message != null ? message : "error");
                    }
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    IMInputBox iMInputBox = (IMInputBox) this.first;
                    String str = (String) this.second;
                    ViewStub viewStub = (ViewStub) obj;
                    // Shows the captured text as a quote through IMInputBox.showQuote; the
                    // ViewStub argument is only cast.
                    IMInputBox.showQuote(iMInputBox, str);
                    return Unit.INSTANCE;
                }
            default:
                {
                    NotificationBarAnimationState state = (NotificationBarAnimationState) this.first;
                    Function1 setContentWidth = (Function1) this.second;
                    LayoutCoordinates layoutCoordinates = (LayoutCoordinates) obj;
                    // onInitialized fires only while isInitialized is false, and this branch does
                    // not change that flag. The value passed on each call is the right edge of the
                    // layout's bounds in root coordinates.
                    if (!state.isInitialized) {
                        state.onInitialized.invoke();
                    }
                    setContentWidth.invoke(LayoutCoordinatesKt.boundsInRoot(layoutCoordinates).getRight());
                    return Unit.INSTANCE;
                }
        }
    }
}
