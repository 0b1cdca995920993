/*
 * Tests the post entrance dialog with a campus config set directly on CampusConfigUtils and reset
 * to null after each test, so no config reaches the next test. The dialog lays its categories out
 * with CircleLayoutManager and keeps a place sent on RxBus as PoiSelectEvent. On a category tap it
 * starts the composer route with the category id, and the picked place is readable through the
 * PoiHost service. Each test measures and lays out the list at 1080×855 before reading or clicking
 * its child views.
 */
package com.soltarex.post

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.campus.CampusConfigUtils
import com.soltarex.common.config.CampusConfigModel
import com.soltarex.common.config.CategoryModel
import com.soltarex.entitys.Poi
import com.soltarex.post.entrance.CampusPostEntranceDialog
import com.soltarex.post.widget.CircleLayoutManager
import eventbus.RxBus
import locationevent.PoiSelectEvent
import app.poi2.PoiHost
import com.soltarex.campus.Routes
import com.soltarex.chat.clickableParent
import com.soltarex.chat.findText
import com.soltarex.post.activity.CampusPostActivity
import java.util.ServiceLoader
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The post entrance dialog: the configured post categories on a circle, the picked place kept for the post. */
@RunWith(RobolectricTestRunner::class)
class PostEntranceDialogTest {

    @After
    fun clearConfig() {
        CampusConfigUtils.campusConfig = null
    }

    /**
     * A minimal category with a name, an id and no components.
     */
    private fun category(id: Int, name: String) = CategoryModel(name = name, id = id, components = emptyList())

    @Test
    fun showsTheCategoriesAndKeepsThePickedPlace() {
        CampusConfigUtils.campusConfig = CampusConfigModel(
            create_category = listOf(category(3, "Lost and found"), category(4, "Study"), category(5, "Sports"))
        )
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = CampusPostEntranceDialog(activity)
        dialog.show()
        ShadowLooper.idleMainLooper()

        // The first category takes the main slot; of the other two, the first opens a pair and
        // the second joins it.
        val list: RecyclerView = dialog.binding.entranceList
        assertTrue(list.layoutManager is CircleLayoutManager)
        // Three categories give two adapter items.
        assertEquals(2, dialog.entranceAdapter.itemCount)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(855, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 855)
        // An item can show its text in name, nameTop or nameBottom. Gathering every present text
        // covers both the main slot and the pair.
        val names = (0 until list.childCount).flatMap { i ->
            listOf(R.id.name, R.id.nameTop, R.id.nameBottom).mapNotNull { list.getChildAt(i).findViewById<TextView>(it)?.text?.toString() }
        }
        assertEquals(setOf("Lost and found", "Study", "Sports"), names.toSet())

        val library = Poi(id = "poi-library", name = "Library")
        // The event posted on RxBus reaches the dialog once the looper idles, and the dialog keeps
        // the place as selectedPoi.
        RxBus.post(PoiSelectEvent(library))
        ShadowLooper.idleMainLooper()
        assertEquals(library, dialog.selectedPoi)

        dialog.binding.close.performClick()
        // The close button dismisses the dialog.
        assertFalse(dialog.isShowing)
    }

    @Test
    fun aTappedCategoryOpensTheComposerForItWithThePickedPlace() {
        CampusConfigUtils.campusConfig = CampusConfigModel(create_category = listOf(category(3, "Lost and found"), category(4, "Study")))
        val dialog = CampusPostEntranceDialog(Robolectric.buildActivity(Activity::class.java).setup().get())
        dialog.show()
        ShadowLooper.idleMainLooper()
        val list: RecyclerView = dialog.binding.entranceList
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(855, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 855)
        val library = Poi(id = "poi-library", name = "Library")
        // The place is picked before the tap, so it must be handed on with the category.
        RxBus.post(PoiSelectEvent(library))
        ShadowLooper.idleMainLooper()

        // The tap goes to the clickable ancestor of the Study label, not the label itself.
        clickableParent(findText(list, "Study")!!).performClick()

        val started = Routes.nextStarted()!!
        assertEquals(CampusPostActivity::class.java.name, started.component!!.className)
        // Study's id 4 must arrive as category_id. The 0 default would show the extra missing.
        assertEquals(4, started.getIntExtra("category_id", 0))
        // The first PoiHost found by ServiceLoader must expose the same Library place picked in
        // the dialog.
        assertEquals(library, ServiceLoader.load(PoiHost::class.java).first().poi)
    }
}
