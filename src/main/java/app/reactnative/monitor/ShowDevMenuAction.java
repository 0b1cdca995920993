/*
 * Builds and shows the React developer menu for a dev view. Items are assembled from string
 * resources. The debug on/off item is listed only when the view has a dev environment with a
 * bundle type, and its label names the opposite of the current dev support state. A click handler
 * matches the chosen label back to an action: force reload, set the host through a dialog, toggle
 * debug mode, pick a bundle type to mark dirty, or run a cleanup task.
 */
package app.reactnative.monitor;

import alertdialog.ListMenuDialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.appcompat.widget.AppCompatEditText;

import appcore.BackgroundCleanupTask;

import com.lorvodex.xhsreactnative.R;
import com.lorvodex.xhsreactnative.ui.ReactDevView;

import java.util.ArrayList;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class ShowDevMenuAction extends Lambda implements Function1 {
    public final ReactDevView devView;

    public ShowDevMenuAction(ReactDevView reactDevView) {
        super(1);
        devView = reactDevView;
    }

    @Override
    public final Object invoke(Object obj) {
        // The Unit argument carries nothing; the menu is built fresh on each call from the view's
        // current state.
        Unit unit = (Unit) obj;
        final ReactDevView reactDevView = devView;
        ArrayList items = new ArrayList();
        items.add(reactDevView.getResources().getString(R.string.xyreactnative_dev_reload));
        items.add(reactDevView.getResources().getString(R.string.xyreactnative_dev_show_dev_options));
        items.add(reactDevView.getResources().getString(R.string.xyreactnative_dev_set_ip));
        items.add(reactDevView.getResources().getString(R.string.xyreactnative_dev_show_fps));
        // Both the environment and its bundle type must be non-null for the toggle item to appear.
        if (reactDevView.getMDevEnv() != null && reactDevView.getMDevEnv().getBundleType() != null) {
            items.add(reactDevView.getResources().getString(reactDevView.getMDevEnv().isDevSupport() ? R.string.xyreactnative_dev_turn_off : R.string.xyreactnative_dev_turn_on));
        }
        items.add(reactDevView.getResources().getString(R.string.xyreactnative_dev_show_instance_status));
        items.add(reactDevView.getResources().getString(R.string.xyreactnative_dev_clear_all_instance));
        items.add(reactDevView.getResources().getString(R.string.xyreactnative_dev_mark_instance_dirty));
        items.add(reactDevView.getResources().getString(R.string.xyreactnative_dev_cache_engine));
        // The click handler reads from this array, so its positions always match the list shown.
        String[] itemsArray = (String[]) items.toArray(new String[0]);
        ListMenuDialog dialog = new ListMenuDialog(reactDevView.getContext(), itemsArray);
        ListMenuDialog mDialog = dialog;
        mDialog.title = reactDevView.getResources().getString(R.string.xyreactnative_dev_menu);
        // Each item acts by its text, as the list shifts when the on/off item is left out.
        mDialog.itemClickListener = (dialogInterface, which) -> {
            String item = itemsArray[which];
            Context context = reactDevView.getContext();
            if (item.equals(context.getString(R.string.xyreactnative_dev_reload))) {
                // Reload runs only when a force reload callback is set.
                if (reactDevView.getForceReloadCallback() != null) {
                    reactDevView.getForceReloadCallback().invoke();
                }
            } else if (item.equals(context.getString(R.string.xyreactnative_dev_set_ip))) {
                // Each host dialog gets a fresh edit box and a fresh preferences editor;
                // DebugHostDialogListener saves the host and reloads when OK is pressed.
                AppCompatEditText input = new AppCompatEditText(context);
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                new AlertDialog.Builder(context).setView(input).setPositiveButton(android.R.string.ok, new DebugHostDialogListener(input, editor, reactDevView)).show();
            } else if (item.equals(context.getString(R.string.xyreactnative_dev_turn_off)) || item.equals(context.getString(R.string.xyreactnative_dev_turn_on))) {
                // Sets the opposite of the current dev support flag; this branch is reachable only
                // when the toggle item was listed, which already required a dev environment.
                reactDevView.setDebugMode(!reactDevView.getMDevEnv().isDevSupport());
            } else if (item.equals(context.getString(R.string.xyreactnative_dev_mark_instance_dirty))) {
                // The bundle type is checked again here because the mark-dirty item is listed even
                // without a dev environment.
                if (reactDevView.getMDevEnv() != null && reactDevView.getMDevEnv().getBundleType() != null) {
                    ReactDevView.showBundleTypeDialog(context, reactDevView.getMDevEnv().getBundleType());
                }
            } else if (item.equals(context.getString(R.string.xyreactnative_dev_clear_all_instance))) {
                // run is called directly, so the cleanup executes on the click thread rather than
                // being scheduled.
                new BackgroundCleanupTask(5).run();
            }
        };
        // The dialog is shown only after the title and listener are set, so no click can arrive
        // before the handler exists.
        dialog.show();
        return Unit.INSTANCE;
    }
}
