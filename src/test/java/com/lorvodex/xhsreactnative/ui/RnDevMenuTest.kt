package com.lorvodex.xhsreactnative.ui

import android.content.pm.ApplicationInfo
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import app.rn.runtime.AppState
import storage.KvStore

/** In a debuggable build, an RN page whose bundle is set to debug shows the dev label; its menu turns debugging off for the bundle. */
@RunWith(RobolectricTestRunner::class)
class RnDevMenuTest {

    @After
    fun clearSettings() {
        KvStore.getDefault().remove2("__xhs_ReactSettings__c-campus")
    }

    @Test
    fun theDevMenuTurnsDebuggingOffForTheBundle() {
        // A debuggable build, with the page's bundle set to debug.
        // (The RN runtime keeps the application its first start in this run was given.)
        for (app in listOfNotNull(RuntimeEnvironment.getApplication(), AppState.application)) {
            app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        }
        KvStore.getDefault().putString2("__xhs_ReactSettings__c-campus", """{"isDebug":true}""")
        val page = openCampusRnActivity()
        val label = page.devView!!.getChildAt(0) as TextView
        assertEquals("RN 调试", label.text.toString())

        label.performClick()
        ShadowLooper.idleMainLooper()
        val menu = ShadowAlertDialog.getLatestAlertDialog()
        val items = (0 until menu.listView.adapter.count).map { menu.listView.adapter.getItem(it).toString() }
        shadowOf(menu).clickOnItem(items.indexOf("关闭调试"))
        ShadowLooper.idleMainLooper()

        assertEquals("""{"isDebug":false}""", KvStore.getDefault().getString("__xhs_ReactSettings__c-campus", ""))
        assertNull(ShadowAlertDialog.getLatestAlertDialog().takeIf { it.isShowing })
    }
}
