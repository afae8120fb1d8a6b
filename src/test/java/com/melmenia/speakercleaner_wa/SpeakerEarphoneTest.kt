/*
 * Covers the speaker and earphone screens inside the main activity: their Auto and Manual tabs,
 * the Start buttons, the volume dial and the select-mode link. Headset state comes from the
 * shadowed AudioManager, so setting isWiredHeadsetOn in a test changes which path the earphone
 * pages take. Launches are read back from the activity's started intents and are not run.
 */
package com.melmenia.speakercleaner_wa

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.android.material.tabs.TabLayout
import com.melmenia.speakercleaner_wa.fragments.EarphoneAutoFragment
import com.melmenia.speakercleaner_wa.fragments.EarphoneManualFragment
import com.melmenia.speakercleaner_wa.fragments.SpeakerAutoFragment
import com.melmenia.speakercleaner_wa.fragments.SpeakerManualFragment
import me.tankery.lib.circularseekbar.CircularSeekBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SpeakerEarphoneTest {

    private val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val audioManager = main.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /**
     * Views are searched across the whole activity, which reaches both tabs because both pages are
     * created.
     */
    private fun click(id: Int) = main.findViewById<View>(id).performClick()

    /**
     * nextStartedActivity returns and removes the oldest unread intent, or gives null when none
     * was started.
     */
    private fun started() = shadowOf(main).nextStartedActivity

    private fun assertOpened(activity: Class<*>, title: String): Intent {
        val intent = started()
        assertEquals(activity.name, intent.component!!.className)
        assertEquals(title, intent.getStringExtra("TITLE"))
        return intent
    }

    @Test
    fun eachScreenShowsAutoAndManualTabs() {
        for ((screen, pages) in mapOf(
            R.id.speakerFragment to listOf(SpeakerAutoFragment::class.java, SpeakerManualFragment::class.java),
            R.id.earphoneFragment to listOf(EarphoneAutoFragment::class.java, EarphoneManualFragment::class.java)
        )) {
            main.show(screen)
            val tabs = main.findViewById<TabLayout>(R.id.tabLayout)
            assertEquals(listOf("Auto", "Manual"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
            // Both pages exist at once, Auto then Manual, which is why Manual-page views can be
            // clicked without switching tabs.
            assertEquals(pages, main.screen()!!.childFragmentManager.fragments.map { it.javaClass })
        }
    }

    @Test
    fun speakerAutoStartOpensCleaning() {
        click(R.id.btnStart)
        val intent = assertOpened(CleaningSpeakerActivity::class.java, "Speaker Auto")
        // The Auto start leaves out POSITION, so cleaning plays its default tone.
        assertFalse(intent.hasExtra("POSITION"))
    }

    @Test
    fun earphoneAutoStartNeedsHeadset() {
        main.show(R.id.earphoneFragment)
        click(R.id.btnStart)
        assertEquals("Please Connect your headphone", ShadowToast.getTextOfLatestToast())
        // Without a headset, the earphone Start only shows a toast and launches nothing.
        assertNull(started())

        audioManager.isWiredHeadsetOn = true
        click(R.id.btnStart)
        assertOpened(CleaningSpeakerActivity::class.java, "Headphone Auto")
    }

    @Test
    fun volumeDialFollowsMusicStream() {
        // The volume is set before a new activity is built, so the dial reads it when the activity
        // is created.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dial = activity.findViewById<CircularSeekBar>(R.id.csbVolume)
        assertEquals(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat(), dial.max)
        // The dial's maximum equals the music stream's maximum, and its progress equals the
        // current volume, here 5.
        assertEquals(5f, dial.progress, 0.01f)

        dial.progress = 9f
        // Moving the dial to 9 sets the music stream volume to 9.
        assertEquals(9, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC))
    }

    @Test
    fun speakerManualLinkOpensSelectScreen() {
        click(R.id.tvSelectCleaningMode)
        assertOpened(SelectModeSpeakerActivity::class.java, "Speaker Manual")
    }

    @Test
    fun earphoneManualLinkNeedsHeadset() {
        main.show(R.id.earphoneFragment)
        click(R.id.tvSelectCleaningMode)
        assertNull(started())
        // With no headset, the earphone link opens a dialog instead of the select screen.
        var dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.buttonCancel)!!.performClick()
        assertFalse(dialog.isShowing)

        click(R.id.tvSelectCleaningMode)
        dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<View>(R.id.buttonBuyPremium)!!.performClick()
        assertEquals("Please Connect your headphone", ShadowToast.getTextOfLatestToast())
        // Without a headset, the dialog's confirm button shows the toast and keeps the dialog
        // open.
        assertTrue(dialog.isShowing)
        assertNull(started())

        audioManager.isWiredHeadsetOn = true
        dialog.findViewById<View>(R.id.buttonBuyPremium)!!.performClick()
        assertFalse(dialog.isShowing)
        // Once a headset is reported, confirm dismisses the dialog and opens select mode as
        // Headphone Manual.
        assertOpened(SelectModeSpeakerActivity::class.java, "Headphone Manual")

        click(R.id.tvSelectCleaningMode)
        // With the headset still on, a later link tap opens the select screen straight away.
        assertOpened(SelectModeSpeakerActivity::class.java, "Headphone Manual")
    }
}
