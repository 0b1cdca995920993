/*
 * Shows a confirmation dialog with a title, an optional subtitle and two buttons. The constructor
 * inflates the layout, looks up each required child by ID, wraps them in a binding and throws if
 * any is missing. It then makes the window background transparent, sizes the window to three
 * quarters of the screen width and centres it, and attaches a listener to each button.
 * updateContent fills in the texts and switches the spacing depending on whether a subtitle is
 * given, and can be called any time after construction.
 */
package app.campus.picker;

import app.dispatch.ClickHandler;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.Space;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import app.ui.anim.ViewAnimations;

import com.soltarex.post.R;
import com.soltarex.post.databinding.CampusPostExitEditDialogBinding;
import com.lorvodex.ui.roudview.RoundLinearLayout;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class CampusPostExitEditDialog extends Dialog {
    /**
     * Created only after every child view is found, so each of its views is non-null once the
     * constructor returns.
     */
    public final CampusPostExitEditDialogBinding binding;
    public final Function0<Unit> onCancel;
    public final Function0<Unit> onConfirmExit;

    public CampusPostExitEditDialog(Context context, Function0<Unit> onCancel, Function0<Unit> onConfirmExit) {
        super(context);
        this.onCancel = onCancel;
        this.onConfirmExit = onConfirmExit;
        // Inflated with no parent and attachToRoot false, so the returned view is the layout's
        // root and becomes the content view below.
        View inflate = LayoutInflater.from(context).inflate(R.layout.campus_post_exit_edit_dialog, null, false);
        // id always holds the ID last looked up, so when a lookup fails the exception below names
        // that view.
        int id = R.id.btn_cancel;
        Button button = (Button) ViewBindings.findChildViewById(inflate, id);
        // Each lookup runs only if the previous one succeeded; the first missing view falls
        // through every branch to the throw.
        if (button != null) {
            id = R.id.btn_confirm_exit;
            Button button2 = (Button) ViewBindings.findChildViewById(inflate, id);
            if (button2 != null) {
                id = R.id.space24;
                Space space = (Space) ViewBindings.findChildViewById(inflate, id);
                if (space != null) {
                    id = R.id.space4;
                    Space space2 = (Space) ViewBindings.findChildViewById(inflate, id);
                    if (space2 != null) {
                        id = R.id.tv_sub_title;
                        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, id);
                        if (textView != null) {
                            id = R.id.tv_title;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, id);
                            if (textView2 != null) {
                                // The layout's root must be a RoundLinearLayout, or this cast
                                // throws ClassCastException.
                                RoundLinearLayout roundLinearLayout = (RoundLinearLayout) inflate;
                                this.binding = new CampusPostExitEditDialogBinding(roundLinearLayout, button, button2, space, space2, textView, textView2);
                                setContentView(roundLinearLayout);
                                Window window = getWindow();
                                if (window != null) {
                                    // A transparent window background leaves only the layout's own
                                    // drawing visible around its shape.
                                    window.setBackgroundDrawableResource(android.R.color.transparent);
                                }
                                setCancelable(false);
                                setCanceledOnTouchOutside(true);
                                Window window2 = getWindow();
                                if (window2 != null) {
                                    // Width is 75% of the screen width in pixels, e.g. 1080 px
                                    // gives 810 px.
                                    window2.setLayout((int) (window2.getContext().getResources().getDisplayMetrics().widthPixels * 0.75d), ViewGroup.LayoutParams.WRAP_CONTENT);
                                    window2.setGravity(Gravity.CENTER);
                                }
                                // Both buttons get listener objects built from this dialog and the
                                // same number 17.
                                button.setOnClickListener(new com.google.android.material.search.DispatchingClickListener(this, 17));
                                button2.setOnClickListener(new ClickHandler(this, 17));
                                return;
                            }
                        }
                    }
                }
            }
        }
        // For example, if tv_sub_title is absent, id is R.id.tv_sub_title and its resource name
        // appears in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    /**
     * subTitle must not be null, since its length is read; title and the button texts go straight
     * to setText.
     */
    public final void updateContent(String title, String subTitle, String cancelText, String confirmText) {
        CampusPostExitEditDialogBinding campusPostExitEditDialogBinding = this.binding;
        campusPostExitEditDialogBinding.tvTitle.setText(title);
        boolean isSubTitleEmpty = subTitle.length() == 0;
        Space space24 = campusPostExitEditDialogBinding.space24;
        Space space4 = campusPostExitEditDialogBinding.space4;
        TextView tvSubTitle = campusPostExitEditDialogBinding.tvSubTitle;
        // An empty subtitle hides the subtitle view and space4 and shows space24; a non-empty one
        // does the reverse and then sets the text, so repeated calls always restore the matching
        // spacing.
        if (isSubTitleEmpty) {
            ViewAnimations.hideOrGone(tvSubTitle, false, 0L, 7);
            ViewAnimations.hideOrGone(space4, false, 0L, 7);
            ViewAnimations.show(space24);
        } else {
            ViewAnimations.show(tvSubTitle);
            ViewAnimations.show(space4);
            ViewAnimations.hideOrGone(space24, false, 0L, 7);
            tvSubTitle.setText(subTitle);
        }
        campusPostExitEditDialogBinding.btnCancel.setText(cancelText);
        campusPostExitEditDialogBinding.btnConfirmExit.setText(confirmText);
    }
}
