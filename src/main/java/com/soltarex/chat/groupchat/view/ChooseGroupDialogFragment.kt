/*
 * A bottom sheet that lets the user pick one of their groups. onCreate reads the source, starts
 * collecting the view model's list state and requests a load. onCreateDialog builds the view, the
 * binding and the adapter, and onStart sizes the sheet. Tapping a group only marks it in the
 * adapter; confirm reports the marked group and dismisses. Close and cancel report null. Both
 * create entries open CreateGroupDialog with the same source, and a created group reloads the
 * list.
 */
package com.soltarex.chat.groupchat.view

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.soltarex.chat.R
import com.soltarex.chat.databinding.BottomSheetChooseGroupBinding
import com.soltarex.chat.groupchat.viewmodel.GroupListState
import com.soltarex.chat.groupchat.adapter.GroupListAdapter
import com.soltarex.chat.groupchat.viewmodel.GroupViewModel
import com.soltarex.entitys.chat.GroupInfo
import kotlinx.coroutines.launch

/**
 * onGroupSelected receives the chosen group. It receives null on cancel or close, or when confirm
 * finds no selected group.
 */
class ChooseGroupDialogFragment : BottomSheetDialogFragment() {
    /**
     * Assigned in onCreateDialog; the state collector reads it only once the fragment has started.
     */
    lateinit var binding: BottomSheetChooseGroupBinding
    val viewModel by viewModels<GroupViewModel>()
    lateinit var adapter: GroupListAdapter
    var onGroupSelected: ((GroupInfo?) -> Unit)? = null
    /**
     * Passed on to CreateGroupDialog. It stays empty when no "arg_source" argument is given.
     */
    private var source = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        source = arguments?.getString("arg_source").orEmpty()
        // Fill the list with the loaded groups, or show the empty state. Collected from STARTED, as
        // the list and its adapter are made in onCreateDialog, after onCreate: an answer that
        // comes at once (the load below) would otherwise find no adapter.
        lifecycleScope.launchWhenStarted {
            viewModel.groupList.collect { state ->
                // The view model answers a non-empty list as Success and an empty one as Loading;
                // Idle is the state before and between loads.
                if (state is GroupListState.Idle) return@collect
                // The safe cast gives null for any state other than Success, so such a state shows
                // the empty layout.
                val groups = (state as? GroupListState.Success)?.groups.orEmpty()
                if (groups.isEmpty()) {
                    ShowEmptyState()
                } else {
                    binding.rvGroupList.visibility = View.VISIBLE
                    binding.layoutEmpty.visibility = View.GONE
                    binding.btnConfirm.visibility = View.VISIBLE
                    // Replaces the whole list. The adapter's selectedGroupId survives the reload,
                    // so a group still present keeps its badge.
                    adapter.items.clear()
                    adapter.items.addAll(groups)
                    adapter.notifyDataSetChanged()
                }
            }
        }

        // Issued after the collector is registered, so the result is handled once the fragment
        // starts.
        viewModel.loadGroupList()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val inflater = LayoutInflater.from(context)
        // Inflated with no parent and then made the dialog's content.
        val view = inflater.inflate(R.layout.bottom_sheet_choose_group, null, false)
        binding = BottomSheetChooseGroupBinding.bind(view)
        dialog.setContentView(view)

        // Fades downward from opaque #F5F5F5 to the same colour at zero alpha.
        val shadow = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(
                Color.parseColor("#F5F5F5"),
                Color.parseColor("#00F5F5F5")
            )
        )
        binding.topShadowView.background = shadow

        // Closing reports no group, as a cancel does, so a caller waiting on the choice goes on.
        binding.btnClose.setOnClickListener { onGroupSelected?.invoke(null); dismiss() }
        binding.btnCreateGroupEmpty.setOnClickListener { ShowCreateGroupDialog() }
        binding.btnConfirm.setOnClickListener {
            // Gives null when no group is marked or the marked id is no longer in the list.
            val selected = adapter.items.firstOrNull { it.groupId == adapter.selectedGroupId }
            onGroupSelected?.invoke(selected)
            dismiss()
        }

        val clickListener: () -> Unit = { ShowCreateGroupDialog() }
        // A group with a null id can't be marked.
        val listener: (GroupInfo) -> Unit = { group -> group.groupId?.let { adapter.updateSelected(it) } }
        adapter = GroupListAdapter(listener, clickListener)
        binding.rvGroupList.apply {
            layoutManager = LinearLayoutManager(this@ChooseGroupDialogFragment.context)
            adapter = this@ChooseGroupDialogFragment.adapter
        }
        return dialog
    }

    override fun onStart() {
        super.onStart()
        (dialog as? BottomSheetDialog)?.apply {
            val bottomSheet = findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.let {
                val behavior = BottomSheetBehavior.from(it)
                // Uses 80% of the screen height, so 2400 px gives 1920.
                val maxHeight = (resources.displayMetrics.heightPixels * 0.80).toInt()
                it.layoutParams.height = maxHeight
                it.requestLayout()

                // Clears the default background of the sheet container.
                it.setBackgroundResource(android.R.color.transparent)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                // With the peek height equal to the full height, the sheet has no shorter
                // collapsed position.
                behavior.peekHeight = maxHeight
            }
        }
    }

    /**
     * Runs on back or outside-touch cancel. dismiss() from confirm or close doesn't call it, so
     * each path reports once.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onGroupSelected?.invoke(null)
    }

    fun ShowCreateGroupDialog() {
        val createDialog = CreateGroupDialog().apply {
            arguments = Bundle().apply {
                putString(
                    "arg_source",
                    this@ChooseGroupDialogFragment.source
                )
            }
            onGroupCreated = { this@ChooseGroupDialogFragment.viewModel.loadGroupList() }
        }
        // Shown on the parent manager, so this sheet stays open beneath it. Reloading afterwards
        // refreshes this sheet's list.
        createDialog.show(parentFragmentManager, "CreateGroupDialog")
    }

    fun ShowEmptyState() {
        binding.rvGroupList.visibility = View.GONE
        binding.layoutEmpty.visibility = View.VISIBLE
        // Hiding confirm means nothing can be confirmed from an empty list.
        binding.btnConfirm.visibility = View.GONE
    }
}
