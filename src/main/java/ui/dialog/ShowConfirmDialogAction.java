package ui.dialog;

import android.app.Activity;
import android.content.Context;

import kotlin.Unit;

import kotlin.jvm.functions.Function7;

import kotlin.jvm.functions.Function0;

import app.permission.PermissionUtils;

import ui.dialog2.DialogInfo;

public final class ShowConfirmDialogAction implements Function7 {



    @Override
    public Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6, Object obj7) {
        // Argument order is fixed: context, callback, second callback, title, message, then two
        // ints that are unboxed but not used.
        Context context = (Context) obj;
        Function0 function0 = (Function0) obj2;
        Function0 function02 = (Function0) obj3;
        String title = (String) obj4;
        String message = (String) obj5;
        ((Integer) obj6).intValue();
        ((Integer) obj7).intValue();
        DialogInfo dialogInfo = new DialogInfo(title, message, null, 9);
        ConfirmTextDialog dialog = new ConfirmTextDialog(context, dialogInfo);
        // The dialog is shown and stored and the callback run only for a live Activity. Any other
        // context, or one that is finishing, does nothing.
        if ((context instanceof Activity) && !((Activity) context).isFinishing()) {
            PermissionUtils permissionUtils = PermissionUtils.INSTANCE;
            dialog.show();
            PermissionUtils.currentDialog = dialog;
            function0.invoke();
        }
        return Unit.INSTANCE;
    }
}
