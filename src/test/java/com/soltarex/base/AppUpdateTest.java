package com.soltarex.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.soltarex.base.update.AppUpdateDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The update prompt, opened with its intent extras: update opens the app's store page, cancel
 * closes it; a forced update has no cancel and ignores back.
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
        AppUpdateDialogActivity activity = open("").get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("新版本", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("修复了一些问题", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());

        dialog.findViewById(R.id.btn_update).performClick();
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
}
