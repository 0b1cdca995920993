/*
 * Checks the post composer's component pickers under Robolectric, with category 7 offering the
 * fee, time and people components. Each test opens the composer through the router and shows a
 * component's row from its button. Tapping the row opens a dialog; the test drives that dialog's
 * inputs and confirms. It then checks the value on the row and in the view model. `setUp` fills
 * the shared `CampusConfigUtils` maps before the composer is built, and `clearConfig` empties them
 * afterwards.
 */
package app.campus.picker

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.campus.CampusConfigUtils
import app.campus.Component
import com.google.gson.Gson
import com.soltarex.campus.Routes
import com.soltarex.common.config.CategoryModel
import com.soltarex.entitys.post.ComponentKey
import com.soltarex.post.R
import com.soltarex.post.activity.CampusPostActivity
import com.therouter.router.Navigator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar
import java.util.TimeZone

/**
 * The composer's components open their pickers: a category's components show their buttons, a
 * button brings its row in, tapping the row opens its picker (the amount input, the date-time wheel,
 * the people wheel), and the confirmed pick is shown on the row.
 */
@RunWith(RobolectricTestRunner::class)
class PostPickerTest {

    @Before
    fun setUp() {
        // As the campus settings load them: the components and a category that offers them.
        for (key in listOf("fee", "time", "people")) {
            // The JSON gives each component an empty `url`, with its key also used as its name.
            CampusConfigUtils.componentsByKey[key] =
                Gson().fromJson("""{"key":"$key","name":"$key","url":""}""", Component::class.java)
        }
        // The composer looks up its components through this category, so its order here is fee,
        // time, people.
        CampusConfigUtils.createCategoryById[7] = CategoryModel(name = "Sports", id = 7, components = listOf("fee", "time", "people"))
    }

    /**
     * `componentsByKey` and `createCategoryById` are static maps. Without clearing them, this
     * category would remain for later tests in the same JVM.
     */
    @After
    fun clearConfig() {
        CampusConfigUtils.componentsByKey.clear()
        CampusConfigUtils.createCategoryById.clear()
    }

    /** The composer for category 7, as the post entrance opens it. */
    private fun openComposer(): CampusPostActivity {
        // The route carries `category_id` 7 as an extra, as the post entrance would.
        // `Routes.nextStarted()` then hands back the intent the router started, and the `!!` fails
        // the test if nothing was started.
        val navigator = Navigator("campusx://post/")
        navigator.extras.putInt("category_id", 7)
        navigator.navigation()
        return Robolectric.buildActivity(CampusPostActivity::class.java, Routes.nextStarted()!!).setup().get()
    }

    /** Brings a component's row in from its button and taps the row. */
    private fun tapRow(activity: CampusPostActivity, key: ComponentKey): View {
        // The row only comes into the content layout once its button has been clicked. The `!!`
        // fails if the category did not produce that button.
        activity.binding.componentBtnContainer.findComponentView(key)!!.performClick()
        val content = activity.componentManager.contentLayout
        // Rows are matched by identity of their tag with the enum key. `first` throws if no row
        // carries the key.
        val row = (0 until content.childCount).map { content.getChildAt(it) }.first { it.tag === key }
        // This checks that the button made the row visible before the row is tapped.
        assertEquals(View.VISIBLE, row.visibility)
        row.performClick()
        return row
    }

    /**
     * Reads the value text the row shows after a pick is confirmed.
     */
    private fun shown(row: View) = row.findViewById<TextView>(R.id.component_value_tv).text.toString()

    @Test
    fun theFeeRowOpensTheAmountInputAndShowsTheConfirmedFee() {
        val activity = openComposer()
        val row = tapRow(activity, ComponentKey.FEE)

        // The amount dialog is the latest one shown, because tapping the row opened it.
        val dialog = ShadowDialog.getLatestDialog() as AmountInputDialog
        dialog.etFeeAmount.setText("25")
        dialog.btnConfirm.performClick()
        // Runs the main-looper work posted by the confirm, so the dismissal and the row update
        // have happened before the asserts.
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(dialog.isShowing)
        // The entered amount "25" is stored as the cost with its unit suffix, and the row shows
        // the same text.
        assertEquals("25元", activity.viewModel.infoData.value!!.getCost())
        assertEquals("25元", shown(row))
    }

    @Test
    fun theTimeAndPeopleRowsShowWhatTheirWheelsPick() {
        val activity = openComposer()
        val timeRow = tapRow(activity, ComponentKey.TIME)
        val time = ShadowDialog.getLatestDialog() as DateTimePickerDialog
        // The hour wheel counts half-hour slots: value 47 is 47 × 30 minutes, which is 23:30, so
        // this picks 12 December at 23:30.
        time.monthPicker.value = 12
        time.dayPicker.value = 1
        time.hourPicker.value = 47
        time.confirmButton.performClick()

        val peopleRow = tapRow(activity, ComponentKey.PEOPLE)
        val people = ShadowDialog.getLatestDialog() as NumberPickerDialog
        people.numberPicker.value = 5
        people.confirmButton.performClick()
        // One idle covers both confirms before their dialogs and rows are checked.
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(time.isShowing || people.isShowing)
        // Month 12, day 1 and slot 47 become "12月1日 23:30".
        assertEquals("12月1日 23:30", shown(timeRow))
        assertEquals("5人", shown(peopleRow))
    }

    /**
     * The default time zone is JVM-wide, so the test swaps it and restores it in the `finally`
     * block.
     */
    @Test
    fun atTenPastElevenTheTimeWheelOffersTonightsHalfPastAndRefusesTheHourGone() {
        val zone = TimeZone.getDefault()
        try {
            // A zone in which it is 23:10 now
            val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            // This gives the minutes to add to UTC to reach 23:10. For example, at 14:25 UTC it is
            // 1390 − 865 = 525, so the zone is GMT+08:45. `floorMod` keeps the value in 0..1439,
            // so at 23:50 UTC it is −40 + 1440 = 1400, which is GMT+23:20.
            val offset = Math.floorMod(23 * 60 + 10 - utc.get(Calendar.HOUR_OF_DAY) * 60 - utc.get(Calendar.MINUTE), 24 * 60)
            // Formats the offset as a zero-padded hh:mm zone ID with the root locale, so the
            // digits do not depend on the device locale.
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+" + "%02d:%02d".format(java.util.Locale.ROOT, offset / 60, offset % 60)))
            // Today's date is taken in the new zone, so it is the date the wheel should open on.
            val today = Calendar.getInstance()

            tapRow(openComposer(), ComponentKey.TIME)
            val time = ShadowDialog.getLatestDialog() as DateTimePickerDialog
            // `Calendar.MONTH` is zero-based, while the month wheel shows months from 1.
            assertEquals(today.get(Calendar.MONTH) + 1, time.monthPicker.value)
            assertEquals(today.get(Calendar.DAY_OF_MONTH), time.dayPicker.value)
            // At 23:10 the first slot offered is 23:30, which is slot 47.
            assertEquals("23:30", DateTimePickerDialog.formatTime(time.hourPicker.value))

            // tonight's 23:00 has gone by
            time.hourPicker.value = 46
            // The value was set from code, so the confirm state is recomputed before the button is
            // read.
            time.refreshConfirmState()
            // Slot 46, tonight's 23:00, lies before 23:10, so confirming is refused.
            assertFalse(time.confirmButton.isClickable)
        } finally {
            // Restores the zone even if an assert failed.
            TimeZone.setDefault(zone)
        }
    }
}
