/*
 * Checks the update prompt in two ways. open builds AppUpdateDialogActivity from an Intent with
 * title, content and type extras and runs it through setup. upgradeAlert sends the same request
 * through the bridge module of a page from openCampusRnPage. Each test reads the prompt back as
 * the latest Dialog that Robolectric saw shown, clicks its buttons, and checks the started Intent,
 * whether the Activity finishes, or whether the Dialog can be cancelled.
 */
package com.soltarex.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.lorvodex.rn.bridge.xyrnbridge.ReactXYBridgeModule;
import com.lorvodex.xhsreactnative.ui.PromiseAnswer;
import com.lorvodex.xhsreactnative.ui.RnTestSupportKt;
import com.soltarex.base.update.AppUpdateDialogActivity;
import com.soltarex.campus.Routes;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The update prompt, as an RN page asks for it through the campus bridge (upgradeAlert), and as its
 * Activity shows it from its intent extras: update opens the app's store page, cancel closes it; a
 * forced (hard) update has no cancel and ignores back.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    private static ActivityController<AppUpdateDialogActivity> open(String type) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AppUpdateDialogActivity.class)
                .putExtra("title", "新版本")
                .putExtra("content", "修复了一些问题")
                .putExtra("type", type);
        return Robolectric.buildActivity(AppUpdateDialogActivity.class, intent).setup();
    }

    @Test
    public void updateOpensTheStoreAndCancelCloses() {
        // An empty type gives the prompt with a cancel button, unlike "force" below.
        AppUpdateDialogActivity activity = open("").get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("新版本", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("修复了一些问题", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());

        dialog.findViewById(R.id.btn_update).performClick();
        // The store Intent is read from the prompt Activity's own shadow, since that Activity
        // started it.
        Intent store = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());

        dialog.findViewById(R.id.btn_cancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void forcedUpdateCannotBeClosed() {
        ActivityController<AppUpdateDialogActivity> controller = open("force");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_cancel).getVisibility());
        controller.get().onBackPressed();
        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void theRnPagesUpgradeAlertShowsThePromptAndAHardOneCannotBeClosed() throws Exception {
        ReactXYBridgeModule bridge = RnTestSupportKt.openCampusRnPage().getNativeModule(ReactXYBridgeModule.class);
        upgradeAlert(bridge, "soft");
        Dialog soft = ShadowDialog.getLatestDialog();
        assertEquals("新版本", ((TextView) soft.findViewById(R.id.tv_title)).getText().toString());
        soft.findViewById(R.id.btn_update).performClick();
        // Starts made from the bridge's prompt are read through Routes.nextStarted, from the
        // application's record of started Activities. The store uri carries the package of the
        // Dialog's context.
        assertEquals("market://details?id=" + soft.getContext().getPackageName(), Routes.nextStarted().getDataString());

        upgradeAlert(bridge, "hard");
        Dialog hard = ShadowDialog.getLatestDialog();
        assertFalse(soft.isShowing());
        assertEquals(View.GONE, hard.findViewById(R.id.btn_cancel).getVisibility());
        // A Dialog that is not cancelable is not dismissed by back or by a touch outside it.
        assertFalse(Shadows.shadowOf(hard).isCancelable());
    }

    /**
     * Sends one upgradeAlert call with the given type and title, then waits for its promise
     * answer, which must be JSON with code 0.
     */
    private static void upgradeAlert(ReactXYBridgeModule bridge, String type) throws Exception {
        WritableMap args = Arguments.createMap();
        args.putString("type", type);
        args.putString("title", "新版本");
        PromiseAnswer answer = new PromiseAnswer();
        bridge.call("upgradeAlert", args, answer);
        String result = null;
        // Up to 1000 rounds, about 10 s in all. Each round idles the main looper, where the call's
        // UI work runs, then waits up to 10 ms for an answer.
        for (int i = 0; i < 1000 && result == null; i++) {
            ShadowLooper.idleMainLooper();
            result = answer.getAnswers().poll(10, TimeUnit.MILLISECONDS);
        }
        assertEquals(0, new JSONObject(result).getInt("code"));
    }
}
