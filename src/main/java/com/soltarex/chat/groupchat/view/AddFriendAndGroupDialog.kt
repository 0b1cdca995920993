package com.soltarex.chat.groupchat.view

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.soltarex.chat.R
import com.soltarex.chat.datacenter.ImDataCenter
import red.data.platform.tracker_lite.TrackLite
import tracker.TrackEvent
import tracker.TrackerFactory
import unnamed.LifecycleLogUtils

class AddFriendAndGroupDialog : DialogFragment() {

    var dismissCallback: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.bottom_sheet_add_options, container, false)
    }

    /**
     * This runs on every dismissal, including the dismiss() calls from both option clicks.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissCallback?.invoke()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            val params = attributes
            // The x and y offsets are measured from the top-end corner of the window.
            params.gravity = Gravity.TOP or Gravity.END
            params.x = LifecycleLogUtils.dipToPixels(1, 16f).toInt()
            params.y = LifecycleLogUtils.dipToPixels(1, 64f).toInt()
            // dimAmount takes effect only with FLAG_DIM_BEHIND, which is added below.
            params.dimAmount = 0.5f
            // Reassigning attributes is what applies the edited params to the window.
            attributes = params
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val unreadView = view.findViewById<TextView>(R.id.addFriendUnread)
        val unreadCount = ImDataCenter.INSTANCE.badgeTree.getNode("root/add_friend").count
        // A count of zero or less hides the badge. Text is set only when it will be shown.
        val hasUnread = unreadCount > 0
        unreadView?.visibility = if (hasUnread) View.VISIBLE else View.GONE
        if (hasUnread) {
            unreadView.text = unreadCount.toString()
        }
        // Assigning onChange replaces the node's listener, so the badge keeps updating while the
        // dialog is open.
        ImDataCenter.INSTANCE.badgeTree.getNode("root/add_friend").listener = function.Function1<Int, Unit> { count: Int ->
            unreadView?.visibility = if (count > 0) View.VISIBLE else View.GONE
            unreadView?.text = count.toString()
        }
        // Impression event for the add-friend button
        val tracker = TrackerFactory.getTracker()
        val params = HashMap<String, Any>()
        val actionType = TrackLite.TrackAction.IMPRESSION
        // The event is built and tracked while holding the tracker's lock.
        synchronized(tracker) {
            val source = TrackEvent.TrackSource.NATIVE
            val event = TrackEvent()
            event.source = source
            event.pointId = 88460
            event.pageName = null
            event.elementName = "chat_add_friend_button"
            event.action = actionType
            event.params = params
            tracker.track(event)
        }
        view.findViewById<View>(R.id.option_add_friend).setOnClickListener {
            // The badge is hidden right away rather than waiting for the next count change.
            unreadView?.visibility = View.GONE
            dismiss()
        }
        view.findViewById<View>(R.id.option_create_group).setOnClickListener {
            // This is shown through the parent manager so it outlives this dialog's own dismiss().
            CreateGroupDialog().show(parentFragmentManager, "CreateGroupDialog")
            dismiss()
        }
    }
}
