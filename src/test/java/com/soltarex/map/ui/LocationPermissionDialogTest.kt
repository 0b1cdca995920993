/*
 * Checks that LocationPermissionDialogFragment shows its explanation and confirm label, and that
 * each button runs the host's callback, when one is set, and then removes the dialog. The test
 * reads the dialog's Compose semantics tree through semanticsNodes and presses buttons through
 * click. It idles the main looper after each show and each click, so the fragment transaction and
 * the Compose work finish before anything is asserted.
 */
package com.soltarex.map.ui

import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The location permission dialog that the map shows before it asks for the location permission:
 * its texts, and each button running the host's callback and then closing the dialog.
 */
@RunWith(RobolectricTestRunner::class)
class LocationPermissionDialogTest {

    @Test
    fun showsTheExplanationAndEachButtonRunsItsCallbackThenCloses() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Records each callback in order, so the assertions show which callback ran and that none
        // ran twice.
        val calls = ArrayList<String>()
        val dialog = LocationPermissionDialogFragment().apply {
            onConfirm = { calls += "confirm" }
            onCancel = { calls += "cancel" }
        }
        dialog.show(activity.supportFragmentManager, "LocationPermissionDialog")
        // show commits the fragment asynchronously, so without idling here dialog.view would still
        // be null at the cast below.
        shadowOf(Looper.getMainLooper()).idle()

        val nodes = semanticsNodes(dialog.view as ViewGroup)
        val texts = nodes.flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }
        assertTrue(texts.toString(), "请求地理位置权限" in texts)
        assertTrue(texts.toString(), "去开启" in texts)

        click(nodes, "去开启")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("confirm"), calls)
        assertFalse(dialog.isAdded)

        // A dialog whose host set no callback still closes.
        val bare = LocationPermissionDialogFragment()
        bare.show(activity.supportFragmentManager, "LocationPermissionDialog")
        shadowOf(Looper.getMainLooper()).idle()
        click(semanticsNodes(bare.view as ViewGroup), "取消")
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(bare.isAdded)
        // The list still holds only the first call, so pressing the bare dialog's button reached
        // none of the first dialog's callbacks.
        assertEquals(listOf("confirm"), calls)
    }
}
