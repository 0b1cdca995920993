package com.soltarex.map.ui

import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

/** Every semantics node of the Compose view that is host's first child. */
internal fun semanticsNodes(host: ViewGroup): List<SemanticsNode> {
    val root = (host.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode
    val all = ArrayList<SemanticsNode>()
    fun walk(node: SemanticsNode) {
        all += node
        node.children.forEach { walk(it) }
    }
    walk(root)
    return all
}

/** Clicks the clickable node that holds the text (a row's or button's label is its child). */
internal fun click(nodes: List<SemanticsNode>, text: String) {
    val row = nodes.first { node ->
        node.config.getOrNull(SemanticsActions.OnClick) != null &&
            (listOf(node) + node.children).any { n ->
                n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
            }
    }
    row.config[SemanticsActions.OnClick].action!!.invoke()
}
