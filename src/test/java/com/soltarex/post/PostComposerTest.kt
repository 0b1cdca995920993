/*
 * Exercises the post composer through its routes against the backend's tables. A signed-in user is
 * written into the _account_info store, picker results are fed back with receiveResult, and
 * outcomes are read from the posts and files tables. Submitting completes asynchronously, so
 * awaitFinishing pumps the main looper until the activity finishes. Failure paths wait for the
 * toast view's FAILED state instead. Tests that sign in clear _account_info at their end.
 */
package com.soltarex.post

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import com.soltarex.album.api.data.Item
import java.io.File
import java.io.FileOutputStream
import backend.Backend
import com.soltarex.campus.Routes
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.soltarex.feed.detail.FeedDetailActivity
import com.soltarex.feed.findText
import com.soltarex.feed.waitFor
import org.robolectric.shadows.ShadowDialog
import storage.KvStore
import com.soltarex.post.activity.CampusEditPostActivity
import com.soltarex.post.activity.CampusPostActivity
import com.soltarex.post.widget.CustomPostToastView
import com.therouter.router.Navigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * campusx://post/ opens the composer with the category the entrance picked; on submit the upload session
 * sends the picked picture up, then the typed text with its file id, and the page closes once the
 * server has the post. The detail page's edit item opens campusx://post/edit on the writer's post,
 * which sends the changed text as an edit.
 */
@RunWith(RobolectricTestRunner::class)
class PostComposerTest {

    @Test
    fun theRouteOpensTheComposerAndSubmitUploadsThePictureThenSendsThePost() {
        // The auth info names user u-8 with session s-8. The sessions row ties s-8 to u-8, the id
        // the post's creator must carry.
        KvStore.forName("_account_info").putString2("_user_auth_info", "{\"user_id\":\"u-8\",\"session\":\"s-8\"}")
        Backend.table("sessions").add(JsonObject().apply { addProperty("sid", "s-8"); addProperty("user_id", "u-8") })
        // As the entrance's category click opens it.
        val navigator = Navigator("campusx://post/")
        // category_id 7 travels as a route extra and must come back as the stored post's category.
        navigator.extras.putInt("category_id", 7)
        navigator.navigation()
        val intent = Routes.nextStarted()!!
        // Routes.nextStarted gives the intent the router started, which must target
        // CampusPostActivity.
        assertEquals(CampusPostActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(CampusPostActivity::class.java, intent).setup().get()

        // A picture comes back from the picker; the upload session sends it up first, then the post with its file id.
        val picture = File(activity.cacheDir, "court.jpg")
        // A real 40×30 JPEG gives the upload actual bytes to send.
        FileOutputStream(picture).use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        activity.binding.albumBtn.performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        // The picker answer is a list under album_select_result, and each Item carries the file
        // path and size.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putParcelableArrayListExtra("album_select_result",
            arrayListOf(Item().apply { path = picture.path; width = 40; height = 30 })))
        activity.binding.contentEt.setText("Anyone up for badminton tonight?")
        activity.binding.submitBtn.performClick()
        // awaitFinishing returns silently after 10 s, leaving the assertions below to fail if the
        // post never went out.
        awaitFinishing(activity)
        // single fails unless exactly one stored post has this text.
        val post = Backend.table("posts").single { it.get("context").asString == "Anyone up for badminton tonight?" }
        assertEquals(7, post.get("category").asInt)
        val fileId = post.getAsJsonArray("images").single().asJsonObject.get("file_id").asString
        // The post's only image refers to a file id present in files, so the picture's upload
        // reached the backend.
        assertTrue(Backend.table("files").any { it.get("file_id").asString == fileId })
        // The post is the signed-in writer's, as the detail page and its edit item read it.
        assertEquals("u-8", post.getAsJsonObject("creator").get("id").asString)
        assertTrue(activity.isFinishing)
        KvStore.forName("_account_info").clearAll()
    }

    @Test
    fun aTappedPlaceChipBecomesThePostsPlace() {
        // A Gym place gives the recommendation search at least one row when no earlier result is
        // kept.
        Backend.table("pois").add(JsonObject().apply {
            addProperty("id", "poi-gym"); addProperty("name", "Gym")
            add("location", JsonObject().apply { addProperty("latitude", 31.2); addProperty("longitude", 121.4) })
        })
        Navigator("campusx://post/").navigation()
        val activity = Robolectric.buildActivity(CampusPostActivity::class.java, Routes.nextStarted()).setup().get()

        // The recommended places (kept from an earlier search in this process, else this one) as chips.
        val chip = waitFor { (activity.binding.locationLayout.poiListLayout.getChildAt(0) as? ViewGroup)?.getChildAt(0) as? TextView }
        chip.performClick()

        // The tapped chip's name must lead the title and become the view model's poi.
        assertTrue(activity.findViewById<TextView>(R.id.campus_post_title).text.startsWith(chip.text))
        assertEquals(chip.text, activity.viewModel.poi.name)
    }

    @Test(timeout = 30_000)
    fun aPictureWhoseUriCannotBeReadFailsThePublishInsteadOfHanging() {
        val navigator = Navigator("campusx://post/")
        navigator.extras.putInt("category_id", 7)
        navigator.navigation()
        val activity = Robolectric.buildActivity(CampusPostActivity::class.java, Routes.nextStarted()!!).setup().get()
        activity.binding.albumBtn.performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        // The content uri names a media id that cannot be read and the path a missing file, so the
        // picture can be neither opened nor uploaded.
        val unreadable = Item().apply { path = "/gone/court.jpg"; width = 40; height = 30; file.contentUri = "content://media/external/images/media/404" }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putParcelableArrayListExtra("album_select_result", arrayListOf(unreadable)))
        activity.binding.contentEt.setText("Lost picture")
        activity.binding.submitBtn.performClick()
        // The 30 s test timeout turns a publish that never settles into a failure. Here the toast
        // must reach FAILED, and no post with this text may be stored.
        waitFor { activity.binding.postToastView.getCurrentState().takeIf { it == CustomPostToastView.ToastState.FAILED } }
        assertTrue(Backend.table("posts").none { it.get("context").asString == "Lost picture" })
    }

    /** A publish that failed at once is not reported failed again when its 60 s timeout comes. */
    @Test(timeout = 30_000)
    fun aFailedPublishIsNotFailedAgainByItsTimeout() {
        Navigator("campusx://post/").navigation()
        val activity = Robolectric.buildActivity(CampusPostActivity::class.java, Routes.nextStarted()!!).setup().get()
        activity.binding.albumBtn.performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        val unreadable = Item().apply { path = "/gone/net.jpg"; width = 40; height = 30; file.contentUri = "content://media/external/images/media/405" }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putParcelableArrayListExtra("album_select_result", arrayListOf(unreadable)))
        activity.binding.submitBtn.performClick()
        // The unreadable picture makes this publish fail at once.
        waitFor { activity.binding.postToastView.getCurrentState().takeIf { it == CustomPostToastView.ToastState.FAILED } }

        // Advancing looper time by 60 s fires the publish timeout. The toast must then be GONE
        // rather than showing a second failure.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(60))
        assertEquals(android.view.View.GONE, activity.binding.postToastView.visibility)
    }

    /** The editor shows the post's pictures and place; a removed picture goes, the other and the place stay. */
    @Test
    fun theDetailPagesEditItemOpensThePostInTheEditorAndSendsTheChanges() {
        KvStore.forName("_account_info").putString2("_user_auth_info", "{\"user_id\":\"u-9\",\"session\":\"s-9\"}")
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED)
        val pictures = JsonArray()
        // Two pictures, each a 40×30 JPEG kept in files as base64 under its own url, and listed in
        // the post's images with the same file_id and url.
        for (fileId in listOf("post/court", "post/net")) {
            val bytes = java.io.ByteArrayOutputStream().also { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
            // Stored as an upload stores it; the replacement serves its bytes at its url.
            Backend.table("files").add(JsonObject().apply { addProperty("file_id", fileId); addProperty("url", Backend.url + "files/" + fileId); addProperty("bytes", java.util.Base64.getEncoder().encodeToString(bytes)) })
            pictures.add(JsonObject().apply { addProperty("file_id", fileId); addProperty("url", Backend.url + "files/" + fileId); addProperty("width", 40); addProperty("height", 30) })
        }
        // A version 0 post whose creator u-9 matches the signed-in user, with place poi-1 and two
        // pictures.
        val stored = JsonObject().apply {
            addProperty("post_id", "post-edit-1")
            addProperty("category", 7)
            addProperty("context", "Badminton at 7")
            addProperty("version", 0)
            addProperty("created_time", System.currentTimeMillis())
            add("images", pictures)
            add("components", JsonObject())
            addProperty("school_id", "s-7")
            add("poi", JsonObject().apply {
                addProperty("id", "poi-1"); addProperty("name", "Gym")
                add("poi_location", JsonObject().apply { addProperty("latitude", 31.2); addProperty("longitude", 121.4) })
            })
            add("creator", JsonObject().apply { addProperty("id", "u-9"); addProperty("name", "Mei"); addProperty("avatar", "https://img.example/mei.png") })
        }
        Backend.table("posts").add(stored)
        // The writer's own post on the detail page: its three-point icon opens the share sheet, whose edit item
        // (FeedEditDialogHandler) opens campusx://post/edit on the post.
        Navigator("campusx://feed/detail?id=post-edit-1&noteSource=7").navigation()
        val detail = Robolectric.buildActivity(FeedDetailActivity::class.java, Routes.nextStarted()).setup().get()
        waitFor { findText(detail.window.decorView, "Badminton at 7") }
        detail.binding.feedMapComponent.ivFeedDetailDynamicShareIcon.performClick()
        val sheet = waitFor { ShadowDialog.getLatestDialog() }
        // The label's parent is clicked, the item row around the text.
        findText(sheet.window!!.decorView, "编辑")!!.let { it.parent as android.view.View }.performClick()

        val intent = Routes.nextStarted()!!
        assertEquals(CampusEditPostActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(CampusEditPostActivity::class.java, intent).setup().get()
        // 200 ms of looper time lets the editor fill its text and place from the stored post.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
        assertEquals("Badminton at 7", activity.binding.contentEt.text.toString())
        assertEquals("Gym", activity.viewModel.poi.name)
        // Pictures arrive asynchronously. waitFor retries until both are in the adapter, then
        // idling lets the RecyclerView bind their rows.
        waitFor { activity.imageAdapter.images.takeIf { it.size == 2 } }
        shadowOf(Looper.getMainLooper()).idle()
        // Removing position 0 drops post/court and keeps post/net.
        activity.binding.imageRv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.campus_post_content_remove_image).performClick()

        activity.binding.contentEt.setText("Badminton at 8")
        activity.binding.submitBtn.performClick()
        awaitFinishing(activity)

        // The backend updates the same stored object: the text changes, version goes from 0 to 1,
        // only post/net remains and place poi-1 is kept.
        assertEquals("Badminton at 8", stored.get("context").asString)
        assertEquals(1, stored.get("version").asInt)
        assertEquals(listOf("post/net"), stored.getAsJsonArray("images").map { it.asJsonObject.get("file_id").asString })
        assertEquals("poi-1", stored.getAsJsonObject("poi").get("id").asString)
        assertTrue(activity.isFinishing)
        KvStore.forName("_account_info").clearAll()
    }

    @Test
    fun leavingAWrittenPostWithoutKeepingItClosesTheComposer() {
        Navigator("campusx://post/").navigation()
        val activity = Robolectric.buildActivity(CampusPostActivity::class.java, Routes.nextStarted()!!).setup().get()
        activity.binding.contentEt.setText("half a thought")

        // Leaving with typed text opens a dialog instead of closing at once.
        activity.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog()
        // btn_cancel is the not-keeping choice: the dialog must close and the composer must
        // finish.
        dialog.findViewById<android.view.View>(com.soltarex.post.R.id.btn_cancel).performClick()

        assertTrue(!dialog.isShowing && activity.isFinishing)
    }

    /**
     * Polls for up to 10 s, advancing looper time 100 ms per round so delayed steps run, and
     * returns without asserting. Callers check isFinishing themselves.
     */
    private fun awaitFinishing(activity: CampusPostActivity) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }
}
