/*
 * Inflates a layout whose inner LinearLayout holds children tagged with a ComponentKey, then finds
 * or hides those children by tag. Hiding the last visible child hides the whole container. The
 * click listener is only stored here.
 */
package com.soltarex.post.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.campus.Component
import com.soltarex.entitys.post.ComponentKey
import com.soltarex.post.R

class ComponentBtnContainer @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {
    var componentsContainer: LinearLayout? = null
    var onComponentBtnClickListener: ((ComponentKey, Component?) -> Unit)? = null


    init {
        LayoutInflater.from(getContext()).inflate(R.layout.component_btn_container, this, true)
        // findComponentView and hideComponent dereference this with !!, so the inflated layout
        // must contain this id.
        this.componentsContainer =
            findViewById<LinearLayout>(R.id.ll_components_container) as LinearLayout?
    }


    fun findComponentView(key: ComponentKey): View? {
        val count: Int = componentsContainer!!.getChildCount()
        for (i in 0..<count) {
            val child: View = componentsContainer!!.getChildAt(i)
            // === matches only when the tag is the very same ComponentKey instance; an equal but
            // distinct object does not match.
            if (child.tag === key) {
                return child
            }
        }
        return null
    }

    fun hideComponent(key: ComponentKey) {
        val count: Int = componentsContainer!!.getChildCount()
        var hiddenCount = 0
        for (i in 0..<count) {
            val child: View = componentsContainer!!.getChildAt(i)
            if (child.tag === key) {
                child.setVisibility(GONE)
            }
            if (child.getVisibility() == GONE) {
                hiddenCount++
            }
        }
        // The count includes children hidden earlier but not INVISIBLE ones. With no children, 0
        // >= 0 hides the container.
        if (hiddenCount >= componentsContainer!!.getChildCount()) {
            this.setVisibility(GONE)
        }
    }
}
