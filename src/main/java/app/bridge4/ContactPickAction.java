/*
 * Starts the system contact picker for a bridge call. It first stores the caller's callback in
 * ContactPicker.callback so that handleContactResult can answer it when request 4002 returns.
 */
package app.bridge4;

import android.app.Activity;
import android.content.Intent;

import app.plugin.ResultCallback;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
public final class ContactPickAction extends Lambda implements Function0 {
    public final ResultCallback callback;
    public final Activity activity;

    public ContactPickAction(Activity activity, ResultCallback resultCallback) {
        super(0);
        this.callback = resultCallback;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        ContactPicker.callback = this.callback;
        Intent intent = new Intent("android.intent.action.PICK");
        intent.setType("vnd.android.cursor.dir/contact");
        Activity activity = this.activity;
        // If no installed app handles the pick intent, nothing is launched and no result is sent
        // from here.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, 4002);
        }
        return Unit.INSTANCE;
    }
}
