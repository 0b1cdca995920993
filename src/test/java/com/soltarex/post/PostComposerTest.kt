package com.soltarex.post

import android.os.Looper
import backend.Backend
import com.soltarex.campus.Routes
import com.soltarex.post.activity.CampusPostActivity
import com.therouter.router.Navigator
import net.jalvovia.ServiceFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.RetrofitHolder
import retrofit2.converter.gson.GsonConverterFactory

/**
 * campusx://post/ opens the composer with the category the entrance picked; typed text is sent on
 * submit and the page closes once the server has the post.
 */
@RunWith(RobolectricTestRunner::class)
class PostComposerTest {

    @Before
    fun registerCommonClient() {
        val url = Backend.start()
        val retrofit = Retrofit.Builder().baseUrl(url).addConverterFactory(GsonConverterFactory.create()).build()
        RetrofitHolder.RetrofitClients.registerClient("common", ServiceFactory(retrofit))
    }

    @Test
    fun theRouteOpensTheComposerAndSubmitSendsTheTypedPost() {
        // As the entrance's category click opens it.
        val navigator = Navigator("campusx://post/")
        navigator.extras.putInt("category_id", 7)
        navigator.navigation()
        val intent = Routes.nextStarted()!!
        assertEquals(CampusPostActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(CampusPostActivity::class.java, intent).setup().get()

        activity.binding.contentEt.setText("Anyone up for badminton tonight?")
        activity.binding.submitBtn.performClick()

        val deadline = System.currentTimeMillis() + 10_000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(10)
        }
        val post = Backend.table("posts").single { it.get("context").asString == "Anyone up for badminton tonight?" }
        assertEquals(7, post.get("category").asInt)
        assertTrue(activity.isFinishing)
    }
}
