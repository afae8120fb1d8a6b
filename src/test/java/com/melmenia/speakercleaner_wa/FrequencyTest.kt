/*
 * Runs the frequency screen's list of six sounds through the main activity. It checks the row
 * texts, each row's play/pause icon and the shadowed player behind each tap. Every created player
 * is recorded in order, so players[n] is the n-th sound started in a test.
 */
package com.melmenia.speakercleaner_wa

import android.media.MediaPlayer
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo
import org.robolectric.shadows.ShadowMediaPlayer.State
import java.time.Duration

/**
 * The tall-screen qualifier lets all six rows be laid out, because row() only finds rows that are
 * on screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class FrequencyTest {

    private val players = mutableListOf<MediaPlayer>()
    private lateinit var main: MainActivity

    @Before
    fun showFrequencyScreen() {
        // Each sound lasts 2,000 ms, so advancing the clock that far lets it finish by itself.
        ShadowMediaPlayer.setMediaInfoProvider { MediaInfo(2000, 0) }
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.show(R.id.frequencyFragment)
    }

    private fun row(position: Int) =
        main.findViewById<RecyclerView>(R.id.rvMusic).findViewHolderForAdapterPosition(position)!!.itemView

    private fun tap(position: Int) {
        row(position).findViewById<ImageView>(R.id.ivPlayPause).performClick()
        // idle() lets any work the click posted run before the test reads state.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun icons() = (0 until 6).map {
        // createdFromResId tells which drawable resource each row's icon was loaded from.
        shadowOf(row(it).findViewById<ImageView>(R.id.ivPlayPause).drawable).createdFromResId
    }

    private fun pauseAt(position: Int?) =
        (0 until 6).map { if (it == position) R.drawable.ic_pause_frequency else R.drawable.ic_play_frequency }

    @Test
    fun rowsPlayAndStopTheirSounds() {
        assertEquals(
            listOf("Sound Quality", "Bass Boosted", "Mid Range", "High Range", "Frequency Test", "Channel Level"),
            (0 until 6).map { row(it).findViewById<TextView>(R.id.tvMusicTitle).text.toString() }
        )
        assertEquals("Test the bass volume", row(1).findViewById<TextView>(R.id.tvMusicDesc).text.toString())
        assertEquals("normal", row(1).findViewById<TextView>(R.id.tvMusicCategory).text.toString())

        tap(0)
        assertEquals(State.STARTED, shadowOf(players[0]).state)
        assertEquals(pauseAt(0), icons())
        tap(0)
        // A second tap on the playing row ends its player, and every row shows play again.
        assertEquals(State.END, shadowOf(players[0]).state)
        assertEquals(pauseAt(null), icons())

        tap(2)
        main.show(R.id.speakerFragment)
        // Switching away from the frequency screen ends the sound still playing, here the second
        // player.
        assertEquals(State.END, shadowOf(players[1]).state)
    }

    @Test
    fun anotherRowOrTheSoundsEndLeavesOneOrNonePlaying() {
        tap(0)
        tap(1)
        // Starting another row ends the first player, so at most one plays at a time.
        assertEquals(State.END, shadowOf(players[0]).state)
        assertEquals(State.STARTED, shadowOf(players[1]).state)
        assertEquals(pauseAt(1), icons())

        // Once the 2,000 ms sound ends by itself, its row returns to the play icon.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        assertEquals(State.END, shadowOf(players[1]).state)
        assertEquals(pauseAt(null), icons())

        tap(1)
        // Replaying a row creates a third player rather than reusing the ended one.
        assertEquals(State.STARTED, shadowOf(players[2]).state)
        assertEquals(pauseAt(1), icons())
    }
}
