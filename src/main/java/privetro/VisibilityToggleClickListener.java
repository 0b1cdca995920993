package privetro;

import android.view.View;

import com.lorvodex.privetro.PriveTroActivity;

public final class VisibilityToggleClickListener implements View.OnClickListener {
    public final PriveTroActivity activity;

    public VisibilityToggleClickListener(PriveTroActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only ever makes the view visible, and a view that is already visible is left unchanged.
        if (this.activity.expandableView.getVisibility() != View.VISIBLE) {
            this.activity.expandableView.setVisibility(View.VISIBLE);
        }
    }
}
