package app.codeparse

import androidx.fragment.app.FragmentActivity
import com.soltarex.campus.Routes
import com.soltarex.entitys.share.ShareInfoModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A share text read from the clipboard resolves to a share info; the parser opens its deep link
 * through the app's router, and drops a web link whose host is not one of the allowed ones.
 */
@RunWith(RobolectricTestRunner::class)
class ShareInfoParserTest {

    @Test
    fun aSharedDailyIssueOpensTheDailyFeed() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ShareInfoParser().dispatch(activity, ShareInfoModel(1, "", "campusx://feed/daily?date=2026-12-01"))
        val started = Routes.nextStarted()
        assertEquals("com.soltarex.feed.list.DailyFeedListActivity", started.component!!.className)
        assertEquals("2026-12-01", started.getStringExtra("date"))
    }

    @Test
    fun aWebLinkOnAnotherHostOpensNothing() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ShareInfoParser().dispatch(activity, ShareInfoModel(1, "", "https://example.org/a?ref=.xiaohongshu.com"))
        assertNull(Routes.nextStarted())
    }
}
