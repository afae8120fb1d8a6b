/*
 * Runs the cleaning and select-mode activities under Robolectric and checks what the user sees. It
 * covers which sound each POSITION picks, and how play, pause, stop and complete change the
 * progress text and the player state. It also checks that leaving the screen releases the player.
 * Media players are shadowed, so every sound reports a fixed length, and time moves only when the
 * main looper is idled.
 */
package com.melmenia.speakercleaner_wa

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo
import org.robolectric.shadows.ShadowMediaPlayer.State
import org.robolectric.shadows.util.DataSource
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CleaningTest {

    @Before
    fun tenSecondSounds() {
        // Each shadowed player gets a 10,000 ms duration and no preparation delay, so playback can
        // start at once.
        ShadowMediaPlayer.setMediaInfoProvider { MediaInfo(10_000, 0) }
    }

    private fun cleaning(position: Int?): ActivityController<CleaningSpeakerActivity> {
        val intent = Intent(RuntimeEnvironment.getApplication(), CleaningSpeakerActivity::class.java)
            .putExtra("TITLE", "Speaker Manual")
        // A null position leaves out the POSITION extra entirely, which matches how the Auto start
        // launches.
        position?.let { intent.putExtra("POSITION", it) }
        // setup() takes the activity through create, start and resume, so its views are ready for
        // clicks.
        return Robolectric.buildActivity(CleaningSpeakerActivity::class.java, intent).setup()
    }

    // One progress step at a time: the bar's next step is posted when the previous one runs.
    private fun ticks(count: Int) = repeat(count) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    /**
     * The navigation icon is taken to be the first ImageButton child of the toolbar; first()
     * throws if there is none.
     */
    private fun backIcon(activity: android.app.Activity): View {
        val toolbar = activity.findViewById<MaterialToolbar>(R.id.topAppBar)
        return (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }
    }

    @Test
    fun selectScreenOpensCleaningForTappedMode() {
        val intent = Intent(RuntimeEnvironment.getApplication(), SelectModeSpeakerActivity::class.java)
            .putExtra("TITLE", "Headphone Manual")
        val select = Robolectric.buildActivity(SelectModeSpeakerActivity::class.java, intent).setup().get()
        val list = select.findViewById<RecyclerView>(R.id.rvSelecMode)
        // findViewHolderForAdapterPosition only finds rows that are laid out, so all four rows
        // must fit on screen or the !! fails.
        val rows = (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        assertEquals(
            listOf("Normal Pitch", "Medium Pitch", "Medium High Pitch", "High Pitch"),
            rows.map { it.findViewById<TextView>(R.id.tvTitle).text.toString() }
        )

        rows[2].performClick()
        val started = shadowOf(select).nextStartedActivity
        assertEquals(CleaningSpeakerActivity::class.java.name, started.component!!.className)
        assertEquals("Headphone Manual", started.getStringExtra("TITLE"))
        // The tapped row's adapter index is forwarded as POSITION, so tapping row 2 sends 2.
        assertEquals(2, started.getIntExtra("POSITION", -1))

        backIcon(select).performClick()
        assertTrue(select.isFinishing)
    }

    @Test
    fun positionPicksTone() {
        // A missing position maps to the normal pitch, the same sound the Auto start plays;
        // positions 1 to 3 map to rising pitches.
        val tones = mapOf(
            null to R.raw.normal_pitch, 1 to R.raw.medium_pitch, 2 to R.raw.mid_high_pitch, 3 to R.raw.high_pitch
        )
        for ((position, tone) in tones) {
            val activity = cleaning(position).get()
            activity.findViewById<View>(R.id.btnPlayPause).performClick()
            // Robolectric records the data source as an android.resource URI built from the
            // package and the raw id, so the expected value is built the same way.
            val source = DataSource.toDataSource("android.resource://${activity.packageName}/$tone")
            assertEquals(source, shadowOf(activity.mMediaPlayer).dataSource)
        }
    }

    @Test
    fun playPauseStopAndComplete() {
        val activity = cleaning(1).get()
        val progress = activity.findViewById<TextView>(R.id.text_view_progress)
        val playPause = activity.findViewById<View>(R.id.btnPlayPause)
        assertEquals("Speaker Manual", activity.findViewById<MaterialToolbar>(R.id.topAppBar).title)

        playPause.performClick()
        val player = activity.mMediaPlayer!!
        assertEquals(State.STARTED, shadowOf(player).state)
        // Five 100 ms ticks run five progress steps, so the text reads 5 %.
        ticks(5)
        assertEquals("5 %", progress.text.toString())

        playPause.performClick()
        assertEquals(State.PAUSED, shadowOf(player).state)
        // While paused, ten more ticks leave the text at 5 %, so the step chain stops on pause.
        ticks(10)
        assertEquals("5 %", progress.text.toString())
        playPause.performClick()
        // Resuming runs one step at once: idle() advances no time, yet the text moves from 5 % to
        // 6 %.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("6 %", progress.text.toString())

        activity.findViewById<View>(R.id.btnStop).performClick()
        // Stop resets progress to 0 %, ends the player and clears the field, so the next tap must
        // create a fresh player.
        assertEquals("0 %", progress.text.toString())
        assertEquals(State.END, shadowOf(player).state)
        assertNull(activity.mMediaPlayer)

        playPause.performClick()
        // Starting again from 0 %, a hundred ticks reach 100 %. At that point Complete shows and
        // Play and Stop hide.
        ticks(100)
        assertEquals("100 %", progress.text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btnComplete).visibility)
        assertEquals(View.INVISIBLE, playPause.visibility)
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.btnStop).visibility)
        activity.findViewById<View>(R.id.btnComplete).performClick()
        assertEquals("0 %", progress.text.toString())
        // Complete resets the text to 0 % and finishes the activity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun leavingReleasesPlayer() {
        val controller = cleaning(null)
        val activity = controller.get()
        activity.findViewById<View>(R.id.btnPlayPause).performClick()
        val first = activity.mMediaPlayer!!
        // Pausing the activity must end the player even in mid-sound. After resuming, a new tap
        // creates a different player in the STARTED state.
        controller.pause()
        assertEquals(State.END, shadowOf(first).state)

        controller.resume()
        activity.findViewById<View>(R.id.btnPlayPause).performClick()
        assertNotSame(first, activity.mMediaPlayer)
        assertEquals(State.STARTED, shadowOf(activity.mMediaPlayer).state)
    }
}
