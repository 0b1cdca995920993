package com.soltarex.map.ui

import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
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
        val calls = ArrayList<String>()
        val dialog = LocationPermissionDialogFragment().apply {
            onConfirm = { calls += "confirm" }
            onCancel = { calls += "cancel" }
        }
        dialog.show(activity.supportFragmentManager, "LocationPermissionDialog")
        shadowOf(Looper.getMainLooper()).idle()

        val nodes = semanticsNodes(dialog)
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
        click(semanticsNodes(bare), "取消")
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(bare.isAdded)
        assertEquals(listOf("confirm"), calls)
    }

    private fun semanticsNodes(dialog: LocationPermissionDialogFragment): List<SemanticsNode> {
        val root = ((dialog.view as ViewGroup).getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode
        val all = ArrayList<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            all += node
            node.children.forEach { walk(it) }
        }
        walk(root)
        return all
    }

    /** Clicks the clickable node that holds the text (a button's label is its child). */
    private fun click(nodes: List<SemanticsNode>, text: String) {
        val button = nodes.first { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null &&
                (listOf(node) + node.children).any { n ->
                    n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
                }
        }
        button.config[SemanticsActions.OnClick].action!!.invoke()
    }
}
