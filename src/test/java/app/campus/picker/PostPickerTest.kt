package app.campus.picker

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.campus.CampusConfigUtils
import app.campus.Component
import backend.Backend
import com.google.gson.Gson
import com.soltarex.campus.Routes
import com.soltarex.common.config.CategoryModel
import com.soltarex.entitys.post.ComponentKey
import com.soltarex.post.R
import com.soltarex.post.activity.CampusPostActivity
import com.therouter.router.Navigator
import net.jalvovia.ServiceFactory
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
import retrofit2.Retrofit
import retrofit2.RetrofitHolder
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The composer's components open their pickers: a category with a fee component shows its button,
 * the button brings the fee row in, tapping the row opens the amount input, and the confirmed
 * amount is shown on the row.
 */
@RunWith(RobolectricTestRunner::class)
class PostPickerTest {

    @Before
    fun setUp() {
        val url = Backend.start()
        val retrofit = Retrofit.Builder().baseUrl(url).addConverterFactory(GsonConverterFactory.create()).build()
        RetrofitHolder.RetrofitClients.registerClient("common", ServiceFactory(retrofit))
        // As the campus settings load them: the fee component and a category that offers it.
        CampusConfigUtils.componentsByKey["fee"] =
            Gson().fromJson("""{"key":"fee","name":"Fee","url":""}""", Component::class.java)
        CampusConfigUtils.createCategoryById[7] = CategoryModel(name = "Sports", id = 7, components = listOf("fee"))
    }

    @After
    fun clearConfig() {
        CampusConfigUtils.componentsByKey.clear()
        CampusConfigUtils.createCategoryById.clear()
    }

    @Test
    fun theFeeRowOpensTheAmountInputAndShowsTheConfirmedFee() {
        val navigator = Navigator("campusx://post/")
        navigator.extras.putInt("category_id", 7)
        navigator.navigation()
        val activity = Robolectric.buildActivity(CampusPostActivity::class.java, Routes.nextStarted()!!).setup().get()

        activity.binding.componentBtnContainer.findComponentView(ComponentKey.FEE)!!.performClick()
        val content = activity.componentManager.contentLayout
        val row = (0 until content.childCount).map { content.getChildAt(it) }.first { it.tag === ComponentKey.FEE }
        assertEquals(View.VISIBLE, row.visibility)
        row.performClick()

        val dialog = ShadowDialog.getLatestDialog() as AmountInputDialog
        dialog.etFeeAmount.setText("25")
        dialog.btnConfirm.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(dialog.isShowing)
        assertEquals("25元", activity.viewModel.infoData.value!!.getCost())
        assertEquals("25元", row.findViewById<TextView>(R.id.component_value_tv).text.toString())
    }
}
