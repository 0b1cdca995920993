/*
 * Builds and updates the post screen's component UI and post info from a single value, choosing
 * the branch by the type given at construction. Type 0 rebuilds every container from a component
 * list, and it can start a one-time animation on the group button. Type 1 clears the info field of
 * a removed component key. Any other type stores a fee string. The views share their ComponentKey
 * tags, so click handlers find related views by tag.
 */
package app.campus.post

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.campus.Component
import app.dispatch.CampusActionHandler
import app.widget.ShapeStyle
import app.widget.ShapeType
import app.feed.comment.CommentIdMatcher
import com.soltarex.entitys.post.ComponentKey
import com.soltarex.entitys.post.InfoModel
import com.soltarex.post.R
import com.soltarex.post.activity.CampusPostActivity
import com.lorvodex.widgets.XYImageView
import red.data.platform.tracker_lite.TrackLite
import storage.KvStore
import tracker.TrackEvent
import tracker.TrackerFactory
import java.util.HashMap

/**
 * Each instance handles one type, and the cast of p1 must match that type, or invoke throws a
 * ClassCastException.
 */
class ComponentsRenderer(
    private val activity: CampusPostActivity,
    private val type: Int
) : Function1<Any?, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                // renderComponent
                val components = p1 as List<Component>
                // All three containers are emptied first, so rendering a new list replaces the
                // earlier views instead of adding to them.
                activity.componentManager.contentLayout.removeAllViews()
                activity.componentManager.overflowLayout.removeAllViews()
                activity.binding.componentBtnContainer.componentsContainer!!.removeAllViews()
                for (component in components) {
                    // A key that matches no enum value becomes UNKNOWN, so unrecognised server
                    // keys never throw.
                    val componentKey = ComponentKey.values().firstOrNull { it.value == component.key } ?: ComponentKey.UNKNOWN
                    // Only keys that are neither LOCATION nor UNKNOWN get a quick-add button. The
                    // card and remove views below are still built for every component.
                    if (componentKey != ComponentKey.LOCATION && componentKey != ComponentKey.UNKNOWN) {
                        val buttonContainer = activity.componentManager.buttonContainer
                        val inflater = LayoutInflater.from(buttonContainer.context)
                        val view = inflater.inflate(R.layout.component_btn_item, buttonContainer.componentsContainer, false)
                        val icon = view.findViewById<ImageView>(R.id.campus_post_component_icon)
                        val name = view.findViewById<TextView>(R.id.tv_component_text)
                        name.text = component.name
                        // The merged click class's component-button case (feed's ClickActionListener, type 2).
                        view.setOnClickListener {
                            buttonContainer.onComponentBtnClickListener?.invoke(componentKey, component)
                            buttonContainer.hideComponent(componentKey)
                        }
                        // The key tag lets findComponentView and hideComponent find this button
                        // again later.
                        view.setTag(componentKey)
                        buttonContainer.componentsContainer!!.addView(view)
                        // An impression event is recorded only for the group button, once for each
                        // render that includes it.
                        if (componentKey == ComponentKey.GROUP) {
                            val tracker = TrackerFactory.getTracker()
                            val params = HashMap<String, Any>()
                            val actionType = TrackLite.TrackAction.IMPRESSION
                            // Building and sending the event under the tracker's lock keeps it
                            // from interleaving with other threads that lock the same tracker.
                            synchronized(tracker) {
                                val trackerObj = TrackEvent()
                                trackerObj.source = TrackEvent.TrackSource.NATIVE
                                trackerObj.pointId = 88482
                                trackerObj.pageName = null
                                trackerObj.elementName = "post_add_group_chat_button"
                                trackerObj.action = actionType
                                trackerObj.params = params
                                tracker.track(trackerObj)
                            }
                        }
                    }
                    val manager = activity.componentManager
                    val context = manager.context
                    val inflater = LayoutInflater.from(context)
                    val view = inflater.inflate(R.layout.post_component_item_card, manager.contentLayout, false)
                    val icon = view.findViewById<XYImageView>(R.id.campus_post_component_icon)
                    XYImageView.applyImageInfo(icon, ShapeStyle(component.iconUrl, 0, 0, ShapeType.DEFAULT, 0, 0, 0, 0f, null, 0))
                    val name = view.findViewById<TextView>(R.id.component_name_tv)
                    name.text = component.name
                    // Only GROUP, TIME, PEOPLE and FEE cards are tagged and added to the manager.
                    // The card inflated for any other key is dropped.
                    when (componentKey) {
                        ComponentKey.GROUP -> {
                            view.setTag(ComponentKey.GROUP)
                            manager.addComponent(view, componentKey)
                        }
                        ComponentKey.TIME -> {
                            view.setTag(ComponentKey.TIME)
                            manager.addComponent(view, componentKey)
                        }
                        ComponentKey.PEOPLE -> {
                            view.setTag(ComponentKey.PEOPLE)
                            manager.addComponent(view, componentKey)
                        }
                        ComponentKey.FEE -> {
                            view.setTag(ComponentKey.FEE)
                            manager.addComponent(view, componentKey)
                        }
                        else -> {}
                    }
                    // Every component gets a matching remove view in the overflow layout, tagged
                    // with its key and hidden until something makes it visible.
                    val inflater2 = LayoutInflater.from(context)
                    val removeView = inflater2.inflate(R.layout.post_component_remove_view, manager.overflowLayout, false)
                    val removeIcon = removeView.findViewById<ImageView>(R.id.removeComponentIcon)
                    removeView.setTag(componentKey)
                    removeView.visibility = View.GONE
                    // The merged click class's remove case (album's SwitchClickListener, type 8): hide the
                    // component, show its button again and reset its row to the select prompt.
                    removeIcon.setOnClickListener {
                        manager.setComponentVisibility(componentKey, View.GONE)
                        val buttonView = manager.buttonContainer.findComponentView(componentKey)
                        if (buttonView != null) {
                            manager.buttonContainer.visibility = View.VISIBLE
                            buttonView.visibility = View.VISIBLE
                        }
                        var targetView: View? = null
                        // The row is found by reference equality with the enum constant. This
                        // works because each enum value is a single instance, and only the first
                        // tagged row is reset.
                        for (i in 0 until manager.contentLayout.childCount) {
                            if (manager.contentLayout.getChildAt(i).tag === componentKey) {
                                targetView = manager.contentLayout.getChildAt(i)
                                break
                            }
                        }
                        if (targetView != null) {
                            targetView.findViewById<TextView>(R.id.component_value_tv).text = manager.context.getString(R.string.location_goto_select_text)
                            targetView.findViewById<ImageView>(R.id.campus_post_item_right_icon).visibility = View.VISIBLE
                        }
                    }
                    manager.overflowLayout.addView(removeView)
                }
                val anim = PostActionCallback(activity, 2)
                // The stored count defaults to 0, so the group animation is scheduled only while
                // the count is below 1. It also needs a group button and a true result from the
                // callback.
                val animCount = KvStore.getDefault().getInt("post_group_component_anim", 0)
                if (animCount < 1) {
                    val view = activity.componentManager.buttonContainer.findComponentView(ComponentKey.GROUP)
                    if (view != null && anim.invoke() == true) {
                        // Posting to the view delays the animation until the view has been laid
                        // out.
                        view.post(DelayedAnimationRunner(anim, activity, view, animCount))
                    }
                }
                val buttonContainer = activity.componentManager.buttonContainer
                // If no button was added, for example when every component is LOCATION or UNKNOWN,
                // the whole button bar is hidden.
                if (buttonContainer.componentsContainer!!.getChildCount() == 0) {
                    buttonContainer.setVisibility(View.GONE)
                } else {
                    buttonContainer.setVisibility(View.VISIBLE)
                }
            }
            1 -> {
                // onComponentRemove
                val key = p1 as ComponentKey
                // Each key's field is cleared in its own way. GROUP passes a null group to the
                // same updater that GroupChooser uses with a joined group.
                when (key) {
                    ComponentKey.GROUP -> {
                        activity.viewModel.updateInfo(CampusActionHandler(null, 15) as (InfoModel) -> InfoModel)
                    }
                    ComponentKey.TIME -> {
                        // The time picker's updater (kind 1) with an empty time.
                        activity.viewModel.updateInfo(CommentIdMatcher("", 1) as (InfoModel) -> InfoModel)
                    }
                    ComponentKey.PEOPLE -> {
                        val infoLiveData = activity.viewModel.infoLiveData
                        val currentInfo = infoLiveData.value ?: InfoModel()
                        // PEOPLE writes the unset people number (-1) straight into the LiveData
                        // instead of going through updateInfo.
                        infoLiveData.value = currentInfo.copy(peopleNumber = -1)
                    }
                    ComponentKey.FEE -> {
                        // An empty cost string marks the fee as unset.
                        activity.viewModel.updateInfo { info: InfoModel -> info.copy(cost = "") }
                    }
                    else -> {}
                }
            }
            else -> {
                // setFee
                val price = p1 as String
                // The price gets the currency suffix appended, so "30" is stored as "30元".
                activity.viewModel.updateInfo { info: InfoModel -> info.copy(cost = "${price}元") }
            }
        }
    }
}
