package app.post

import android.app.Activity
import android.os.Looper
import app.poi2.PoiHost
import backend.Backend
import com.soltarex.entitys.Poi
import com.soltarex.post.entrance.CampusPostEntranceDialog
import net.jalvovia.ServiceFactory
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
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
import java.util.ServiceLoader

/** The post entrance as a place's page and the RN link open it: the PoiHost service shows the dialog. */
@RunWith(RobolectricTestRunner::class)
class PostEntranceTest {

    @Before
    fun registerCommonClient() {
        val url = Backend.start()
        val retrofit = Retrofit.Builder().baseUrl(url).addConverterFactory(GsonConverterFactory.create()).build()
        RetrofitHolder.RetrofitClients.registerClient("common", ServiceFactory(retrofit))
    }

    @Test
    fun showOpensTheEntranceDialogWithThePlaceChosenAndCloseDismissesIt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val poi = Poi(id = "poi-1", name = "Library")

        ServiceLoader.load(PoiHost::class.java).first().show(activity, "poi_detail", poi)
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = ShadowDialog.getLatestDialog() as CampusPostEntranceDialog
        assertTrue(dialog.isShowing)
        assertSame(poi, dialog.selectedPoi)
        dialog.binding.close.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
    }
}
