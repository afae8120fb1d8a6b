/*
 * Checks the app's entry point and main screen. The launcher opens a full-screen splash that
 * starts the main activity after three seconds. The bottom navigation switches among three
 * screens, and the toolbar's premium item opens a web page. Back either returns to the speaker
 * screen or asks through a bottom sheet. A fresh main activity is built for each test, because
 * JUnit makes a new instance for each test method.
 */
package com.melmenia.speakercleaner_wa

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.WindowManager
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.melmenia.speakercleaner_wa.fragments.EarphoneFragment
import com.melmenia.speakercleaner_wa.fragments.FrequencyFragment
import com.melmenia.speakercleaner_wa.fragments.SpeakerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * setup() runs create, start and resume, so the navigation host has shown its start screen
     * before any test body runs.
     */
    private val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun launcherShowsSplashThenMainScreen() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SpActivity::class.java, launch).create().get()
        assertEquals(SpActivity::class.java.name, launch.component!!.className)
        // The splash window must carry the full-screen flag.
        assertTrue(splash.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0)

        // Nothing has started at 2,999 ms, and one more millisecond starts the main activity,
        // which pins the delay at exactly 3,000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999))
        assertNull(shadowOf(splash).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun bottomNavigationShowsEachScreen() {
        val menu = main.findViewById<BottomNavigationView>(R.id.bottom_navigation).menu
        assertEquals(listOf("Speaker", "Earphone", "Frequency"), (0 until menu.size()).map { menu.getItem(it).title.toString() })
        // The speaker screen is the start destination.
        assertTrue(main.screen() is SpeakerFragment)
        main.show(R.id.earphoneFragment)
        assertTrue(main.screen() is EarphoneFragment)
        main.show(R.id.frequencyFragment)
        assertTrue(main.screen() is FrequencyFragment)
    }

    @Test
    fun premiumItemOpensItsAddress() {
        val item = main.findViewById<MaterialToolbar>(R.id.toolbar).menu.findItem(R.id.icPremium)
        assertEquals("Premium", item.title)
        shadowOf(main).clickMenuItem(R.id.icPremium)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The premium item opens a fixed web page with ACTION_VIEW.
        assertEquals(Uri.parse("https://apps.example/home"), intent.data)
    }

    @Test
    fun backOnSpeakerScreenAsksBeforeLeaving() {
        main.show(R.id.frequencyFragment)
        // Back from any other screen returns to the speaker screen without showing a dialog.
        main.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.screen() is SpeakerFragment)
        assertNull(ShadowDialog.getLatestDialog())

        // Back on the speaker screen shows a bottom sheet instead of leaving, and Cancel only
        // dismisses it.
        main.onBackPressed()
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertTrue(sheet.isShowing)
        sheet.findViewById<View>(R.id.btnCancel)!!.performClick()
        assertFalse(sheet.isShowing)
        assertFalse(main.isFinishing)

        main.onBackPressed()
        sheet.findViewById<View>(R.id.btnRateUs)!!.performClick()
        // Rate us opens the store details page for this package and dismisses the sheet.
        assertEquals("market://details?id=${main.packageName}", shadowOf(main).nextStartedActivity.dataString)
        assertFalse(sheet.isShowing)

        // Without a store app the market address resolves to nothing, and the web one is opened.
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=${main.packageName}"))
        shadowOf(main.packageManager).addResolveInfoForIntent(web, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" }
        })
        // checkActivities(true) makes Robolectric refuse any intent that no activity resolves, so
        // only the registered browser intent can start.
        shadowOf(main.application).checkActivities(true)
        main.onBackPressed()
        sheet.findViewById<View>(R.id.btnRateUs)!!.performClick()
        assertEquals(web.data, shadowOf(main).nextStartedActivity.data)

        main.onBackPressed()
        // Exit finishes the activity.
        sheet.findViewById<View>(R.id.btnExit)!!.performClick()
        assertTrue(main.isFinishing)
    }
}
