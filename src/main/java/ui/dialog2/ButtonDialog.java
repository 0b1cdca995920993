/*
 * Builds a dimmed dialog with no title bar from a DialogInfo: an optional icon, a bold title, a
 * message, and one centered text button for each ButtonInfo, stacked into a LinearLayout. A
 * section is hidden when its value is -1 or empty. Each button's ButtonClickListener runs that
 * button's callback and then closes the dialog. All the view setup happens in the constructor.
 */
package ui.dialog2;


import app.upload.SdkHelper;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvodex.widgets.R;

import theme.ColorResolver;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import unnamed.LifecycleLogUtils;


public final class ButtonDialog extends Dialog {
    public ButtonDialog(Activity activity, DialogInfo info) {
        super(activity);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Window setup comes before setContentView; the transparent background removes the default
        // window background so only the inflated layout draws.
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        Window window2 = getWindow();
        if (window2 != null) {
            window2.setDimAmount(0.5f);
        }
        Window window3 = getWindow();
        if (window3 != null) {
            // This applies the 0.5 dim set above.
            window3.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        setContentView(R.layout.widgets_vertical_button_dialog);
        int icon = info.icon;
        // An icon of -1 means no icon. The image view is set GONE, and both dividers below are
        // shown only when an icon is present.
        if (icon != -1) {
            ((ImageView) findViewById(R.id.xyDialogIconView)).setImageResource(icon);
        } else {
            ((ImageView) findViewById(R.id.xyDialogIconView)).setVisibility(View.GONE);
        }
        SdkHelper.setVisibleIf(findViewById(R.id.xyDialogIconDivider), icon != -1, null);
        SdkHelper.setVisibleIf(findViewById(R.id.xyDialogButtonDivider), icon != -1, null);
        TextView titleView = (TextView) findViewById(R.id.xyDialogTitleView);
        // Keeps the existing typeface family.
        titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
        String title = info.title;
        if (titleView != null) {
            titleView.setText(title);
        }
        // An empty title hides the title view; the title must be non-null because length() is
        // called on it.
        SdkHelper.setVisibleIf(titleView, title.length() > 0, null);
        String message = info.message;
        TextView messageView = (TextView) findViewById(R.id.xyDialogMessageView);
        if (messageView != null) {
            messageView.setText(message);
        }
        // The message follows the same rule: an empty message hides its view, and a null message
        // cannot reach length().
        SdkHelper.setVisibleIf(messageView, message.length() > 0, null);
        Iterable<ButtonInfo> buttons = info.buttons;
        // The capacity hint is the collection's size when buttons is a Collection, else 10; it
        // only presizes the list.
        ArrayList<TextView> buttonViews = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(buttons, 10));
        Iterator<ButtonInfo> it = buttons.iterator();
        while (it.hasNext()) {
            ButtonInfo buttonInfo = it.next();
            TextView buttonView = new TextView(getContext());
            buttonView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The same padding goes on all four sides, taken from dipToPixels with 16 and
            // truncated to an int.
            int dipToPixels = (int) LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 16);
            buttonView.setPadding(dipToPixels, dipToPixels, dipToPixels, dipToPixels);
            // text is a string resource id, resolved through the view's context.
            buttonView.setText(buttonView.getContext().getString(buttonInfo.text));
            // The theme blue is set first as the default. A textColor other than -1 overrides it,
            // and ButtonInfo's constructor sets -1, so buttons built that way keep the theme
            // color.
            buttonView.setTextColor(ColorResolver.getColor(R.color.xhsTheme_colorNaviBlue));
            buttonView.setGravity(Gravity.CENTER);
            int textColor = buttonInfo.textColor;
            if (textColor != -1) {
                buttonView.setTextColor(textColor);
            }
            // Each button gets its own listener holding this dialog, so a click runs only that
            // button's callback before dismissing.
            buttonView.setOnClickListener(new ButtonClickListener(this, buttonInfo));
            buttonViews.add(buttonView);
        }
        // Views are built first and then attached to xyDialogButtonLayout in the order of
        // info.buttons. An empty list adds no buttons.
        for (TextView buttonView : buttonViews) {
            ((LinearLayout) findViewById(R.id.xyDialogButtonLayout)).addView(buttonView);
        }
    }
}
