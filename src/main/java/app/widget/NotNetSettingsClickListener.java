/*
 * On click, starts the system Settings screen with the android.settings.SETTINGS action from the
 * NotNetBarView's context; the clicked view is not used.
 */
package app.widget;

import android.content.Intent;
import android.view.View;

import com.lorvodex.widgets.NotNetBarView;

public final class NotNetSettingsClickListener implements View.OnClickListener {
    public final NotNetBarView barView;

    public NotNetSettingsClickListener(NotNetBarView notNetBarView) {
        this.barView = notNetBarView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Intent intent = new Intent("android.settings.SETTINGS");
        this.barView.context.startActivity(intent);
    }
}
