/*
 * Restyles an AlertDialog's positive, negative and neutral buttons when the dialog is shown. Each
 * button goes to PickerHelper.applyButtonStyle with its role name, the picker arguments, the
 * accent flag and the theme's primary text color. It runs as a show listener because
 * AlertDialog.getButton finds the buttons only once the dialog has been created.
 */
package app.datetime.picker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

public final class DialogButtonColorizer implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final Context context;
    public final Bundle arguments;
    public final boolean useAccentColor;

    public DialogButtonColorizer(AlertDialog dialog, FragmentActivity context, Bundle arguments, boolean useAccentColor) {
        this.dialog = dialog;
        this.context = context;
        this.arguments = arguments;
        this.useAccentColor = useAccentColor;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // -1, -2 and -3 are DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE and BUTTON_NEUTRAL.
        Button positive = this.dialog.getButton(-1);
        Button negative = this.dialog.getButton(-2);
        Button neutral = this.dialog.getButton(-3);
        TypedValue value = new TypedValue();
        // Passing true for resolveRefs follows attribute references down to the final value.
        this.context.getTheme().resolveAttribute(android.R.attr.textColorPrimary, value, true);
        int color = ContextCompat.getColor(this.context, value.resourceId != 0 ? value.resourceId : value.data);
        PickerHelper.applyButtonStyle(positive, "positive", this.arguments, this.useAccentColor, color);
        PickerHelper.applyButtonStyle(negative, "negative", this.arguments, this.useAccentColor, color);
        PickerHelper.applyButtonStyle(neutral, "neutral", this.arguments, this.useAccentColor, color);
    }
}
