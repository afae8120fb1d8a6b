package com.melmenia.speakercleaner_wa.models

import android.content.Context
import android.media.MediaPlayer
import com.melmenia.speakercleaner_wa.adapters.AdapterMusic

/**
 * Plays one test sound at a time; mMediaPlayer is null while nothing plays.
 */
class MusicControl {
    var mMediaPlayer: MediaPlayer? = null

    fun playSound(context: Context, music: Music, adapter: AdapterMusic) {
        mMediaPlayer = MediaPlayer.create(context, music.musicSound)
        mMediaPlayer!!.setOnCompletionListener {
            // The sound ended by itself: its row shows play again.
            music.isPlaying = false
            adapter.notifyDataSetChanged()
            stopSound()
        }
        mMediaPlayer!!.start()
    }

    fun stopSound() {
        mMediaPlayer?.stop()
        mMediaPlayer?.release()
        mMediaPlayer = null
    }
}
