package com.google.android.material.search

import android.view.View
import com.soltarex.entitys.Location
import com.soltarex.entitys.Poi
import com.soltarex.poi.CampusPoiSearchActivity
import eventbus.RxBus
import locationevent.PoiSelectEvent
import oe.PanelController

/** A click listener shared by several screens; [kind] selects what a tap does on [target]. */
class f(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            // A tap on the text editing layer beside its tool bar ends the text being edited.
            13 -> (target as PanelController).dismissOverlay()
            16 -> {
                val activity = target as CampusPoiSearchActivity
                // The selected place goes to the post composer, which listens for PoiSelectEvent.
                val selected = activity.viewModel.selection.value?.selectedPoi
                if (selected != null) {
                    val center = activity.searchCenter?.let { Location(it.latitude, it.longitude) }
                    RxBus.post(PoiSelectEvent(Poi(selected.id, selected.name, selected.address, selected.location, center, selected.dragDistance, selected.distance)))
                    activity.finish()
                }
            }
        }
    }
}
