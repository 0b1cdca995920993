/*
 * Drives the album picker, MaterialSelectActivity, against a fake media store. The nested provider
 * is registered under MediaStore.AUTHORITY and answers from a row list the tests fill, and
 * picture() writes each row's real 8x8 PNG into the cache's DCIM folder. Each test builds an
 * activity, idles the main looper so the load can fill the grid, then finds the shown grid with
 * findGrid and clicks its cells. With capture on, adapter position 0 is the capture cell and the
 * pictures follow it. Outcomes are read from Robolectric's record of started activities and
 * results, and from the adapters' counts.
 */
package com.soltarex.album

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import com.soltarex.album.select.widget.AlbumPopLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import android.content.Intent
import com.soltarex.album.api.data.CaptureConfig
import com.soltarex.album.api.data.CustomTabConfig
import com.soltarex.album.api.data.DisableItemConfig
import com.soltarex.album.api.data.DisableItemListConfig
import com.soltarex.album.api.data.Item
import com.soltarex.album.api.data.LivePhotoConfig
import com.soltarex.album.api.data.MaterialSelectPageCfg
import com.soltarex.album.uidepend.avatar.AvatarImagePreviewActivity
import com.soltarex.album.uidepend.single.SingleImagePreviewActivity
import com.soltarex.campus.Routes
import com.soltarex.album.select.core.MaterialSelectActivity
import com.soltarex.album.preview.view.MaterialPreviewActivity
import com.soltarex.post.activity.CampusPostActivity
import com.therouter.router.Navigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * The composer's "add picture" opens the album picker on the device's media (MediaStore); the
 * picture picked there comes back to the composer under "album_select_result".
 */
@RunWith(RobolectricTestRunner::class)
class MaterialSelectTest {

    /** The media store: a query answers the pictures' rows (an album's: its bucket's) in the columns it asks for; a picture's uri opens its file. */
    class MediaProvider : ContentProvider() {
        /**
         * The list is read at each query, so rows a test adds after the picker opened appear on
         * its next load. Ids are stored as Long, which openFile relies on when it compares them
         * with ContentUris.parseId.
         */
        val rows = ArrayList<Map<String, Any?>>()
        override fun onCreate() = true
        /**
         * A projection is required: a null one throws at the !! below. The sort order is ignored,
         * so rows come back in the list's order.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor {
            val cursor = MatrixCursor(projection!!)
            // An album's query names its bucket last.
            val bucket = if (selection?.contains("${MediaStore.MediaColumns.BUCKET_ID}=?") == true) args!!.last() else null
            // Without a bucket every row is returned; with one, only rows whose BUCKET_ID equals
            // it, so bucket "shots" keeps just shot.png. Each row is laid out in the projection's
            // column order, and a column the row lacks becomes null.
            rows.filter { bucket == null || it[MediaStore.MediaColumns.BUCKET_ID] == bucket }
                .forEach { row -> cursor.addRow(projection.map { row[it] }) }
            return cursor
        }
        override fun getType(uri: Uri): String? = null
        /**
         * Serves a picture's bytes. The row is found by the id at the end of the uri, so a uri
         * ending in /2 opens beach.png, and an unknown id makes first() throw
         * NoSuchElementException.
         */
        override fun openFile(uri: Uri, mode: String): android.os.ParcelFileDescriptor {
            val row = rows.first { it[MediaStore.MediaColumns._ID] == android.content.ContentUris.parseId(uri) }
            return android.os.ParcelFileDescriptor.open(File(row[MediaStore.MediaColumns.DATA] as String), android.os.ParcelFileDescriptor.MODE_READ_ONLY)
        }
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    /**
     * Writes an 8x8 black PNG named name into dir and returns its media row. The id is also used
     * for the three date columns, so a larger id is a newer picture. Every row is an image in
     * bucket "camera" ("Camera"), and a test moves a row elsewhere by adding entries to the
     * returned map.
     */
    private fun picture(dir: File, id: Long, name: String): Map<String, Any?> {
        val file = File(dir, name)
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", file)
        return mapOf(
            MediaStore.MediaColumns._ID to id, MediaStore.MediaColumns.DISPLAY_NAME to name,
            MediaStore.MediaColumns.DATA to file.path, MediaStore.MediaColumns.MIME_TYPE to "image/png",
            MediaStore.MediaColumns.SIZE to file.length(), MediaStore.MediaColumns.WIDTH to 8, MediaStore.MediaColumns.HEIGHT to 8,
            MediaStore.MediaColumns.DATE_ADDED to id, MediaStore.MediaColumns.DATE_MODIFIED to id, MediaStore.MediaColumns.DATE_TAKEN to id,
            MediaStore.MediaColumns.BUCKET_ID to "camera", MediaStore.MediaColumns.BUCKET_DISPLAY_NAME to "Camera",
            MediaStore.Files.FileColumns.MEDIA_TYPE to MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE,
        )
    }

    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * The folder is created when the test instance is made, so picture() can write into it
     * straight away.
     */
    private val dir = File(app.cacheDir, "DCIM").apply { mkdirs() }

    /**
     * Registers a fresh provider for the test and seeds it with beach.png (id 2, newer), then
     * lake.png (id 1). The grid therefore lists beach first. Media read access is granted so the
     * picker can load at once; openOnEmptyStore leaves this out to test a refusal.
     */
    private fun media(): MediaProvider {
        val provider = Robolectric.setupContentProvider(MediaProvider::class.java, MediaStore.AUTHORITY)
        provider.rows += picture(dir, 2, "beach.png")
        provider.rows += picture(dir, 1, "lake.png")
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO")
        return provider
    }

    /** The picker as the web bridge opens it for one image of the named tab ("avatar", "single"), with the first picture picked. */
    private fun pickOneOnTab(tab: String): Activity {
        media()
        // Passes the tab first, 1 where the other configs pass 9, and "xybridge" where they pass
        // "album". Capture is on through CaptureConfig(true).
        val cfg = MaterialSelectPageCfg(tab, null, null, 1, 1, "photo", 0, null, "xybridge", "album", "", android.os.Bundle(),
            null, CaptureConfig(true), null, "all", null, false, null, null)
        val intent = Intent(app, MaterialSelectActivity::class.java).putExtra("page_config", cfg)
        val picker = Robolectric.buildActivity(MaterialSelectActivity::class.java, intent).setup().visible().get()
        // Half a second of looper time lets the media load post its rows and the grid bind its
        // holders; without it, findViewHolderForAdapterPosition finds nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // Position 1 is the first picture after the capture cell, beach.png. The click goes to its
        // selectableLayout, not to the thumbnail, which opens a preview instead (see
        // eachPreviewOfThePickerSelectsItsPicture).
        findGrid(picker.window.decorView)!!.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.selectableLayout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return picker
    }

    @Test
    fun theAvatarTabOpensTheCropPageOnThePickedPicture() {
        val picker = pickOneOnTab("avatar")
        // With one image allowed, selecting the picture is enough: the tab's page is started at
        // once, without the go-next button.
        val started = shadowOf(picker).nextStartedActivity
        assertEquals(AvatarImagePreviewActivity::class.java.name, started.component!!.className)
        assertEquals(File(dir, "beach.png").path, started.getStringExtra("extra_image_path"))
        // 2 is beach.png's _ID, passed as a long extra beside its path.
        assertEquals(2L, started.getLongExtra("extra_media_id", 0))
    }

    @Test
    fun theSingleImageTabOpensTheConfirmPageOnThePickedPicture() {
        val picker = pickOneOnTab("single")
        val started = shadowOf(picker).nextStartedActivity
        assertEquals(SingleImagePreviewActivity::class.java.name, started.component!!.className)
        assertEquals(File(dir, "beach.png").path, started.getStringExtra("extra_image_path"))
    }

    @Test
    fun theCaptureCellTakesAPhotoWithTheSystemCameraAndTheGridShowsIt() {
        val provider = media()
        shadowOf(app).grantPermissions("android.permission.CAMERA")
        // The default page allows nine pictures and passes an empty ArrayList third; capture is
        // on, so position 0 holds the capture cell.
        val cfg = MaterialSelectPageCfg("default", null, ArrayList(), 9, 1, "photo", 0, null, "album", "album", "", android.os.Bundle(),
            null, CaptureConfig(true), null, "all", null, false, null, null)
        val intent = Intent(app, MaterialSelectActivity::class.java).putExtra("page_config", cfg)
        val picker = Robolectric.buildActivity(MaterialSelectActivity::class.java, intent).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // The capture cell takes the click on its whole item view; the CAMERA grant above lets it
        // start the camera without a permission prompt.
        findGrid(picker.window.decorView)!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

        val camera = shadowOf(picker).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        // The camera is started for result with request code 11001 and a content uri of the app's
        // FileProvider to write into.
        assertEquals(11001, camera.requestCode)
        val output = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("com.soltarex.campus.fileprovider", output.authority)

        // The camera has written its photo; the media store has it, and the grid shows it first.
        provider.rows.add(0, picture(dir, 3, "new.png"))
        // The result comes back with no data intent, since the photo is already at the output uri;
        // the grid's count below shows the picker loaded the store again and found new.png.
        shadowOf(picker).receiveResult(camera.intent, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val grid = findGrid(picker.window.decorView)!!
        // The capture cell plus three pictures: new.png, beach.png and lake.png.
        assertEquals(4, grid.adapter!!.itemCount)
    }

    @Test
    fun theAlbumTitleListsTheAlbumsAndAPickedAlbumFillsTheGrid() {
        val provider = media()
        // In Map.plus the later entries win, so this row moves from bucket "camera" to bucket
        // "shots", named Screenshots.
        provider.rows += picture(dir, 3, "shot.png") + mapOf(
            MediaStore.MediaColumns.BUCKET_ID to "shots", MediaStore.MediaColumns.BUCKET_DISPLAY_NAME to "Screenshots")
        val cfg = MaterialSelectPageCfg("default", null, ArrayList(), 9, 1, "photo", 0, null, "album", "album", "", android.os.Bundle(),
            null, CaptureConfig(true), null, "all", null, false, null, null)
        val intent = Intent(app, MaterialSelectActivity::class.java).putExtra("page_config", cfg)
        val picker = Robolectric.buildActivity(MaterialSelectActivity::class.java, intent).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // The first load shows every bucket together: the capture cell and three pictures.
        assertEquals(4, findGrid(picker.window.decorView)!!.adapter!!.itemCount)

        val title = picker.findViewById<AlbumPopLayout>(R.id.albumPopLayout)
        title.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = title.popupWindow!!.contentListView!!
        assertTrue(title.popupWindow!!.isShowing)
        // The "all" album, then one a bucket.
        assertEquals(3, list.adapter.count)
        // Clicks the third entry of the list, which the title then names Screenshots.
        list.performItemClick(null, 2, 2)
        // The query for the picked album names its BUCKET_ID last, so the provider's filter
        // answers only shot.png.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        assertEquals("Screenshots", picker.findViewById<TextView>(R.id.albumNameTv).text.toString())
        // The capture cell, then the album's one picture.
        assertEquals(2, findGrid(picker.window.decorView)!!.adapter!!.itemCount)
    }

    /** The album list opened, closed and opened again stays open once it has slid in. */
    @Test
    fun theAlbumListOpensAgainAfterItWasClosed() {
        media()
        val cfg = MaterialSelectPageCfg("default", null, ArrayList(), 9, 1, "photo", 0, null, "album", "album", "", android.os.Bundle(),
            null, CaptureConfig(true), null, "all", null, false, null, null)
        val intent = Intent(app, MaterialSelectActivity::class.java).putExtra("page_config", cfg)
        val picker = Robolectric.buildActivity(MaterialSelectActivity::class.java, intent).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val title = picker.findViewById<AlbumPopLayout>(R.id.albumPopLayout)
        // Each click toggles the list: open, closed, then open again. The 500 ms wait after each
        // click lets the slide finish before isShowing is read, and the third pass depends on it.
        for (open in listOf(true, false, true)) {
            title.performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            assertEquals(open, title.popupWindow!!.isShowing)
        }
    }

    /** The picker turned with the phone (the activity made again) holds one picker page, not a second over the first. */
    @Test
    fun aRecreatedPickerKeepsOnePickerPage() {
        media()
        val cfg = MaterialSelectPageCfg("default", null, ArrayList(), 9, 1, "photo", 0, null, "album", "album", "", android.os.Bundle(),
            null, CaptureConfig(true), null, "all", null, false, null, null)
        val intent = Intent(app, MaterialSelectActivity::class.java).putExtra("page_config", cfg)
        val controller = Robolectric.buildActivity(MaterialSelectActivity::class.java, intent).setup().visible()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // recreate() carries the activity through saved state into a new instance that restores
        // the old one's fragments; adding a page again on top of the restored one would make two.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // After recreate(), controller.get() is the new instance.
        val pages = controller.get().supportFragmentManager.fragments.filterIsInstance<com.soltarex.album.select.core.MaterialSelectFragment>()
        assertEquals(1, pages.size)
    }

    /** The picker's config with live photos on, written to a parcel (an intent's extras, the saved state) and read back, keeps them on. */
    @Test
    fun aPageConfigWithLivePhotosOnComesBackFromAParcel() {
        // Built with named arguments: coverChangeStatus carries the LivePhotoConfig, and
        // livePhotoConfig reads it back.
        val cfg = throughParcel(MaterialSelectPageCfg(coverChangeStatus = LivePhotoConfig(true)))
        assertTrue(cfg!!.livePhotoConfig!!.enableLivePhoto)
    }

    /** The picker's config with disabled items and custom tabs, written to a parcel and read back, keeps both. */
    @Test
    fun aPageConfigWithDisabledItemsAndCustomTabsComesBackFromAParcel() {
        val disabled = DisableItemListConfig(arrayListOf(Item(3L, "content://media/3", "/sdcard/DCIM/c.jpg", 30L, 1, 1)), "too small", "can't pick")
        // flip carries the disabled list and tabKey reads it back; faithList carries the custom
        // tabs and extraFlag reads them back, as the asserts pair them.
        val cfg = throughParcel(MaterialSelectPageCfg(flip = disabled, faithList = CustomTabConfig(arrayListOf(1, 3))))
        assertEquals(disabled, cfg!!.tabKey)
        assertEquals(arrayListOf(1, 3), cfg.extraFlag!!.typeList)
    }

    /** An item's disable config, written to a parcel and read back, stays disabled with its toast. */
    @Test
    fun aDisableItemConfigComesBackFromAParcel() {
        // Compared with equals, so both the flag and the toast text must survive the round trip.
        assertEquals(DisableItemConfig(false, "can't pick"), throughParcel(DisableItemConfig(false, "can't pick")))
    }

    /** Writes the value to a parcel, as an intent's extras do, and reads it back. */
    private inline fun <reified T : android.os.Parcelable> throughParcel(value: T): T? {
        val parcel = android.os.Parcel.obtain()
        parcel.writeParcelable(value, 0)
        // Rewinds to where writeParcelable began; without this the read would start past the
        // written data.
        parcel.setDataPosition(0)
        return parcel.readParcelable<T>(T::class.java.classLoader)
    }

    @Test
    fun theComposersAddPictureOpensThePickerAndThePickedPictureComesBack() {
        media()

        // Opens the composer through the router with category 7. The router only starts an intent,
        // so the test takes it from Routes.nextStarted() and builds the composer itself.
        val navigator = Navigator("campusx://post/")
        navigator.extras.putInt("category_id", 7)
        navigator.navigation()
        val composer = Robolectric.buildActivity(CampusPostActivity::class.java, Routes.nextStarted()!!).setup().get()
        composer.binding.albumBtn.performClick()
        // The add-picture button starts the picker for a result, and the picker is built from that
        // same intent below.
        val started = shadowOf(composer).nextStartedActivityForResult
        assertEquals(MaterialSelectActivity::class.java.name, started.intent.component!!.className)

        val picker = Robolectric.buildActivity(MaterialSelectActivity::class.java, started.intent).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val grid = findGrid(picker.window.decorView)!!
        // The capture cell, then the pictures, newest first.
        assertEquals(3, grid.adapter!!.itemCount)
        // Selects beach.png, the newest picture, at position 1.
        grid.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.selectableLayout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The go-next button sets RESULT_OK with the picked items under "album_select_result".
        picker.findViewById<View>(R.id.rl_virtual_go_next).performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        val result = shadowOf(picker).resultIntent
        val items = result.getParcelableArrayListExtra<Item>("album_select_result")!!
        assertEquals(listOf(File(dir, "beach.png").path), items.map { it.path })

        // Hands the picker's result to the composer as if the picker had closed; the composer puts
        // the returned paths into its image adapter.
        shadowOf(composer).receiveResult(started.intent, Activity.RESULT_OK, result)
        assertEquals(listOf(File(dir, "beach.png").path), composer.imageAdapter.images.map { it.path })
    }

    /** Each preview the picker opens selects its picture: the second one too, after the first was closed. */
    @Test
    fun eachPreviewOfThePickerSelectsItsPicture() {
        media()
        val cfg = MaterialSelectPageCfg("default", null, ArrayList(), 9, 1, "photo", 0, null, "album", "album", "", android.os.Bundle(),
            null, CaptureConfig(true), null, "all", null, false, null, null)
        val intent = Intent(app, MaterialSelectActivity::class.java).putExtra("page_config", cfg)
        val picker = Robolectric.buildActivity(MaterialSelectActivity::class.java, intent).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // Lake (position 2) is previewed and selected first, then beach (position 1). The result
        // order therefore follows the order of selection, the reverse of grid order.
        for ((position, name) in listOf(2 to "lake.png", 1 to "beach.png")) {
            // The thumbnail opens a preview instead of selecting; the preview is started through
            // the router, so its intent comes from Routes.nextStarted().
            findGrid(picker.window.decorView)!!.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.thumbnailIv).performClick()
            val started = Routes.nextStarted()!!
            assertEquals(MaterialPreviewActivity::class.java.name, started.component!!.className)
            val preview = Robolectric.buildActivity(MaterialPreviewActivity::class.java, started).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            // The preview opens on the clicked picture: the item at its snap position is the one
            // clicked.
            assertEquals(File(dir, name).path, (preview.adapter.items[preview.getSnapPosition()] as Item).path)
            preview.findViewById<View>(R.id.selectBtn).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // Back closes the preview; the second pass checks that a preview opened after a closed
            // one still selects in the picker.
            preview.findViewById<View>(R.id.backBtn).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }

        picker.findViewById<View>(R.id.rl_virtual_go_next).performClick()
        val items = shadowOf(picker).resultIntent.getParcelableArrayListExtra<Item>("album_select_result")!!
        // Both pictures come back, in the order their previews selected them.
        assertEquals(listOf(File(dir, "lake.png").path, File(dir, "beach.png").path), items.map { it.path })
    }

    /** The picker as the web bridge opens it for up to nine pictures; the device's media store answers no rows yet. */
    private fun openOnEmptyStore(): Pair<MediaProvider, org.robolectric.android.controller.ActivityController<MaterialSelectActivity>> {
        // A fresh provider with no rows. No permission is granted here, so each caller decides
        // whether the picker may read media.
        val provider = Robolectric.setupContentProvider(MediaProvider::class.java, MediaStore.AUTHORITY)
        val cfg = MaterialSelectPageCfg("default", null, ArrayList(), 9, 1, "photo", 0, null, "album", "album", "", android.os.Bundle(),
            null, CaptureConfig(true), null, "all", null, false, null, null)
        // Returns the controller as well as the activity, so a test can pause and resume it.
        return provider to Robolectric.buildActivity(MaterialSelectActivity::class.java,
            Intent(app, MaterialSelectActivity::class.java).putExtra("page_config", cfg)).setup().visible()
    }

    @Test
    fun anEmptyMediaStoreShowsAnEmptyGrid() {
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO")
        val picker = openOnEmptyStore().second.get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // An empty store gives a grid with no items, not even the capture cell, and the denied
        // panel stays hidden since access was granted.
        assertEquals(0, findGrid(picker.window.decorView)!!.adapter!!.itemCount)
        assertEquals(View.GONE, picker.findViewById<View>(R.id.materialPermissionTipLayoutV2).visibility)
    }

    /** Media access refused: the denied panel shows; its button opens the app's settings, and back from there with access granted the grid loads. */
    @Test
    fun aRefusedMediaPermissionShowsTheDeniedPanelWhoseButtonOpensTheSettings() {
        val (provider, controller) = openOnEmptyStore()
        val picker = controller.get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // The permissions the picker asked for, answered below.
        val asked = shadowOf(picker).lastRequestedPermission.requestedPermissions
        val fragment = picker.supportFragmentManager.fragments.first { it is com.soltarex.album.select.core.MaterialSelectFragment }
        // The picker's fragment asks through a child fragment tagged "PermissionHost". Calling its
        // onRequestPermissionsResult with each permission denied plays the user refusing all of
        // them.
        fragment.childFragmentManager.findFragmentByTag("PermissionHost")!!
            .onRequestPermissionsResult(42, asked, IntArray(asked.size) { android.content.pm.PackageManager.PERMISSION_DENIED })
        shadowOf(Looper.getMainLooper()).idle()

        val panel = picker.findViewById<View>(R.id.materialPermissionTipLayoutV2)
        // The panel must be the denied layout and on screen, with the storage tip as its text.
        assertTrue(panel is com.soltarex.album.select.widget.CapaPermissionDeniedLayout && panel.isShown)
        assertEquals(app.getString(R.string.capa_album_storage_permission_denied_tip), picker.findViewById<TextView>(R.id.permissionTip).text.toString())
        picker.findViewById<View>(R.id.requestPermission).performClick()
        val settings = shadowOf(picker).nextStartedActivity
        // The button opens this app's details page in the system settings.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.action)
        assertEquals("package:${app.packageName}", settings.dataString)

        // A picture arrives and access is granted while the user is in settings.
        provider.rows += picture(dir, 1, "lake.png")
        shadowOf(app).grantPermissions(*asked)
        // Pausing and resuming is the return from settings; the assertions show that on resume the
        // picker hides the panel and loads the grid.
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(View.GONE, panel.visibility)
        // The capture cell, then the picture.
        assertEquals(2, findGrid(picker.window.decorView)!!.adapter!!.itemCount)
    }

    /**
     * Depth-first search of the view tree, in child order, for the first shown
     * MaterialLoadMoreRecyclerView; isShown skips hidden ones. It returns null when none is shown,
     * and the callers' !! turns that into a failure.
     */
    private fun findGrid(view: View): RecyclerView? {
        if (view is com.soltarex.album.select.ui.recyclerview.MaterialLoadMoreRecyclerView && view.isShown) return view
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) findGrid(view.getChildAt(i))?.let { return it }
        return null
    }
}
